/*
 * Response body for the exam center list, adding a list of ExamCenterModel entries in result to
 * the BaseHttpResult fields. The list stays null if it is never set.
 */
package com.galvenex.osta.http.exam.examCenterList;

import com.galvenex.osta.http.base.BaseHttpResult;
import com.galvenex.osta.http.model.ExamCenterModel;

import java.util.List;

public class ExamCenterListResult extends BaseHttpResult{
	private List<ExamCenterModel> result;

	public List<ExamCenterModel> getResult() {
		return result;
	}

	public void setResult(List<ExamCenterModel> result) {
		this.result = result;
	}
}
