/*
 * Copies the signed order string and the order id from a successful AlipayResult into a new
 * AlipayEntity each time display data is requested.
 */
package com.galvenex.osta.bankstore.pay;

import com.garvolix.get.model.IModelBinding;
import com.galvenex.osta.http.AlipayResult;
import com.galvenex.osta.http.entity.AlipayEntity;

public class AlipayModelBinding implements IModelBinding<AlipayEntity, AlipayResult> {
	private AlipayResult mResult;
	
	public AlipayModelBinding(AlipayResult result) {
		mResult = result;
	}

	@Override
	public AlipayEntity getDisplayData() {
		AlipayEntity data = new AlipayEntity();
		bindData(data);
		return data;
	}
	
	private void bindData(AlipayEntity data) {

		// There is no null check on getResult(); AlipayComplete only builds this binding for
		// results whose isOk() is true.
		String rsaOrderInfo = mResult.getResult().getRsaOrderInfo();
		String orderId = mResult.getResult().getOrderId();
		data.setRsaOrderInfo(rsaOrderInfo);
		data.setOrderId(orderId);
	}

}
