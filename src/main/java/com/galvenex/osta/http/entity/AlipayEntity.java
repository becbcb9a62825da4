package com.galvenex.osta.http.entity;

/**
 * Carries a payment order as a string to pass to Alipay, plus its order id. Both fields start null
 * and have plain getters and setters.
 */
public class AlipayEntity {

	/**
	 * 交给支付宝的订单信息
	 */
	private String rsaOrderInfo;
	private String orderId;

	public String getRsaOrderInfo() {
		return rsaOrderInfo;
	}

	public void setRsaOrderInfo(String rsaOrderInfo) {
		this.rsaOrderInfo = rsaOrderInfo;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

}
