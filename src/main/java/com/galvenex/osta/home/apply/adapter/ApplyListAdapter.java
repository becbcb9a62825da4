/*
 * Renders a user's exam applications as rows showing the combined profession and level, the exam
 * center, the application date and a colored status tag, with a cancel button shown only for the
 * status that allows it. Rows reuse inflated views through a ViewHolder stored in each view's tag.
 * Cancel presses are forwarded to an ApplyListListener set by the owner; with none set, a press
 * does nothing. The list can be passed to the constructor or replaced with setExamPlanEntityList,
 * after which the owner calls notifyDataSetChanged so the rows refresh.
 */
package com.galvenex.osta.home.apply.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.galvenex.osta.R;
import com.galvenex.osta.http.model.ExamPlanEntity;
import com.galvenex.osta.util.StringUtil;
import com.galvenex.osta.util.TimeUtil;

import java.util.List;

public class ApplyListAdapter extends BaseAdapter {

    private Context context;
    private List<ExamPlanEntity> examPlanEntityList;
    private ApplyListListener applyListListener;

    public interface ApplyListListener {
        void cancelApplyClick(ExamPlanEntity examPlanEntity);
    }

    public void setApplyListListener(ApplyListListener applyListListener) {
        this.applyListListener = applyListListener;
    }

    public ApplyListAdapter(Context context) {
        this.context = context;
    }

    public void setExamPlanEntityList(List<ExamPlanEntity> examPlanEntityList) {
        this.examPlanEntityList = examPlanEntityList;
    }

    public ApplyListAdapter(Context context, List<ExamPlanEntity> examPlanEntityList) {
        this.context = context;
        this.examPlanEntityList = examPlanEntityList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view never asks getView for a row in that
        // state.
        return examPlanEntityList == null ? 0 : examPlanEntityList.size();
    }

    @Override
    public ExamPlanEntity getItem(int position) {
        return examPlanEntityList == null ? null : examPlanEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_apply_list, parent, false);
            holder = new ViewHolder();
            holder.libraryName_tv = (TextView) convertView.findViewById(R.id.libraryName_tv);
            holder.centerName_tv = (TextView) convertView.findViewById(R.id.centerName_tv);
            holder.applyFlag_tv = (TextView) convertView.findViewById(R.id.applyFlag_tv);
            holder.createTime_tv = (TextView) convertView.findViewById(R.id.createTime_tv);
            holder.cancel_btn = (Button) convertView.findViewById(R.id.cancel_btn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the click listener below can capture it; each bind captures the entity
        // of the row being drawn.
        final ExamPlanEntity item = getItem(position);
        // The name is the profession followed directly by the level, skipping either part when
        // empty: profession "X" with level "Y" gives "XY", and with an empty level just "X".
        String name = "";
        String profession = item.getProfession();
        if(!StringUtil.isEmpty(profession)){
            name = name + profession;
        }
        String professionLevel = item.getProfessionLevel();
        if(!StringUtil.isEmpty(professionLevel)){
            name = name + professionLevel;
        }
        holder.libraryName_tv.setText(name);
        holder.centerName_tv.setText(item.getExamCenterName());
        // The create time is formatted by TimeUtil.getDateLong with a year-month-day pattern and
        // placed after the sign-up time label.
        holder.createTime_tv.setText("报名时间：" + TimeUtil.getDateLong(item.getCreateTime(),"yyyy-MM-dd"));
        int applyFlag = item.getApplyFlag();
        // Status 0 is the only case that makes the cancel button visible; statuses 1 and 3 share
        // the grey color and status 2 uses red.
        switch (applyFlag) {
            case 0: // 审核中，可取消
                holder.applyFlag_tv.setTextColor(context.getResources().getColor(R.color.blue_shallow_color));
                holder.applyFlag_tv.setText("[" + context.getString(R.string.apply_auditing_text) + "]");
                holder.cancel_btn.setVisibility(View.VISIBLE);
                break;
            case 1: // 已审核
                holder.applyFlag_tv.setTextColor(context.getResources().getColor(R.color.black9));
                holder.applyFlag_tv.setText("[" + context.getString(R.string.apply_audited_text) + "]");
                holder.cancel_btn.setVisibility(View.GONE);
                break;
            case 2: // 未通过
                holder.applyFlag_tv.setTextColor(context.getResources().getColor(R.color.red_text_color));
                holder.applyFlag_tv.setText("[" + context.getString(R.string.apply_undited_text) + "]");
                holder.cancel_btn.setVisibility(View.GONE);
                break;
            case 3: // 已取消
                holder.applyFlag_tv.setTextColor(context.getResources().getColor(R.color.black9));
                holder.applyFlag_tv.setText("[" + context.getString(R.string.apply_cancel_text) + "]");
                holder.cancel_btn.setVisibility(View.GONE);
                break;
        }

        // A new listener is set on every bind, so a recycled button cancels the entity now shown,
        // not the one it was first bound to.
        holder.cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(applyListListener != null){
                    applyListListener.cancelApplyClick(item);
                }
            }
        });
        return convertView;
    }

    /**
     * Caches a row's child views so findViewById runs only when the row is first inflated.
     */
    class ViewHolder {
        TextView libraryName_tv;// 名称
        TextView centerName_tv;// 考试中心
        TextView applyFlag_tv;//报名状态
        TextView createTime_tv;// 时间
        Button cancel_btn;//取消报名
    }

}
