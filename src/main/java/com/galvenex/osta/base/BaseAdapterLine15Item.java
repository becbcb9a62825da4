/*
 * Divider row of 15dip height: getView inflates a fresh layout on each call, ignoring convertView,
 * and attaches no click listener.
 */
package com.galvenex.osta.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvenex.osta.R;

/**
 * 被适应其中的一项，15dip的分割线
 */
public class BaseAdapterLine15Item extends BaseAdapterItem {
    @Override
    public View getView(Context mContext, View convertView, ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(R.layout.layout_item_line_15dip, parent, false);
    }
}
