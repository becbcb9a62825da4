package com.galvenex.osta.bankstore.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayResultTest {

	@Test
	public void readsTheStatusOfThePaymentAnswer() {
		assertEquals("6001", new PayResult("resultStatus={6001};memo={用户取消支付};result={}").getResultStatus());
		assertEquals("9000", new PayResult("resultStatus={9000};memo={};result={partner=\"1\";success=\"true\"}")
				.getResultStatus());
		assertEquals("8000", new PayResult("memo={处理中};resultStatus={8000};result={}").getResultStatus());
		assertNull(new PayResult("").getResultStatus());
		assertNull(new PayResult(null).getResultStatus());
	}
}
