/*
 * Supplies the header row of the score list, inflating a fresh header layout on each getView call
 * and filling its title with the string given at construction.
 */
package com.galvenex.osta.me.score;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvenex.osta.R;
import com.galvenex.osta.base.BaseAdapterItem;

public class ScoreAdapterHeadItem extends BaseAdapterItem{

	private String title;
	
	public ScoreAdapterHeadItem(String title) {
		this.title = title;
	}
	@Override
	public View getView(Context context, View convertView, ViewGroup parent) {
		// convertView is ignored, so no view is recycled.
		View view = LayoutInflater.from(context).inflate(
				R.layout.view_listview_head, null);
		TextView title_tv = (TextView) view.findViewById(R.id.count_listview_headtitle);
		title_tv.setText(title);
		return view;
	}

	
}
