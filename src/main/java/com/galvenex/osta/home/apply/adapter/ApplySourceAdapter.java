/*
 * Lists application sources grouped under category titles, and each item draws its own row. Title
 * rows are view type 0 and all others type 1, so recycled views stay with their own kind.
 * isEnabled makes only BaseAdapterTextItem rows clickable.
 */
package com.galvenex.osta.home.apply.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galvenex.osta.base.BaseAdapterItem;
import com.galvenex.osta.base.BaseAdapterTextItem;
import com.galvenex.osta.base.BaseAdapterTitleItem;

import java.util.List;

/**
 * 报名来源列表的适配器：分类标题和可选的来源
 */
public class ApplySourceAdapter extends BaseAdapter {

    private Context context;
    private List<BaseAdapterItem> itemList;

    public ApplySourceAdapter(Context context, List<BaseAdapterItem> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem is never reached for it.
        return itemList == null ? 0 : itemList.size();
    }

    @Override
    public BaseAdapterItem getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the two values getItemViewType returns.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        BaseAdapterItem item = getItem(position);
        if (item instanceof BaseAdapterTitleItem) {
            return 0;
        }
        // BaseAdapterTextItem
        return 1;
    }

    /**
     * 分类标题不可点击
     */
    @Override
    public boolean isEnabled(int position) {
        // An item that is neither a title nor a BaseAdapterTextItem is disabled too, though it is
        // drawn as type 1.
        return getItem(position) instanceof BaseAdapterTextItem;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItem(position).getView(context, convertView, parent);
    }
}
