/*
 * Adapter for the count list. Entries are stored as BaseAdapterItem, but getView casts each one to
 * CountAdapterItem, so the list must hold only that type or drawing a row throws
 * ClassCastException.
 */
package com.galvenex.osta.me.count;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galvenex.osta.base.BaseAdapterItem;

import java.util.List;

/**
 * 统计列表适配器; each row is a CountAdapterItem drawn with its position.
 */
public class CountAdapter extends BaseAdapter {
    private Context context;
    private List<BaseAdapterItem> list;

    public CountAdapter(Context context, List<BaseAdapterItem> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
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
        CountAdapterItem item = (CountAdapterItem) list.get(position);
        // Passes the position as well, unlike the plain item getView, so a row's look can depend
        // on its index.
        return item.getView(context, position, convertView, parent);
    }
}
