/*
 * Configures an MPAndroidChart pie for the practice statistics: SetPieChart builds three slices
 * from the stored counts, then styles the chart, its center text and a custom legend, reading
 * colours and strings through the context. Slice order is correct, error, undone, while the legend
 * lists undone, error, correct; each pairs the same colour resources with its items, so colours
 * still match between them.
 */
package com.galvenex.osta.me.count;

import android.content.Context;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.galvenex.osta.R;

import java.util.ArrayList;

/**
 * One shared instance holds the counts between calls, and the context only while SetPieChart
 * runs. SetPieData must run before SetPieChart, because the chart data is built from the stored
 * counts.
 */
public class IPieChart {
    private Context context;
    private float undoNum;
    private float correctNum;
    private float errorNum;
    /**
     * Used as the hole radius, which MPAndroidChart takes as a percentage of the pie radius,
     * leaving a ring.
     */
    private float pieRadius = 70;
    /**
     * Start angle in degrees; the library measures clockwise from three o'clock, so 270 starts the
     * first slice at the top.
     */
    private int rotationAngle = 270;
    private String centerText;
    /**
     * Colour resource ids, resolved to colours through the context only when the chart is built.
     */
    private int undoColor = R.color.unanswer_color;
    private int errorColor = R.color.erroranser_color;
    private int correctColor = R.color.correctanswer_color;

    private static IPieChart instance;

    /**
     * Created lazily on first use and held in a static field, so the counts from the last
     * SetPieData stay until replaced.
     */
    public static IPieChart instance() {
        if (instance == null) {
            instance = new IPieChart();
        }
        return instance;
    }

    public void SetPieChart(PieChart pieChart, Context context, String centerText) {
        this.context = context;
        this.centerText = centerText;
        // Three matches the three entries getPieData adds.
        PieData mPieData = getPieData(3);
        showChart(pieChart, mPieData);
        this.context = null;
    }

    public void SetPieData(float undoNum, float errorNum, float correctNum) {
        this.undoNum = undoNum;
        this.errorNum = errorNum;
        this.correctNum = correctNum;
    }

    private void showChart(PieChart pieChart, PieData pieData) {
        pieChart.setHoleColorTransparent(true);
        pieChart.setHoleRadius(pieRadius);
        pieChart.setDescription(" ");
        //是否绘制饼图中间的文字
        pieChart.setDrawCenterText(true);
        //是否绘制圆盘内圆的颜色
        pieChart.setDrawHoleEnabled(true);
        //旋转角度
        pieChart.setRotationAngle(rotationAngle);
        // 触摸旋转
        pieChart.setRotationEnabled(false);
        // Slices use the raw counts as given; the values are not drawn anyway.
        pieChart.setUsePercentValues(false);
        //饼图不触摸
        pieChart.setTouchEnabled(false);
        //中间文字大小
        pieChart.setCenterTextSize(18);
        //中间文字颜色
        pieChart.setCenterTextColor(context.getResources().getColor(R.color.pie_centertext_color));
        //中间文字
        pieChart.setCenterText(centerText + "\n" + context.getString(R.string.count_undo_question));
        // 饼图数据
        pieChart.setData(pieData);
        // 图例，显示饼图每个部分表示的含义
        Legend mlegend = pieChart.getLegend();
        // 设置显示 标签的位置，相对于饼状图
        mlegend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        //标签形状
        mlegend.setForm(Legend.LegendForm.SQUARE);
        //形状大小
        mlegend.setFormSize(14f);
        //标签文字大小
        mlegend.setTextSize(14f);
        //标签文字颜色
        mlegend.setTextColor(context.getResources().getColor(R.color.black5));

        //标签内容
        String[] label = {context.getString(R.string.count_undo_question), context.getString(R.string
                .count_error_question), context.getString(R.string.count_correct_question)};
        // Colours and labels pair by index, giving undone, error, correct in that order,
        // independent of the slice order.
        mlegend.setCustom(new int[]{context.getResources().getColor(undoColor), context.getResources().getColor
                (errorColor), context.getResources().getColor(correctColor)}, label);
        //设置每个Entry对象之间的距离
        mlegend.setXEntrySpace(15f);
        mlegend.setYEntrySpace(1f);
    }

    /**
     * Builds the slice data; count sets how many blank x labels there are and must cover the x
     * indexes 0 to 2 used by the entries, and the blank labels leave the slices unlabelled.
     */
    private PieData getPieData(int count) {
        ArrayList<String> xValues = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            xValues.add("");
        }
        ArrayList<Entry> yValues = new ArrayList<Entry>();
        yValues.add(new Entry(correctNum, 0));
        yValues.add(new Entry(errorNum, 1));
        yValues.add(new Entry(undoNum, 2));
        // y轴的集合
        PieDataSet pieDataSet = new PieDataSet(yValues, "");
        pieDataSet.setSliceSpace(0);
        //不显示数值
        pieDataSet.setDrawValues(false);
        // 颜色顺序与yValues一致
        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(context.getResources().getColor(correctColor));
        colors.add(context.getResources().getColor(errorColor));
        colors.add(context.getResources().getColor(undoColor));
        pieDataSet.setColors(colors);
        // 创建饼图数据
        PieData pieData = new PieData(xValues, pieDataSet);
        return pieData;
    }

}
