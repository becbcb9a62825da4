/*
 * Draws one exercise centre cell as a single TextView that holds the title and an icon above it.
 * The view is looked up on every bind instead of being cached, and the whole cell is handed to
 * setListener.
 */
package com.galvenex.osta.home.exercise;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvenex.osta.R;
import com.galvenex.osta.base.BaseAdapterItem;

/**
 * 练习中心的一格：图标和名称
 */
public class CenterAdapterItem_Main extends BaseAdapterItem {
    /**
     * A drawable resource id for the top compound slot; 0 shows no icon.
     */
    private int iconRes;
    private String title;

    public CenterAdapterItem_Main(int iconRes, String title) {
        this.iconRes = iconRes;
        this.title = title;
    }

    @Override
    public View getView(Context mContext, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.gridcell_home, parent, false);
        }
        TextView icon = (TextView) convertView.findViewById(R.id.home_icon);
        icon.setText(title);
        // The arguments run left, top, right, bottom, so the icon sits above the text at the
        // drawable's own size.
        icon.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        setListener(convertView);
        return convertView;
    }
}
