/*
 * Draws the show-answer button row used in a mock exam. The row has no per-item content, so a
 * recycled view is returned as it is, and only the button inside it, not the whole row, is handed
 * to setListener.
 */
package com.galvenex.osta.exam.viewpage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvenex.osta.R;
import com.galvenex.osta.base.BaseAdapterItem;

/**
 * 模拟考试中“显示答案”的按钮
 */
public class ExamAdapterShowAnswerItem extends BaseAdapterItem {

    @Override
    public View getView(Context mContext, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listcell_exam_showanswer, parent, false);
        }
        setListener((View) convertView.findViewById(R.id.exam_btn));
        return convertView;
    }
}
