/*
 * Host screen for the special practice menu. onCreate sets its layout and reInitTitle hides the
 * title bar's extra image. initBody then shows the one fragment entry inside the special_fragment
 * container.
 */
package com.galvenex.osta.exam.special;

import android.os.Bundle;

import com.galvenex.osta.R;
import com.galvenex.osta.base.FragmentItem;
import com.galvenex.osta.base.TitleBarActivity;

public class SpecialActivity extends TitleBarActivity {
    /**
     * There is one entry, and its SpecialFragment is created when this activity instance is built.
     */
    private FragmentItem[] list = {new FragmentItem("专项练习", SpecialFragment.instance())};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special);
    }

    @Override
    protected void reInitTitle() {
        showOtherImage(false);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initBody() {
        showFragment(list[0], R.id.special_fragment);
    }
}
