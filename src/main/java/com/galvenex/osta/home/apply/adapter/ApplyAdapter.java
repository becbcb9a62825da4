/*
 * Backs the application form list, and each BaseAdapterItem builds its own row. getItemViewType
 * sorts the rows into three view types so that a recycled view only reaches an item of the
 * matching kind. A null list is treated as empty.
 */
package com.galvenex.osta.home.apply.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galvenex.osta.base.BaseAdapterContentTextItem;
import com.galvenex.osta.base.BaseAdapterItem;
import com.galvenex.osta.base.BaseAdapterTitleItem;

import java.util.List;

/**
 * 报名表单的适配器，每一项自己生成视图并设置点击事件
 */
public class ApplyAdapter extends BaseAdapter {

    private Context context;
    private List<BaseAdapterItem> itemList;

    public ApplyAdapter(Context context, List<BaseAdapterItem> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public int getCount() {
        return itemList == null ? 0 : itemList.size();
    }

    @Override
    public BaseAdapterItem getItem(int position) {
        // Unlike getCount, this has no null guard. With a null list the count is 0, so the list
        // asks for no position.
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns, 0 to 2.
        return 3;
    }

    /**
     * 每一类item使用各自的ViewHolder，复用的convertView必须来自同一类
     */
    @Override
    public int getItemViewType(int position) {
        BaseAdapterItem item = getItem(position);
        // instanceof also matches subclasses, so they share their parent's type; any item that is
        // neither a title nor a content item falls into type 2.
        if (item instanceof BaseAdapterTitleItem) {
            return 0;
        } else if (item instanceof BaseAdapterContentTextItem) {
            return 1;
        }
        // SubmitBtnItem
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItem(position).getView(context, convertView, parent);
    }
}
