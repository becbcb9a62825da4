/*
 * First guide page: inflates fragment_guide_first with attachToRoot false, because the fragment
 * manager adds the returned view to the container itself.
 */
package com.fendetor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvenex.osta.R;

public class FirstFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_guide_first, container, false);
	}
}
