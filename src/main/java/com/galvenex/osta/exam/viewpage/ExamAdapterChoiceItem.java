/*
 * Represents one answer option of a question as a list row that shows its label, its text and an
 * optional picture. The row's child views are cached in a ViewHolder stored as the view's tag, so
 * getView inflates only when the list passes no convertView. Selection is held in isChoose.
 * setSelected changes it and asks the given adapter to redraw, which makes getView repaint the
 * row's background and selected state.
 */
package com.galvenex.osta.exam.viewpage;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvenex.osta.R;
import com.galvenex.osta.base.BaseAdapterItem;

/**
 * 一个选项：序号、内容和图片，选中时换背景
 */
public class ExamAdapterChoiceItem extends BaseAdapterItem {
    private String index;
    private String content;
    private Bitmap image;
    /**
     * Defaults to false, so a new option is drawn unselected until setSelected is called.
     */
    private boolean isChoose;

    public ExamAdapterChoiceItem(String index, String content, Bitmap image) {
        this.index = index;
        this.content = content;
        this.image = image;
    }

    public String getIndex() {
        return index;
    }

    public boolean isChoose() {
        return isChoose;
    }

    /**
     * 设置是否选中，并通过适配器刷新
     */
    public void setSelected(BaseAdapter adapter, boolean isChoose) {
        this.isChoose = isChoose;
        // Setting the field alone repaints nothing; notifyDataSetChanged makes the list call
        // getView again, and getView is where the background is chosen.
        adapter.notifyDataSetChanged();
    }

    @Override
    public View getView(Context mContext, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listcell_exam_choice, parent, false);
            holder = new ViewHolder();
            holder.layout = convertView.findViewById(R.id.list_cell_layout);
            holder.num = (TextView) convertView.findViewById(R.id.exam_choice_num);
            holder.content = (TextView) convertView.findViewById(R.id.exam_choice_content);
            holder.img = (ImageView) convertView.findViewById(R.id.exam_choice_img);
            convertView.setTag(holder);
        } else {
            // The cast expects a view this class inflated. ShowAdapter keeps that true by giving
            // ExamAdapterChoiceItem a view type of its own.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.num.setText(index);
        holder.content.setText(content);
        // A recycled view may still show another option's picture, so both branches set
        // visibility, and GONE also frees the space.
        if (image != null) {
            holder.img.setImageBitmap(image);
            holder.img.setVisibility(View.VISIBLE);
        } else {
            holder.img.setVisibility(View.GONE);
        }
        // Background and selected state are set again on every bind for the same recycling reason.
        holder.layout.setBackgroundResource(isChoose ? R.drawable.exam_choiced_bg : R.drawable.exam_choice_bg);
        holder.layout.setSelected(isChoose);
        // The whole row goes to setListener, while the button rows pass only their button.
        setListener(convertView);
        return convertView;
    }

    class ViewHolder {
        private View layout;
        private TextView num;
        private TextView content;
        private ImageView img;
    }
}
