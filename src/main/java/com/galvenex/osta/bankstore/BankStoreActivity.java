/*
 * Hosts the question-bank store under the shared title bar. initBody places the single fragment
 * from list into the bankstore_fragment container, and reInitTitle hides the title bar's extra
 * image.
 */
package com.galvenex.osta.bankstore;

import android.os.Bundle;

import com.galvenex.osta.R;
import com.galvenex.osta.base.FragmentItem;
import com.galvenex.osta.base.TitleBarActivity;

/**
 * 题库商城
 */
public class BankStoreActivity extends TitleBarActivity {

    /**
     * The fragment is created when the activity object is constructed, so each activity gets its
     * own new fragment.
     */
    private FragmentItem[] list = new FragmentItem[] {
    new FragmentItem("题库商城", BankStoreFragment.instance())
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bankstore);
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
        showFragment(list[0], R.id.bankstore_fragment);
    }

}
