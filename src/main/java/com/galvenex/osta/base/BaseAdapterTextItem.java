/*
 * List row showing a title and an optional right arrow. The title can come from a string resource
 * or a literal string, with an optional color resource. getView reuses the cached ViewHolder of a
 * recycled row and rebinds all fields on each call.
 */
package com.galvenex.osta.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvenex.osta.R;
import com.galvenex.osta.util.StringUtil;

/**
 * 适应器中某一项，带右箭头的文字
 */
public class BaseAdapterTextItem extends BaseAdapterItem {

    private boolean hasArrow;
    private int titleRes;
    private String titleText;
    private int titleColor;

    public BaseAdapterTextItem(int titleRes, boolean hasArrow) {
        this.titleRes = titleRes;
        this.hasArrow = hasArrow;
    }
    public BaseAdapterTextItem(String titleText, boolean hasArrow) {
        this.titleText = titleText;
        this.hasArrow = hasArrow;
    }
    public BaseAdapterTextItem(int titleRes, int titleColor, boolean hasArrow) {
        this.titleRes = titleRes;
        this.titleColor = titleColor;
        this.hasArrow = hasArrow;
    }
    public BaseAdapterTextItem(String titleText, int titleColor, boolean hasArrow) {
        this.titleText = titleText;
        this.titleColor = titleColor;
        this.hasArrow = hasArrow;
    }

    public BaseAdapterTextItem() {
    }

    public String getTitleText() {
        return titleText;
    }

    @Override
    public View getView(Context mContext, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled rows must have been built by this class, since their tag is cast to this
        // ViewHolder.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_base_text, parent, false);
            holder = new ViewHolder();
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.iv_arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A resource id wins over literal text: with titleRes set and titleText "Abc", the
        // resource string is shown; with neither set, the title is cleared so old text from a
        // recycled row does not remain.
        if (titleRes != 0) {
            holder.tv_title.setText(titleRes);
        } else if (!StringUtil.isEmpty(titleText)) {
            holder.tv_title.setText(titleText);
        } else {
            holder.tv_title.setText("");
        }
        // Zero means no color resource, and the current text color is kept.
        if(titleColor != 0){
            holder.tv_title.setTextColor(mContext.getResources().getColor(titleColor));
        }

        if (hasArrow) {
            holder.iv_arrow.setVisibility(View.VISIBLE);
        } else {
            holder.iv_arrow.setVisibility(View.GONE);
        }
        // Attaches the click listener only if one was set.
        setListener(convertView);
        return convertView;
    }

    /**
     * Caches the inflated row's views across recycling.
     */
    class ViewHolder {
        private TextView tv_title;
        private ImageView iv_arrow;
    }
}
