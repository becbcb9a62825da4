/*
 * Exposes the exam plan list from a successful list response to the UI through getDisplayData.
 */
package com.galvenex.osta.http.exam.applyList;

import android.content.Context;

import com.garvolix.get.model.IModelBinding;
import com.galvenex.osta.http.model.ExamPlanEntity;

import java.util.List;

public class ApplyListBinding  implements IModelBinding<List<ExamPlanEntity>,ApplyListResult>{

	public ApplyListBinding(Context context, ApplyListResult result) {
		super();
		// When result is null the list stays null rather than empty, so callers of getDisplayData
		// must check for null.
		if (result != null){
			examPlanEntityList = result.getResult();
		}
	}
	private List<ExamPlanEntity> examPlanEntityList;

	@Override
	public List<ExamPlanEntity> getDisplayData() {
		return examPlanEntityList;
	}

}
