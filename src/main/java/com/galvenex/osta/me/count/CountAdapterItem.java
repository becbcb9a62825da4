/*
 * One row of the statistics list: holds a label, a count and a percentage as ready-made strings
 * and binds them into a listcell_count view, reusing views through a ViewHolder kept in the view's
 * tag and colouring the label by row position.
 */
package com.galvenex.osta.me.count;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvenex.osta.R;
import com.galvenex.osta.base.BaseAdapterItem;

public class CountAdapterItem extends BaseAdapterItem {
    private String lable;
    private String count;
    private String percent;

    public CountAdapterItem(String lable, String count, String percent) {
        this.lable = lable;
        this.count = count;
        this.percent = percent;
    }

    @Override
    public View getView(Context context, View convertView, ViewGroup parent) {
        return null;
    }

    /**
     * The position-based binding inflates the cell only when there is no view to recycle;
     * otherwise it takes the holder back from the tag.
     */
    public View getView(Context context, int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.listcell_count, parent, false);
            holder.label = (TextView) convertView.findViewById(R.id.count_label);
            holder.count = (TextView) convertView.findViewById(R.id.count_count);
            holder.percent = (TextView) convertView.findViewById(R.id.count_percent);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The colour is set on every call, black default included, because a recycled view keeps
        // the colour of the row it last showed; positions 1 and 2 match the error and correct rows
        // at indexes 1 and 2 of the list CountFragment builds.
        if (position == 1) //错误答案
        {
            holder.label.setTextColor(context.getResources().getColor(R.color.erroranser_color));
        } else if (position == 2)//正确答案
        {
            holder.label.setTextColor(context.getResources().getColor(R.color.correctanswer_color));
        } else {
            holder.label.setTextColor(context.getResources().getColor(R.color.black));
        }

        holder.label.setText(lable);
        holder.count.setText("" + count);
        holder.percent.setText(percent);
        return convertView;
    }

    class ViewHolder {
        private TextView label;
        private TextView count;
        private TextView percent;
    }


}
