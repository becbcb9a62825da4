/*
 * Shows the identity-verification state and the two stored identity photos, all read from the
 * UserInfoHelp instance that initData obtains. initBody finds the views, sizes both photo frames
 * to the screen width and wires the upload button to open IdentityAuthActivity. It then calls
 * bindData, so userInfoHelp must already be set when initBody runs. bindData is called only from
 * initBody, so values that change later are not shown until the screen is built again.
 */
package com.galvenex.osta.left.identity;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvenex.osta.R;
import com.galvenex.osta.base.TitleBarActivity;
import com.galvenex.osta.sphelp.UserInfoHelp;
import com.galvenex.osta.util.DisplayUtil;
import com.galvenex.osta.util.ImageloadUtil;
import com.galvenex.osta.util.StringUtil;

public class IdentityLookActivity extends TitleBarActivity {

	/**
	 * Holds the audit state and the two photo URLs that bindData reads.
	 */
	private UserInfoHelp userInfoHelp;

	private TextView identity_message_tv;
	private ImageView identity_front_img;
	private ImageView identity_back_img;
	private Button identity_upload_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_identity_look);
	}

	@Override
	protected void reInitTitle() {
		showOtherImage(false);
		showOtherText(false);

		setTitleName(getString(R.string.me_profile_identity_auth));

		setBackImg(R.drawable.arrow_back);
	}

	@Override
	protected void initData() {
		userInfoHelp = UserInfoHelp.getInstance(this);
	}

	@Override
	protected void initBody() {
		identity_message_tv = (TextView) findViewById(R.id.identity_message_tv);

		int screenWidth = DisplayUtil.getDisplayWidth(this);
		// Frame height is three quarters of the screen width minus 30dp, with the multiply done
		// first so integer division truncates only once; for example, 1080px wide at density 3
		// gives (1080 - 90) * 3 / 4 = 742px.
		int imgH = (screenWidth - DisplayUtil.dip2px(this, 30.0F)) * 3 / 4;

		identity_front_img = (ImageView) findViewById(R.id.identity_front_img);
		ViewGroup.LayoutParams paramsFront = identity_front_img.getLayoutParams();
		paramsFront.height = imgH;
		identity_front_img.setLayoutParams(paramsFront);

		identity_back_img = (ImageView) findViewById(R.id.identity_back_img);
		ViewGroup.LayoutParams paramsBack = identity_back_img.getLayoutParams();
		paramsBack.height = imgH;
		identity_back_img.setLayoutParams(paramsBack);

		identity_upload_btn = (Button) findViewById(R.id.identity_upload_btn);
		// The button is visible only in the failed state set by bindData, and it opens the screen
		// where new photos can be sent.
		identity_upload_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(IdentityLookActivity.this, IdentityAuthActivity.class));
			}
		});

		bindData();
	}

	private void bindData() {
		// 认证状态 0-未上传认证信息;1-认证成功;2-待认证;3-认证失败
		int audit = userInfoHelp.getAudit();
		// Only states 1 to 3 restyle the message; any other value, including 0, leaves the text
		// and button as the layout defines them. Success and pending both hide the button, while
		// failure shows it and uses 16sp text in the black9 color instead of 18sp blue.
		switch (audit) {
		case 1:
			// auth success
			identity_message_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			identity_message_tv.setTextColor(getResources().getColor(R.color.blue_shallow_color));
			identity_message_tv.setText(R.string.identity_look_success);
			identity_upload_btn.setVisibility(View.GONE);
			break;

		case 2:
			// auth ing
			identity_message_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			identity_message_tv.setTextColor(getResources().getColor(R.color.blue_shallow_color));
			identity_message_tv.setText(R.string.identity_look_ing);
			identity_upload_btn.setVisibility(View.GONE);
			break;

		case 3:
			// auth fail
			identity_message_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			identity_message_tv.setTextColor(getResources().getColor(R.color.black9));
			identity_message_tv.setText(R.string.identity_look_fail);
			identity_upload_btn.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}

		String identityImageFrontUrl = userInfoHelp.getIdentityImageFrontUrl();
		// An empty or missing URL skips loading, so the frame keeps whatever the layout shows; the
		// front and back use separate display options from ImageloadUtil.
		if (!StringUtil.isEmpty(identityImageFrontUrl)) {
			ImageloadUtil.getInstance().displayImage(this, identityImageFrontUrl, identity_front_img,
					ImageloadUtil.getInstance().getIdentityFrontOptions());
		}
		String identityImageBackUrl = userInfoHelp.getIdentityImageBackUrl();
		if (!StringUtil.isEmpty(identityImageBackUrl)) {
			ImageloadUtil.getInstance().displayImage(this, identityImageBackUrl, identity_back_img,
					ImageloadUtil.getInstance().getIdentityBackOptions());
		}
	}

}
