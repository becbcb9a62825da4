/*
 * Builds one row of the navigation list: an icon, a title and a badge text view on the right whose
 * text and background come from the item's fields. getView inflates the row and caches its child
 * views in a ViewHolder the first time, reuses the tagged holder when a row is recycled, and then
 * binds every field on each call. setMsgNum changes the badge text and asks the given adapter to
 * redraw, so the next getView shows the new value.
 */
package com.galvenex.osta.home.left;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvenex.osta.R;
import com.galvenex.osta.base.BaseAdapterItem;

public class LeftAdapterItem_Info extends BaseAdapterItem {
	private int imgId;
	private String title;

	/**
	 * A zero background id means no badge background and a null text means no badge text; when
	 * both are unset the badge is hidden.
	 */
	private int sub_img_bg = 0;
	private String sub_img_tv = null;

	private String sub_title = null;

	/**
	 * With this constructor the badge fields keep their defaults of 0 and null, so the badge is
	 * always INVISIBLE.
	 */
	public LeftAdapterItem_Info(int imgId, String title) {
		super();
		this.imgId = imgId;
		this.title = title;
	}

	public LeftAdapterItem_Info(int imgId, String title, int sub_img_bg,
			String sub_img_tv) {
		super();
		this.imgId = imgId;
		this.title = title;
		this.sub_img_bg = sub_img_bg;
		this.sub_img_tv = sub_img_tv;
	}

	public LeftAdapterItem_Info(int imgId, String title, int sub_img_bg,
			String sub_img_tv, String sub_title) {
		super();
		this.imgId = imgId;
		this.title = title;
		this.sub_img_bg = sub_img_bg;
		this.sub_img_tv = sub_img_tv;
		this.sub_title = sub_title;
	}

	/**
	 * The adapter passed should be the one showing this item, since notifyDataSetChanged makes it
	 * call getView again, which runs initSubImageView with the new text; passing null here with no
	 * background hides the badge.
	 */
	public void setMsgNum(String num,BaseAdapter adapter) {
		this.sub_img_tv = num;
		adapter.notifyDataSetChanged();
	}

	@Override
	public View getView(Context context, View convertView, ViewGroup rootView) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listcell_home_left_info, null);

			holder.icon = (ImageView) convertView
					.findViewById(R.id.left_info_icon);

			holder.title = (TextView) convertView
					.findViewById(R.id.left_info_title);

			holder.right = (TextView) convertView
					.findViewById(R.id.left_info_sub_img);
			// Storing the holder as the tag lets a recycled row hand back its child views without
			// another findViewById.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.icon.setImageResource(imgId);
		holder.title.setText(title);
		initSubImageView(holder);
		setListener(convertView);
		return convertView;
	}

	private void initSubImageView(ViewHolder holder) {
		// Both are set on every bind, so a recycled row keeps no other row's badge.
		if (sub_img_tv != null) {
			holder.right.setText(sub_img_tv);
		} else {
			holder.right.setText("");
		}
		if (sub_img_bg != 0) {
			holder.right.setBackgroundResource(sub_img_bg);
		} else {
			holder.right.setBackgroundResource(0);
		}
		// For example, text "3" with background 0 shows "3" with no background, while null text
		// with background 0 makes it INVISIBLE, which still keeps its space in the layout.
		if (sub_img_tv == null && sub_img_bg == 0) {
			holder.right.setVisibility(View.INVISIBLE);
		} else {
			holder.right.setVisibility(View.VISIBLE);
		}
	}

	class ViewHolder {
		ImageView icon;
		TextView title;
		TextView right;
	}

}
