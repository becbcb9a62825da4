/*
 * Base for group headers in a grouped list, each owning its child rows; the getter returns the
 * live list, so adding to it changes the group, and the setter replaces it by reference.
 */
package com.galvenex.osta.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 根适配器中每一组
 */
public abstract class BaseAdapterGroupItem {
    private List<BaseAdapterChildItem> childItemList = new ArrayList<>();

    public List<BaseAdapterChildItem> getChildItemList() {
        return childItemList;
    }

    public void setChildItemList(List<BaseAdapterChildItem> childItemList) {
        this.childItemList = childItemList;
    }

    public abstract View getView(Context mContext, View convertView, ViewGroup parent);
}
