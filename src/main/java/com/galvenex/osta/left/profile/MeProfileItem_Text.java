/*
 * One list row that shows a title resource, a text value and an optional arrow, used for the
 * profile fields. The owning screen changes the value through setContentText and then refreshes
 * the adapter. getView copies the row's state onto a possibly reused view each time it is drawn.
 */
package com.galvenex.osta.left.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvenex.osta.R;
import com.galvenex.osta.base.BaseAdapterItem;
import com.galvenex.osta.util.StringUtil;

public class MeProfileItem_Text extends BaseAdapterItem {

	private int titleRes;
	private String contentText;
	private boolean hasArrow;
	/**
	 * Color resource ids, where 0 means unset and keeps the layout's color; only the five-argument
	 * constructor sets them.
	 */
	private int titleColor;
	private int contentColor;

	public MeProfileItem_Text() {
		super();
	}

	public MeProfileItem_Text(int titleRes, String contentText, boolean hasArrow) {
		super();
		this.titleRes = titleRes;
		this.contentText = contentText;
		this.hasArrow = hasArrow;
	}

	public MeProfileItem_Text(int titleRes, String contentText, int titleColor, int contentColor, boolean hasArrow) {
		super();
		this.titleRes = titleRes;
		this.contentText = contentText;
		this.titleColor = titleColor;
		this.contentColor = contentColor;
		this.hasArrow = hasArrow;
	}

	public void setContentText(String contentText) {
		this.contentText = contentText;
	}

	class ViewHolder {
		private TextView tv_title;
		private TextView tv_content;
		private ImageView iv_arrow;
	}

	@Override
	public View getView(Context context, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflated only when no view can be reused; on later binds the holder in the tag saves the
		// three lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_base_text_content, parent, false);
			holder = new ViewHolder();
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.iv_arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A titleRes of 0, as left by the no-argument constructor, leaves the title text
		// untouched.
		if (titleRes != 0) {
			holder.tv_title.setText(titleRes);
		}

		// Empty text blanks the row, since a recycled view may carry another row's content.
		if (!StringUtil.isEmpty(contentText)) {
			holder.tv_content.setText(contentText);
		} else {
			holder.tv_content.setText("");
		}

		if (titleColor != 0) {
			holder.tv_title.setTextColor(context.getResources().getColor(titleColor));
		}
		if (contentColor != 0) {
			holder.tv_content.setTextColor(context.getResources().getColor(contentColor));
		}

		// Set in both cases because a reused view may come from a row with the opposite arrow
		// setting.
		if (hasArrow) {
			holder.iv_arrow.setVisibility(View.VISIBLE);
		} else {
			holder.iv_arrow.setVisibility(View.GONE);
		}

		setListener(convertView);

		return convertView;
	}

}
