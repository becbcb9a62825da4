/*
 * Fills the question picker grid with one cell per status, in list order. Each cell is labelled
 * with its 1-based question number and colored by whether that question was answered.
 */
package com.galvenex.osta.exam.toolbar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvenex.osta.R;

import java.util.List;

/**
 * 选题网格：题号从1开始，已答和未答的颜色不同
 */
public class ChooseQuestionAdapter extends BaseAdapter {
    private Context context;
    private List<ChooseQuestionData.Status> list;

    public ChooseQuestionAdapter(Context context, List<ChooseQuestionData.Status> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.gridcell_choosequestion, parent, false);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.gridcell_choose_tv);
        // Position 0 shows "1". Appending "" makes a String, because passing the int would make
        // setText treat it as a string resource id.
        tv.setText((position + 1) + "");
        // Both branches set a background because a recycled cell still carries the previous
        // question's background.
        if (list.get(position) == ChooseQuestionData.Status.ANSWER) {
            tv.setBackgroundResource(R.drawable.choosequestion_answered_btn);
        } else {
            tv.setBackgroundResource(R.drawable.choosequestion_default_btn);
        }
        return convertView;
    }
}
