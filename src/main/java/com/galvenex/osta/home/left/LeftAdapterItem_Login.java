/*
 * Builds the account row at the top of the navigation list, showing a display name and a round
 * avatar. The name is used when it is non-empty, otherwise the mobile number passed through
 * StringUtil.hideMiddleStr is shown. The avatar URL is loaded through ImageloadUtil when present,
 * and a default drawable is used otherwise.
 */
package com.galvenex.osta.home.left;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvenex.osta.R;
import com.galvenex.osta.base.BaseAdapterItem;
import com.galvenex.osta.util.ImageloadUtil;
import com.galvenex.osta.util.StringUtil;
import com.galvenex.osta.view.CircleImageView;

public class LeftAdapterItem_Login extends BaseAdapterItem  {

	private String mobile;
	private String name;
	private String headImage;
	
	public LeftAdapterItem_Login(String mobile, String name,String headImage) {
		super();
		this.mobile = mobile;
		this.name = name;
		this.headImage = headImage;
	}
	/**
	 * Only stores the URL; the row changes on screen after the adapter calls getView again, as
	 * LeftFragment.onResume does with notifyDataSetChanged.
	 */
	public void setHeadImage(String headImage) {
		this.headImage = headImage;
	}

	@Override
	public View getView(Context context, View convertView, ViewGroup rootView) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.listcell_home_left_login, null);
			
			holder.tv = (TextView) convertView.findViewById(R.id.left_user_name);
			holder.left_user_img_iv = (CircleImageView) convertView.findViewById(R.id.left_user_img_iv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// TextUtils.isEmpty is true for both null and "", so either case falls back to the mobile
		// number.
		if(TextUtils.isEmpty(name)) {
			holder.tv.setText(StringUtil.hideMiddleStr(mobile));
		}else {
			holder.tv.setText(name);
		}

		if (!StringUtil.isEmpty(headImage)) {
			ImageloadUtil.getInstance().displayHeaderImage(context, headImage, holder.left_user_img_iv);
		} else {
			holder.left_user_img_iv.setImageResource(R.drawable.default_head_img);
		}

		setListener(convertView);
		return convertView;
	}
	
	class ViewHolder { 
		TextView tv;
		CircleImageView left_user_img_iv;
	}
}
