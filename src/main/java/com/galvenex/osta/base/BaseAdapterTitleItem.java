/*
 * Section header row showing a single title, from a string resource or a literal string, with an
 * optional color resource; getView caches the title view in a ViewHolder tag and rebinds it on
 * every call.
 */
package com.galvenex.osta.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvenex.osta.R;
import com.galvenex.osta.util.StringUtil;

/**
 * 适应器中某一项，带标题框
 */
public class BaseAdapterTitleItem extends BaseAdapterItem {

    private int titleRes;
    private String titleText;
    private int titleColor;

    public BaseAdapterTitleItem(int titleRes) {
        this.titleRes = titleRes;
    }

    public BaseAdapterTitleItem(String titleText) {
        this.titleText = titleText;
    }
    public BaseAdapterTitleItem(int titleRes, int titleColor) {
        this.titleRes = titleRes;
        this.titleColor = titleColor;
    }

    public BaseAdapterTitleItem(String titleText, int titleColor) {
        this.titleText = titleText;
        this.titleColor = titleColor;
    }
    public BaseAdapterTitleItem() {
    }

    @Override
    public View getView(Context mContext, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled convertView is expected to carry this class's ViewHolder tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_base_title, parent, false);
            holder = new ViewHolder();
            holder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Same precedence as the text row: a nonzero resource id beats titleText, and with neither
        // set the title is cleared.
        if (titleRes != 0) {
            holder.title_tv.setText(titleRes);
        } else if (!StringUtil.isEmpty(titleText)) {
            holder.title_tv.setText(titleText);
        } else {
            holder.title_tv.setText("");
        }
        // Color is a resource id; zero keeps the current color.
        if(titleColor != 0){
            holder.title_tv.setTextColor(mContext.getResources().getColor(titleColor));
        }
        // Headers attach the click listener too when one is set.
        setListener(convertView);
        return convertView;
    }


    class ViewHolder {
        private TextView title_tv;
    }
}
