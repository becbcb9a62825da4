/*
 * ViewPager whose dataSetChanged rebuilds all pages at the current position, so the reused pages
 * pick up new question data after a jump or a deletion.
 */
package com.galvenex.osta.exam;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 题目的ViewPager。四个页面轮流复用，题目数据在适配器的getItemId中绑定，
 * 所以跳转或删除题目后要用dataSetChanged重新建立当前位置附近的页面。
 */
public class MyViewPage extends ViewPager {

    public MyViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 拆掉所有页面，再在当前位置重新建立，使复用的页面绑定新的题目
     */
    public void dataSetChanged() {
        PagerAdapter adapter = getAdapter();
        // Without an adapter there are no pages to rebuild, and no state is saved.
        if (adapter == null) {
            return;
        }
        // 保存的状态里带着当前位置，没有适配器时恢复它，再设回适配器就直接在这个位置建立页面
        Parcelable state = onSaveInstanceState();
        setAdapter(null);
        onRestoreInstanceState(state);
        setAdapter(adapter);
    }
}
