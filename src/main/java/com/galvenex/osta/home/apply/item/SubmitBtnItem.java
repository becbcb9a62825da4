/*
 * Supplies the list row that holds the apply submit button and passes its clicks to an optional
 * listener. getView inflates the row once, keeps the button in a ViewHolder stored as the view's
 * tag, and reuses that holder when the list recycles the row.
 */
package com.galvenex.osta.home.apply.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.galvenex.osta.R;
import com.galvenex.osta.base.BaseAdapterItem;

/**
 * @function 提交申请的ListView子项，主要用于处理提交申请按钮事件
 */

public class SubmitBtnItem extends BaseAdapterItem {
    private OnApplyActionListener onApplyActionListener;

    public void setOnApplyActionListener(OnApplyActionListener onApplyActionListener) {
        this.onApplyActionListener = onApplyActionListener;
    }

    @Override
    public View getView(Context context, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_apply_submit, parent, false);
            holder = new ViewHolder();
            holder.apply_submit_btn = (Button) convertView.findViewById(R.id.apply_submit_btn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The click listener is attached again on every call, so a recycled row always reports to
        // this item. The listener field is read at click time, so one set after the row is shown
        // still gets clicks; when none is set, a click does nothing.
        holder.apply_submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onApplyActionListener != null) {
                    onApplyActionListener.onSubmitClick();
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        private Button apply_submit_btn;

    }

    public interface OnApplyActionListener {
        public void onSubmitClick();
    }
}
