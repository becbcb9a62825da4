/*
 * Feeds a question page's mixed rows to a list and lets each BaseAdapterItem build its own view.
 * The types list gives each known item class a view type equal to its position. The list then
 * recycles a convertView only into a row of the same class, which the items' holder casts rely on.
 * Rows of any other class get IGNORE_ITEM_VIEW_TYPE and are not recycled.
 */
package com.galvenex.osta.exam.viewpage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galvenex.osta.base.BaseAdapterItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 题目页的适配器：题干、选项、答案、确认按钮、显示答案，每种行一种视图类型
 */
public class ShowAdapter extends BaseAdapter {
    private Context context;
    private List<BaseAdapterItem> list;
    /**
     * Order matters: an item class's index here is its view type, so a choice item is type 1, and
     * getViewTypeCount returns the size, 5.
     */
    private List<Class> types = new ArrayList<Class>();

    public ShowAdapter(Context context, List<BaseAdapterItem> list) {
        this.context = context;
        this.list = list;
        types.add(ExamAdapterTitleItem.class);
        types.add(ExamAdapterChoiceItem.class);
        types.add(ExamAdapterAnswerItem.class);
        types.add(ExamMuiltAnswerBtnItem.class);
        types.add(ExamAdapterShowAnswerItem.class);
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
    public int getViewTypeCount() {
        return types.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Matching uses the exact runtime class, so a subclass of a listed item gets -1 rather
        // than its parent's type.
        int index = types.indexOf(list.get(position).getClass());
        // 其他类型的行不复用
        return index == -1 ? IGNORE_ITEM_VIEW_TYPE : index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each item builds its view with the adapter's context.
        return list.get(position).getView(context, convertView, parent);
    }
}
