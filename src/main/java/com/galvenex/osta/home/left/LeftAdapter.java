package com.galvenex.osta.home.left;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galvenex.osta.base.BaseAdapterItem;

import java.util.List;

/**
 * Side-menu adapter. Each row draws itself through its item; the header and the info rows keep
 * different view holders, so each item class has its own view type.
 */
public class LeftAdapter extends BaseAdapter {

	private Context context;
	private List<BaseAdapterItem> list;

	public LeftAdapter(Context context, List<BaseAdapterItem> list) {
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
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return list.get(position) instanceof LeftAdapterItem_Login ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return list.get(position).getView(context, convertView, parent);
	}

}
