/*
 * Base for child rows in a grouped list: subclasses build a row view for a checked state and call
 * setListener(View) to attach the stored click listener, a step skipped when none is set.
 */
package com.galvenex.osta.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 适配器中每一项的基类
 */
public abstract class BaseAdapterChildItem {
    private View.OnClickListener listener;

    private View.OnClickListener getListener() {
        return listener;
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    protected void setListener(View view) {
        if (listener != null)
            view.setOnClickListener(getListener());
    }

    public abstract View getView(Context mContext, boolean isChecked, View convertView, ViewGroup parent);
}
