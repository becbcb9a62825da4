/*
 * Response body for an exam application, adding the single exam plan held in result to the fields
 * BaseHttpResult provides.
 */
package com.galvenex.osta.http.exam.apply;

import com.galvenex.osta.http.base.BaseHttpResult;
import com.galvenex.osta.http.model.ExamPlanEntity;

public class ApplyResult extends BaseHttpResult{
	private ExamPlanEntity result;
	
	public ExamPlanEntity getResult() {
		return result;
	}

	public void setResult(ExamPlanEntity result) {
		this.result = result;
	}


	
}
