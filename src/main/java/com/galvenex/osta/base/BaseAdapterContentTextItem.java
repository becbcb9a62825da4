/*
 * List row with a title, a content text and an optional right arrow. getView inflates the row
 * layout once and caches its three views in a ViewHolder stored as the view's tag, so recycled
 * views skip the lookups. Every call then rebinds title, content, colors and arrow from this
 * item's fields and attaches the click listener.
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
 * 适应器中带文字内容的某一项，有标题，有内容
 */
public class BaseAdapterContentTextItem extends BaseAdapterItem {
    private boolean hasArrow;
    private int titleRes;
    private String contentText;
    private int titleColor;
    private int contentColor;
    private int resultCode;

    /**
     * @param titleRes  标题的内容
     * @param hasArrow  是否有箭头
     */
    public BaseAdapterContentTextItem(int titleRes, String contentText, boolean hasArrow) {
        this.titleRes = titleRes;
        this.contentText = contentText;
        this.hasArrow = hasArrow;
    }

    public BaseAdapterContentTextItem() {
    }

    public BaseAdapterContentTextItem(int titleRes, String contentText, boolean hasArrow, int resultCode) {
        this.titleRes = titleRes;
        this.contentText = contentText;
        this.hasArrow = hasArrow;
        this.resultCode = resultCode;
    }
    public BaseAdapterContentTextItem(int titleRes, String contentText, int titleColor, int contentColor, boolean hasArrow) {
        this.titleRes = titleRes;
        this.contentText = contentText;
        this.titleColor = titleColor;
        this.contentColor = contentColor;
        this.hasArrow = hasArrow;
    }

    public BaseAdapterContentTextItem(int titleRes, String contentText, int titleColor, int contentColor, boolean hasArrow, int resultCode) {
        this.titleRes = titleRes;
        this.contentText = contentText;
        this.titleColor = titleColor;
        this.contentColor = contentColor;
        this.hasArrow = hasArrow;
        this.resultCode = resultCode;
    }


    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public boolean isHasArrow() {
        return hasArrow;
    }

    public void setHasArrow(boolean hasArrow) {
        this.hasArrow = hasArrow;
    }

    @Override
    public View getView(Context mContext, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A non-null convertView must come from this same item type, since its tag is cast to this
        // ViewHolder.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_base_text_content, parent, false);
            holder = new ViewHolder();
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.iv_arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A zero title id means no title; the text is cleared rather than skipped so a recycled
        // row does not show the previous item's title.
        if (titleRes != 0) {
            holder.tv_title.setText(titleRes);
        } else {
            holder.tv_title.setText("");
        }
        // Null or empty content, as judged by StringUtil.isEmpty, likewise clears the field.
        if (!StringUtil.isEmpty(contentText)) {
            holder.tv_content.setText(contentText);
        } else {
            holder.tv_content.setText("");
        }
        // titleColor and contentColor are color resource ids resolved through the resources; zero
        // leaves the TextView's current color untouched.
        if (titleColor != 0) {
            holder.tv_title.setTextColor(mContext.getResources().getColor(titleColor));
        }
        if (contentColor != 0) {
            holder.tv_content.setTextColor(mContext.getResources().getColor(contentColor));
        }

        // GONE removes the arrow from layout so it takes no space, unlike INVISIBLE.
        if (hasArrow) {
            holder.iv_arrow.setVisibility(View.VISIBLE);
        } else {
            holder.iv_arrow.setVisibility(View.GONE);
        }
        setListener(convertView);
        return convertView;
    }

    /**
     * Holds the row's views so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        private TextView tv_title, tv_content;
        private ImageView iv_arrow;
    }

}
