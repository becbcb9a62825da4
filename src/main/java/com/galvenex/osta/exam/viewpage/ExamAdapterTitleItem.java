/*
 * Draws the question stem row: a label for the question type, the question text and an optional
 * picture. As in the choice row, the child views are cached in a holder kept in the view's tag.
 * getTypeName turns the QuestionType into the label, reading string resources for three types and
 * using a fixed text for the rest.
 */
package com.galvenex.osta.exam.viewpage;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvenex.osta.R;
import com.galvenex.osta.base.BaseAdapterItem;
import com.galvenex.osta.http.entity.QuestionType;

/**
 * 题干：题型、题目文字和题目图片
 */
public class ExamAdapterTitleItem extends BaseAdapterItem {
    /**
     * May be null; getTypeName then falls through to the fixed label.
     */
    private QuestionType type;
    private String title;
    /**
     * Null means the question has no picture, and the image view is hidden.
     */
    private Bitmap titleImage;

    public ExamAdapterTitleItem(QuestionType type, String title, Bitmap titleImage) {
        this.type = type;
        this.title = title;
        this.titleImage = titleImage;
    }

    @Override
    public View getView(Context mContext, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listcell_exam_title, parent, false);
            holder = new ViewHolder();
            holder.type = (TextView) convertView.findViewById(R.id.exam_title_type);
            holder.title = (TextView) convertView.findViewById(R.id.exam_title_title);
            holder.img = (ImageView) convertView.findViewById(R.id.exam_title_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The label is worked out again on every bind because a recycled view may have shown a
        // question of another type.
        holder.type.setText(getTypeName(mContext));
        holder.title.setText(title);
        // 没有图片时不占位置
        if (titleImage != null) {
            holder.img.setImageBitmap(titleImage);
            holder.img.setVisibility(View.VISIBLE);
        } else {
            holder.img.setVisibility(View.GONE);
        }
        // Like the choice row, the whole row is passed to setListener.
        setListener(convertView);
        return convertView;
    }

    /**
     * Single, Multi and Judged map to string resources. Analysis and a null type both reach the
     * final return, which gives a hard-coded label.
     */
    private String getTypeName(Context context) {
        if (type == QuestionType.Single) {
            return context.getString(R.string.special_single);
        } else if (type == QuestionType.Multi) {
            return context.getString(R.string.special_multi);
        } else if (type == QuestionType.Judged) {
            return context.getString(R.string.special_judged);
        }
        return "分析题";
    }

    class ViewHolder {
        private TextView type;
        private TextView title;
        private ImageView img;
    }
}
