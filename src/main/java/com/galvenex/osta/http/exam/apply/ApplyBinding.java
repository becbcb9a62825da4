/*
 * Wraps a successful apply response so the UI reads its single exam plan through getDisplayData. A
 * null response leaves the display data null.
 */
package com.galvenex.osta.http.exam.apply;

import android.content.Context;

import com.garvolix.get.model.IModelBinding;
import com.galvenex.osta.http.model.ExamPlanEntity;

public class ApplyBinding implements IModelBinding<ExamPlanEntity,ApplyResult>{

	private ExamPlanEntity mResult;
	
	public ApplyBinding(Context context,ApplyResult result){
		if(result !=null){
			mResult = result.getResult();
		}
	}
	@Override
	public ExamPlanEntity getDisplayData() {
		
		return mResult;
	}

}
