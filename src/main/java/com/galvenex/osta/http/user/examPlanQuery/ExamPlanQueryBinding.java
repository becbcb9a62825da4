/*
 * Holds the ExamPlanEntity taken from a successful exam plan query result, so the UI can read it
 * through getDisplayData.
 */
package com.galvenex.osta.http.user.examPlanQuery;

import android.content.Context;

import com.garvolix.get.model.IModelBinding;
import com.galvenex.osta.http.model.ExamPlanEntity;

public class ExamPlanQueryBinding implements IModelBinding<ExamPlanEntity, ExamPlanQueryResult>{
	
	private ExamPlanEntity mResult;
	
	public ExamPlanQueryBinding(Context context, ExamPlanQueryResult result) {
		// A null result leaves mResult null.
		if (null != result) {
			mResult = result.getResult();
		}
	}

	@Override
	public ExamPlanEntity getDisplayData() {
		
		return mResult;
	}

}
