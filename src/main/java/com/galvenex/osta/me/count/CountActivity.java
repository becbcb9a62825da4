/*
 * Hosts the practice statistics page: the title bar's extra image and text are hidden, and
 * initBody passes the one fragment entry, a new CountFragment, to showFragment with the
 * count_fragment container from activity_count.
 */
package com.galvenex.osta.me.count;

import android.os.Bundle;

import com.galvenex.osta.R;
import com.galvenex.osta.base.FragmentItem;
import com.galvenex.osta.base.TitleBarActivity;

/**
 * 描述:统计界面
 *
 */
public class CountActivity extends TitleBarActivity {

    private FragmentItem[] list = new FragmentItem[]{
            new FragmentItem("练习统计", CountFragment.instance()),
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_count);

    }

    @Override
    protected void reInitTitle() {
        showOtherImage(false);
        showOtherText(false);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initBody() {
        showFragment(list[0], R.id.count_fragment);
    }


}
