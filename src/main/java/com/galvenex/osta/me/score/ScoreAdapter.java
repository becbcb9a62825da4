/*
 * Adapter that lets each BaseAdapterItem build its own row, so header and score items can share
 * one list.
 */
package com.galvenex.osta.me.score;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galvenex.osta.base.BaseAdapterItem;

import java.util.List;

/**
 * 成绩列表适配器: the header item first, then one ScoreAdapterItem per result.
 */
public class ScoreAdapter extends BaseAdapter {
	private Context context;
	private List<BaseAdapterItem> list;

	public ScoreAdapter(Context context, List<BaseAdapterItem> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only one view type is declared, so an item's getView may receive a convertView that was
		// built by a different item class.
		return list.get(position).getView(context, convertView, parent);
	}
}
