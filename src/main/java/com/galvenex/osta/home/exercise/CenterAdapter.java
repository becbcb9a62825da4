/*
 * Backs the exercise centre's grid and hands each cell's view to its BaseAdapterItem. It declares
 * no view types, so every cell counts as one type and a view from any cell may be reused for any
 * other. The list must not be null, as getCount reads it directly.
 */
package com.galvenex.osta.home.exercise;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galvenex.osta.base.BaseAdapterItem;

import java.util.List;

/**
 * 练习中心的网格，每一格由它的item画出
 */
public class CenterAdapter extends BaseAdapter {
    private Context context;
    private List<BaseAdapterItem> list;

    public CenterAdapter(Context context, List<BaseAdapterItem> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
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
        return list.get(position).getView(context, convertView, parent);
    }
}
