/*
 * Turns the raw reply of the order request into a model binding: an ok AlipayResult becomes an
 * AlipayModelBinding carrying order data, and any other result becomes a DefaultFailModelBinding
 * built from the stored context.
 */
package com.galvenex.osta.bankstore.pay;

import android.content.Context;
import android.os.Handler;

import com.garvolix.get.model.AbsBaseHttpComplete;
import com.garvolix.get.model.DefaultFailModelBinding;
import com.garvolix.get.model.IModelBinding;
import com.garvolix.get.model.RefreshUiRunnable;
import com.galvenex.osta.http.AlipayResult;
import com.galvenex.osta.http.entity.AlipayEntity;

public class AlipayComplete extends AbsBaseHttpComplete {
	private Context mContext;
	
	public AlipayComplete(Context context, Handler uiHandler,
			RefreshUiRunnable<IModelBinding<AlipayEntity, ?>> successRunnable,
			RefreshUiRunnable<IModelBinding<String, ?>> failRunnable) {
		super(context, uiHandler, successRunnable, failRunnable);
		mContext = context;
	}

	@Override
	protected IModelBinding<?, ?> newIModelBinding(Object object) {
		// The cast throws ClassCastException if the command delivers anything other than an
		// AlipayResult.
		AlipayResult result = (AlipayResult) object;
		return result.isOk() ? new AlipayModelBinding(result): new DefaultFailModelBinding(mContext, result);
	}

}
