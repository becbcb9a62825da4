/*
 * Lists debug entries with one row per DebugItemConfig, in array order, each showing its item
 * name. A row's position doubles as its item id. A recycled row view is reused when the list view
 * offers one.
 */
package com.galvenex.osta.a.debug;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvenex.osta.R;

/**
 * One row per DebugItemConfig, in array order, showing its item name.
 */
public class DebugHomeAdapter extends BaseAdapter {

    private Context context;
    private DebugItemConfig[] list;

    public DebugHomeAdapter(Context context, DebugItemConfig[] list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null array gives zero rows, so the list view never reaches getItem or getView on it.
        return list == null ? 0 : list.length;
    }

    @Override
    public Object getItem(int position) {
        return list[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.debug_view_homepage, parent, false);
        }
        // The label is looked up on every call because a recycled row still shows the previous
        // entry's name until setText below.
        TextView name = (TextView) convertView.findViewById(R.id.adapter_home_tv);
        name.setText(list[position].getItemName());
        return convertView;
    }
}
