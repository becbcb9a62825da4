/*
 * Response model for the exam plan query, adding an ExamPlanEntity payload to the fields of
 * BaseHttpResult.
 */
package com.galvenex.osta.http.user.examPlanQuery;

import com.galvenex.osta.http.base.BaseHttpResult;
import com.galvenex.osta.http.model.ExamPlanEntity;

public class ExamPlanQueryResult extends BaseHttpResult {
	
	private ExamPlanEntity result;

	public ExamPlanEntity getResult() {
		return result;
	}

	public void setResult(ExamPlanEntity result) {
		this.result = result;
	}
	
}
