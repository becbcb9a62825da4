/*
 * The confirm button sends the trimmed phone number to UserApiClient.login. The UIListener
 * callback either opens StartupPageActivity.HOME_CLASS and finishes the host activity, or toasts
 * the failure text.
 */
package com.galvenex.osta.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.garvolix.get.model.IModelBinding;
import com.galvenex.osta.R;
import com.galvenex.osta.base.BaseFragment;
import com.galvenex.osta.http.base.UIListener;
import com.galvenex.osta.http.user.UserApiClient;
import com.galvenex.osta.util.ToastUtil;
import com.telrevex.activity.StartupPageActivity;

/**
 * 手机号登录：成功后保存账号和token，进入首页
 */
public class LoginFragment extends BaseFragment {
	private EditText phoneEdit;
	private Button sureButton;

	/**
	 * Factory returning a new fragment on each call, with no arguments bundle.
	 */
	public static LoginFragment instance() {
		return new LoginFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_login, container, false);
		// Calls the base hooks itself, initData before initBody, because initBody needs the view
		// just inflated.
		initData();
		initBody(v);
		return v;
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initBody(View v) {
		phoneEdit = (EditText) v.findViewById(R.id.login_inphone);
		sureButton = (Button) v.findViewById(R.id.login_sure);
		sureButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Trimming makes input of only spaces count as empty, so it gets the prompt toast
				// instead of a request.
				String phone = phoneEdit.getText().toString().trim();
				if (TextUtils.isEmpty(phone)) {
					ToastUtil.show(getActivity(), getString(R.string.login_set_phonenumber));
				} else {
					requestLogin(phone);
				}
			}
		});
	}

	private void requestLogin(String phone) {
		UserApiClient.getInstance().login(getActivity(), phone, new UIListener() {
			@Override
			public void callBack(IModelBinding<?, ?> modelBinding, boolean reSet) {
				// reSet is the success flag. When it is false, the binding's display data holds a
				// message string.
				if (reSet) {
					// getDisplayData保存账号信息和token
					modelBinding.getDisplayData();
					ToastUtil.show(getActivity(), getString(R.string.login_success));
					// Finishing the host removes the login screen, so back from home does not
					// return to it.
					startActivity(new Intent(getActivity(), StartupPageActivity.HOME_CLASS));
					getActivity().finish();
				} else {
					// On failure the display data is cast to String, so a failing binding must
					// return text or this throws ClassCastException.
					ToastUtil.show(getActivity(), (String) modelBinding.getDisplayData());
				}
			}
		});
	}
}
