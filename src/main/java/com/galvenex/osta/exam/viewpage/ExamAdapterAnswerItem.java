/*
 * List item for a question's answer panel. updateUserAnswerStatus grades the user's picks against
 * answerCorrect. setShow toggles the panel and refreshes the owning adapter. getView draws the
 * verdict together with the correct and chosen answers. Before any picks are given, the row shows
 * only the correct answer. The panel stays hidden until setShow(adapter, true).
 */
package com.galvenex.osta.exam.viewpage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvenex.osta.R;
import com.galvenex.osta.base.BaseAdapterItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 答案：判断对错，显示时给出正确答案和用户的答案
 */
public class ExamAdapterAnswerItem extends BaseAdapterItem {
    private String answerCorrect;
    private List<String> userChoices = new ArrayList<String>();
    private boolean status;
    private boolean isShow;

    public ExamAdapterAnswerItem(String answerCorrect) {
        // A null answer is stored as "", so the grading loop and the answer text below never see
        // null.
        this.answerCorrect = answerCorrect == null ? "" : answerCorrect;
    }

    /**
     * 用户选的选项集合与正确答案的选项集合相同才算答对
     */
    public void updateUserAnswerStatus(List<String> userChoices) {
        // The picks are copied, so later changes to the caller's list do not alter what is stored
        // or shown.
        this.userChoices = new ArrayList<String>(userChoices);
        HashSet<String> correct = new HashSet<String>();
        for (int i = 0; i < answerCorrect.length(); i++) {
            char c = answerCorrect.charAt(i);
            // Only letters and digits count, so separators are skipped: "A,B" and "AB" both give
            // {A, B}.
            if (Character.isLetterOrDigit(c)) {
                correct.add(String.valueOf(c));
            }
        }
        // Order and repeats are ignored: for "ABD", the picks [D, A, B] are right and [A, B] is
        // wrong. An empty answerCorrect with no picks also gives true.
        status = correct.equals(new HashSet<String>(this.userChoices));
    }

    public boolean getStatus() {
        return status;
    }

    public void setShow(BaseAdapter adapter, boolean isShow) {
        this.isShow = isShow;
        adapter.notifyDataSetChanged();
    }

    @Override
    public View getView(Context mContext, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listcell_exam_answer, parent, false);
            holder = new ViewHolder();
            holder.layout = convertView.findViewById(R.id.exam_answer_ly);
            holder.status = (TextView) convertView.findViewById(R.id.exam_answer_status);
            holder.answer = (TextView) convertView.findViewById(R.id.exam_answer_answer);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.layout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        // 还没作答时只显示正确答案
        if (userChoices.size() == 0) {
            holder.status.setVisibility(View.GONE);
        } else {
            holder.status.setVisibility(View.VISIBLE);
            holder.status.setText(status ? "回答正确" : "回答错误");
            holder.status.setTextColor(mContext.getResources().getColor(
                    status ? R.color.correctanswer_color : R.color.erroranser_color));
        }
        StringBuilder user = new StringBuilder();
        for (String s : userChoices) {
            user.append(s);
        }
        // Picks appear in the order they were given, not sorted: correct "ABD" with picks [D, A,
        // B] shows the user's answer as "DAB".
        holder.answer.setText("正确答案：" + answerCorrect + (userChoices.size() == 0 ? "" : "    您的答案：" + user));
        setListener(convertView);
        return convertView;
    }

    class ViewHolder {
        private View layout;
        private TextView status;
        private TextView answer;
    }
}
