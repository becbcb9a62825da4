/*
 * Response body for the exam list request, carrying a list of exam plans in result on top of the
 * BaseHttpResult fields. The list is null until it is set.
 */
package com.galvenex.osta.http.exam.applyList;

import com.galvenex.osta.http.base.BaseHttpResult;
import com.galvenex.osta.http.model.ExamPlanEntity;

import java.util.List;

public class ApplyListResult extends BaseHttpResult{
	private List<ExamPlanEntity> result;
	
	public List<ExamPlanEntity> getResult() {
		return result;
	}

	public void setResult(List<ExamPlanEntity> result) {
		this.result = result;
	}


	
}
