/*
 * Base for rows of a flat list: subclasses build a row view and call setListener(View) to attach
 * the stored click listener; with none set the view is left unchanged.
 */
package com.galvenex.osta.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 适配器中每一项的基类
 */
public abstract class BaseAdapterItem {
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

    public abstract View getView(Context mContext, View convertView, ViewGroup parent);
}
