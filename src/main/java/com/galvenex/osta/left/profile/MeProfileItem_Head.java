/*
 * One list row for the avatar, made of a title and a round image. MeProfileActivity sets a local
 * file path while a new picture is pending and a URL once one is known. getView chooses among
 * these each time the row is drawn.
 */
package com.galvenex.osta.left.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvenex.osta.R;
import com.galvenex.osta.base.BaseAdapterItem;
import com.galvenex.osta.util.ImageFileLoader;
import com.galvenex.osta.util.ImageloadUtil;
import com.galvenex.osta.util.StringUtil;
import com.galvenex.osta.view.CircleImageView;

public class MeProfileItem_Head extends BaseAdapterItem {

	private int titleRes;
	private String headImage;
	/**
	 * Local path of a picture not yet uploaded; when it is not empty it takes precedence over
	 * headImage.
	 */
	private String headFileStr;

	public MeProfileItem_Head() {
		super();
	}

	public MeProfileItem_Head(int titleRes, String headImage) {
		super();
		this.titleRes = titleRes;
		this.headImage = headImage;
	}

	public void setHeadImage(String headImage) {
		this.headImage = headImage;
	}

	public void setHeadFileStr(String headFileStr) {
		this.headFileStr = headFileStr;
	}

	class ViewHolder {
		TextView titleTV;
		CircleImageView headerIV;
	}

	@Override
	public View getView(Context context, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new view is inflated only when none is passed in; otherwise the holder saved in the
		// tag avoids repeating the lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_me_profile_header, parent, false);
			holder = new ViewHolder();
			holder.titleTV = (TextView) convertView.findViewById(R.id.tv_title);
			holder.headerIV = (CircleImageView) convertView.findViewById(R.id.iv_header);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (titleRes != 0) {
			holder.titleTV.setText(titleRes);
		}

		// Precedence is local file, then URL, then the bundled default image, so clearing the file
		// path falls back to the URL.
		if (!StringUtil.isEmpty(headFileStr)) {
			// 本地文件
			ImageFileLoader.getInstance(3, ImageFileLoader.Type.LIFO).loadImage(headFileStr, holder.headerIV);
		} else if (!StringUtil.isEmpty(headImage)) {
			// url文件
			ImageloadUtil.getInstance().displayHeaderImage(context, headImage, holder.headerIV);
		} else {
			holder.headerIV.setImageResource(R.drawable.default_head_img);
		}

		setListener(convertView);

		return convertView;
	}

}
