/*
 * Wraps an AddExamScoreResult as an IModelBinding whose display data is a new AddBankEntity on
 * each call; bindData copies nothing into it.
 */
package com.galvenex.osta.http.exam.addSimulateExam;

import android.content.Context;

import com.garvolix.get.model.IModelBinding;
import com.galvenex.osta.http.entity.AddBankEntity;

public class AddExamScoreModelBinding implements IModelBinding<AddBankEntity, AddExamScoreResult> {

	private AddExamScoreResult mResult;

	private Context mContext;

	/**
	 * Leaves mContext null; only the two-argument form sets it.
	 */
	public AddExamScoreModelBinding(AddExamScoreResult result) {
		mResult = result;
	}

	public AddExamScoreModelBinding(Context context, AddExamScoreResult result) {
		mResult = result;
		mContext = context;
	}

	@Override
	public AddBankEntity getDisplayData() {
		AddBankEntity data = new AddBankEntity();
		bindData(data);
		return data;
	}

	private void bindData(AddBankEntity data) {
	}
}
