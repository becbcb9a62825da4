/*
 * Lets the user type feedback and send it as a JSON "feedback" parameter through FeedBackCmd. A
 * FeedBackComplete is attached, and it carries one runnable for success and one for failure. The
 * success runnable empties the text box and shows a success toast, while the failure runnable
 * shows the description from the fail binding as a toast.
 */
package com.galvenex.osta.feedback;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.garvolix.get.model.AbsBaseRefreshUiRunnable;
import com.garvolix.get.model.IModelBinding;
import com.garvolix.lib.http.HttpCommand;
import com.garvolix.lib.http.ICompleteListener;
import com.garvolix.lib.http.JsonRequestParameters;
import com.galvenex.osta.R;
import com.galvenex.osta.base.BaseFragment;
import com.galvenex.osta.http.FeedBackCmd;
import com.galvenex.osta.http.base.HttpConfig;
import com.galvenex.osta.http.entity.FeedBackEntity;
import com.galvenex.osta.util.ToastUtil;

public class FeedBackFragment extends BaseFragment {
	private EditText fContentEdit;
	private Button fSureButton;

	/**
	 * Each call returns a new fragment, with no arguments set.
	 */
	public static FeedBackFragment instance() {
		return new FeedBackFragment();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_feedback, null);
		initData();
		initBody(v);
		return v;
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initBody(View v) {
		fContentEdit = (EditText)v.findViewById(R.id.feedback_content_edit);
		fSureButton = (Button)v.findViewById(R.id.feedback_sure_button);
		fSureButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String content = fContentEdit.getText().toString();
				// TextUtils.isEmpty rejects only null or zero-length text, so text made only of
				// spaces is still sent.
				if(TextUtils.isEmpty(content)){
					ToastUtil.show(getActivity(), getString(R.string.feedback_no_text));
				}else{
					requestHttpFeekBackCmd();
				}
			}
		});
	}
	
	/**
	 * The returned entity is not read. Success only clears the box and shows a toast, also when the
	 * screen has been left meanwhile.
	 */
	private void updateUI(FeedBackEntity data) {
		fContentEdit.setText("");
		ToastUtil.show(getActivity(), R.string.feedback_success);
	}
	
	private void requestHttpFeekBackCmd() {
		HttpCommand http = newFeekBackRequest();
		http.execute();
	}

	private JsonRequestParameters getFeedBackParams() {
		JsonRequestParameters params = new JsonRequestParameters();
		// The text is read again when the request is built, so it matches what the click handler
		// checked.
		params.put("feedback", fContentEdit.getText().toString());
		return params;
	}

	private HttpCommand newFeekBackRequest() {
		// The request is tagged with the app version taken from HttpConfig.
		String version = HttpConfig.newInstance().getCurrentVersion();
		
		JsonRequestParameters params = getFeedBackParams();
		HttpCommand httpCmd = FeedBackCmd.create(getActivity(), version, params);
		// The Handler is created on the thread that runs the click handler and is passed to
		// FeedBackComplete together with both runnables.
		ICompleteListener completeListener = new FeedBackComplete(getActivity(), new Handler(),
				new SuccessFeedBackRunnable(), new FailedRunnable());
		httpCmd.setCompleteListener(completeListener);
		return httpCmd;
	}
	
	private class SuccessFeedBackRunnable extends AbsBaseRefreshUiRunnable<IModelBinding<FeedBackEntity, ?>> {

		@Override
		public void run() {
			IModelBinding<?, ?> modelBinding = getBinding();
			// The success binding is a FeedBackModelBinding, so getDisplayData returns a new
			// FeedBackEntity.
			FeedBackEntity data = (FeedBackEntity) modelBinding.getDisplayData();

			updateUI(data);
		}

	}

	private class FailedRunnable extends AbsBaseRefreshUiRunnable<IModelBinding<String, ?>> {

		@Override
		public void run() {
			IModelBinding<?, ?> modelBinding = getBinding();
			// The fail binding provides a String description, which is shown as it is.
			String desc = (String) modelBinding.getDisplayData();
			ToastUtil.show(getActivity(), desc);
		}

	}
}
