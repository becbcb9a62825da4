/*
 * Draws the confirm-button row shown for multi-choice and analysis questions. The layout holds no
 * per-item data, so a recycled view is reused untouched. Only its button is handed to setListener.
 */
package com.galvenex.osta.exam.viewpage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvenex.osta.R;
import com.galvenex.osta.base.BaseAdapterItem;

/**
 * 多选题、分析题的确认按钮
 */
public class ExamMuiltAnswerBtnItem extends BaseAdapterItem {

    @Override
    public View getView(Context mContext, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listcell_exam_btn, parent, false);
        }
        setListener((View) convertView.findViewById(R.id.exam_btn));
        return convertView;
    }
}
