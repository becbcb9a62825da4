/*
 * Computes practice statistics from the application's shared question list and shows them as a pie
 * chart with a four-row list below it. onCreateView runs initData before initBody: initData fills
 * the counters, the chart's center text and the adapter, and initBody hands the counters to the
 * shared IPieChart and attaches the adapter, so the reverse order would pass zero counts and a
 * null adapter.
 */
package com.galvenex.osta.me.count;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.galvenex.osta.R;
import com.galvenex.osta.base.BaseAdapterItem;
import com.galvenex.osta.base.BaseApplication;
import com.galvenex.osta.base.BaseFragment;
import com.galvenex.osta.http.entity.ExamEntity;

import java.util.ArrayList;
import java.util.List;

public class CountFragment extends BaseFragment {

    /**
     * Counters only ever grow in initData, so they must start at zero; onDestroy sets them back.
     */
    private int totalNum;
    private int undoNum;
    private int correctNum;
    private int errorNum;
    private PieChart mChart;
    private String centerText;
    private BaseAdapter mAdapter;

    public static Fragment instance() {
        return new CountFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_count_test, null);
        initData();

        initBody(v);
        return v;
    }

    @Override
    protected void initData() {
        BaseApplication app = (BaseApplication) getActivity().getApplication();
        //所有题目
        for (ExamEntity e : app.getDataList()) {
            if (e.getIs_excluded())//排除题经过不统计在内
                continue;
            // Every counted question lands in exactly one of undoNum, correctNum or errorNum, so
            // their sum is totalNum.
            totalNum++;
            //未做的题
            if (!e.getIs_answered()) {
                undoNum++;
                continue;
            }

            if (e.getFailed_count() == 0)//做错了的题包括以前做错但是后面又做对了的题
            {
                correctNum++;
            } else {
                errorNum++;
            }
        }
        //正确率
        List<BaseAdapterItem> countlist = new ArrayList<>();
        // Accuracy is over answered questions only: with 10 counted, 3 undone, 2 wrong and 5 right
        // it is 5/7 = 71.428..., truncated to 71.42, while the undone and error shares are 30.0
        // and 20.0 of all 10.
        double accuracy = getPrecent(correctNum, correctNum + errorNum);
        double undoPrecent = getPrecent(undoNum, totalNum);
        centerText = undoPrecent + "%";

        //错误题百分比
        double errorPrecent = getPrecent(errorNum, totalNum);
        //正确率百分比
        double correctPrecent = totalNum == 0 ? 0 : getPrecent(100 - undoPrecent - errorPrecent);

        String[] labels = new String[]{getString(R.string.count_undo_question), getString(R.string
                .count_error_question), getString(R.string.count_correct_question), getString(R.string.count_precision)};
        String[] values = {undoNum + "", errorNum + "", correctNum + "", correctNum + "/" +
                (correctNum + errorNum)};
        // The correct share is 100 minus the truncated undone and error shares, so the three shown
        // percentages add to about 100; with no questions counted it is 0.
        String[] percents = {undoPrecent + "%", errorPrecent + "%", correctPrecent + "%", accuracy + "%"};
        for (int i = 0; i < labels.length; i++) {
            countlist.add(new CountAdapterItem(labels[i], values[i], percents[i]));
        }

        mAdapter = new CountAdapter(getActivity(), countlist);

    }

    // 截断到两位小数
    private double getPrecent(double value) {
        // The int cast drops digits toward zero rather than rounding, so 49.999 becomes 4999 and
        // then 49.99.
        int exchange = (int) (value * 100);
        return (double) exchange / 100;
    }

    // 百分比，截断到两位小数
    private double getPrecent(double part, double total) {
        // A zero total returns 0 instead of dividing, which covers an empty or fully excluded list
        // and, for accuracy, no answered questions.
        if (total == 0) {
            return 0;
        }
        double z = part / total * 100;
        int exchange = (int) (z * 100);
        return (double) exchange / 100;
    }

    @Override
    protected void initBody(View v) {
        // 初始化头部的练习统计图
        mChart = (PieChart) v.findViewById(R.id.spread_pie_chart);
        IPieChart.instance().SetPieData(undoNum, errorNum, correctNum);
        // centerText is the undone percentage from initData, such as "30.0%".
        IPieChart.instance().SetPieChart(mChart, getActivity(), centerText);
        // 初始化底部的ListView
        ListView listview = (ListView) v.findViewById(R.id.count_listview);
        listview.setDivider(null);
        // Added before setAdapter, as older ListView versions accept header views only before an
        // adapter is set; it becomes the first row.
        addHeadView(listview);
        listview.setAdapter(mAdapter);
    }

    public void addHeadView(ListView listview) {
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.view_listview_head, null);
        TextView tv = (TextView) headView.findViewById(R.id.count_listview_headtitle);
        tv.setText(getString(R.string.count_list_title));
        listview.addHeaderView(headView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        undoNum = 0;
        errorNum = 0;
        correctNum = 0;
        totalNum = 0;
    }
}
