/*
 * Shows the final guide page and makes the whole inflated view a tap target for leaving the guide.
 * The tap starts the activity class held in StartupPageActivity.LOGIN_CLASS and finishes the
 * hosting activity.
 */
package com.fendetor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telrevex.activity.StartupPageActivity;
import com.galvenex.osta.R;

public class LastFragment extends BaseFragment {
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_guide_last, container,
				false);
		initView(v);
		return v;
	}

	private void initView(View v) {
		v.setOnClickListener(new NextStepListener());
	}
	
	public class NextStepListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(getActivity(), StartupPageActivity.LOGIN_CLASS);
			LastFragment.this.startActivity(intent);
			// Finishing the host activity takes the guide off the back stack, so pressing Back on
			// the next screen does not return to it.
			LastFragment.this.getActivity().finish();
		}
	}
}
