/*
 * Renders exam centers as rows of name and address for a list view, reusing inflated rows through
 * a ViewHolder kept in each view's tag. The list comes from the constructor or from
 * setExamCenterModelList; the setter only swaps the reference, so the caller calls
 * notifyDataSetChanged afterwards to redraw.
 */
package com.galvenex.osta.home.apply.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvenex.osta.R;
import com.galvenex.osta.http.model.ExamCenterModel;

import java.util.List;

public class ExamCenterAdapter extends BaseAdapter {

    private Context context;
    private List<ExamCenterModel> examCenterModelList;

    public ExamCenterAdapter(Context context) {
        this.context = context;
    }

    public void setExamCenterModelList(List<ExamCenterModel> examCenterModelList) {
        // Does not notify the list view; callers follow it with notifyDataSetChanged.
        this.examCenterModelList = examCenterModelList;
    }

    public ExamCenterAdapter(Context context, List<ExamCenterModel> examCenterModelList) {
        this.context = context;
        this.examCenterModelList = examCenterModelList;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is not asked for a row then.
        return examCenterModelList == null ? 0 : examCenterModelList.size();
    }

    @Override
    public ExamCenterModel getItem(int position) {
        return examCenterModelList == null ? null : examCenterModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_exam_center, parent, false);
            holder = new ViewHolder();
            holder.centerName_tv = (TextView) convertView.findViewById(R.id.centerName_tv);
            holder.address_tv = (TextView) convertView.findViewById(R.id.address_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ExamCenterModel item = getItem(position);
        holder.centerName_tv.setText(item.getCenterName());
        // The address is shown after a fixed address label.
        holder.address_tv.setText("地址："+ item.getAddress());
        return convertView;
    }

    /**
     * Holds the two text views found at inflation so rebinding a recycled row skips the lookups.
     */
    class ViewHolder {
        TextView centerName_tv;// 名称
        TextView address_tv;// 地址
    }

}
