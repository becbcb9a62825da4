/*
 * Exposes a successful status result as a new AlipayStatusEntity that holds only the download URL,
 * built fresh on every getDisplayData call.
 */
package com.galvenex.osta.bankstore.pay;

import com.garvolix.get.model.IModelBinding;
import com.galvenex.osta.http.AlipayResult;
import com.galvenex.osta.http.AlipayStatusResult;
import com.galvenex.osta.http.entity.AlipayStatusEntity;

public class AlipayStatusModelBinding implements IModelBinding<AlipayStatusEntity, AlipayResult> {
	private AlipayStatusResult mResult;
	
	public AlipayStatusModelBinding(AlipayStatusResult result) {
		mResult = result;
	}

	@Override
	public AlipayStatusEntity getDisplayData() {
		AlipayStatusEntity data = new AlipayStatusEntity();
		bindData(data);
		return data;
	}
	
	private void bindData(AlipayStatusEntity data) {

		// Whatever string the result holds, including null, becomes the URL that PayActivity hands
		// back when the user leaves.
		String downloadUrl = mResult.getResult().getDownloadUr();
		data.setDownloadUr(downloadUrl);
	}

}
