/*
 * Maps the reply of the payment-status request to a binding, in the same way as AlipayComplete
 * does for the order request: an ok AlipayStatusResult becomes an AlipayStatusModelBinding holding
 * the download URL, and any other result becomes a DefaultFailModelBinding built from the stored
 * context.
 */
package com.galvenex.osta.bankstore.pay;

import android.content.Context;
import android.os.Handler;

import com.garvolix.get.model.AbsBaseHttpComplete;
import com.garvolix.get.model.DefaultFailModelBinding;
import com.garvolix.get.model.IModelBinding;
import com.garvolix.get.model.RefreshUiRunnable;
import com.galvenex.osta.http.AlipayStatusResult;
import com.galvenex.osta.http.entity.AlipayEntity;

public class AlipayStatusComplete extends AbsBaseHttpComplete {
	private Context mContext;
	
	public AlipayStatusComplete(Context context, Handler uiHandler,
			RefreshUiRunnable<IModelBinding<AlipayEntity, ?>> successRunnable,
			RefreshUiRunnable<IModelBinding<String, ?>> failRunnable) {
		super(context, uiHandler, successRunnable, failRunnable);
		mContext = context;
	}

	@Override
	protected IModelBinding<?, ?> newIModelBinding(Object object) {
		// Throws ClassCastException if the reply object is not an AlipayStatusResult.
		AlipayStatusResult result = (AlipayStatusResult) object;
		return result.isOk() ? new AlipayStatusModelBinding(result): new DefaultFailModelBinding(mContext, result);
	}

}
