/*
 * Exposes the exam center list from a successful response to the UI through getDisplayData.
 */
package com.galvenex.osta.http.exam.examCenterList;

import android.content.Context;

import com.garvolix.get.model.IModelBinding;
import com.galvenex.osta.http.model.ExamCenterModel;

import java.util.List;

public class ExamCenterListBinding  implements IModelBinding<List<ExamCenterModel>,ExamCenterListResult>{

	public ExamCenterListBinding(Context context, ExamCenterListResult result) {
		super();
		// When result is null the list stays null, not empty, so callers of getDisplayData need a
		// null check.
		if (result != null){
			examCenterModelList = result.getResult();
		}
	}
	private List<ExamCenterModel> examCenterModelList;

	@Override
	public List<ExamCenterModel> getDisplayData() {
		return examCenterModelList;
	}

}
