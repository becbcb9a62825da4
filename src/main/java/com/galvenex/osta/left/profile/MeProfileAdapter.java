/*
 * Profile list adapter that lets each item build its own row and reports a view type per item
 * class. The list recycles rows only within one type, so a head row is never handed to a text
 * item.
 */
package com.galvenex.osta.left.profile;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galvenex.osta.base.BaseAdapterItem;

import java.util.List;

/**
 * 个人资料列表适配器，每一项自己生成视图
 */
public class MeProfileAdapter extends BaseAdapter {

	private static final int TYPE_LINE = 0;
	private static final int TYPE_HEAD = 1;
	private static final int TYPE_TEXT = 2;

	private Context context;
	private List<BaseAdapterItem> list;

	public MeProfileAdapter(Context context, List<BaseAdapterItem> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list draws nothing instead of throwing.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, not stable ids of the items.
		return position;
	}

	/**
	 * 每种项各有一种视图，复用的视图只交给同一种项
	 */
	@Override
	public int getViewTypeCount() {
		return 3;
	}

	/**
	 * Head and Text items get their own types. Any other item class falls back to TYPE_LINE, so
	 * every value stays below the count of 3 the platform requires.
	 */
	@Override
	public int getItemViewType(int position) {
		BaseAdapterItem item = list.get(position);
		if (item instanceof MeProfileItem_Head) {
			return TYPE_HEAD;
		} else if (item instanceof MeProfileItem_Text) {
			return TYPE_TEXT;
		}
		return TYPE_LINE;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return list.get(position).getView(context, convertView, parent);
	}

}
