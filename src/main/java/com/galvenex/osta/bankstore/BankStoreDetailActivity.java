/*
 * Hosts the question-bank detail screen under the shared title bar. initBody places the single
 * fragment from list into the bankstoredetail_fragment container, and reInitTitle hides the title
 * bar's extra image.
 */
package com.galvenex.osta.bankstore;

import android.os.Bundle;

import com.galvenex.osta.R;
import com.galvenex.osta.base.FragmentItem;
import com.galvenex.osta.base.TitleBarActivity;

public class BankStoreDetailActivity extends TitleBarActivity {

    /**
     * The fragment is created when the activity object is constructed, so each activity gets its
     * own new fragment.
     */
    private FragmentItem[] list = new FragmentItem[] {
    new FragmentItem("题库详情", BankStoreDetailFragment.instance())
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bankstoredetail);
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
        showFragment(list[0], R.id.bankstoredetail_fragment);
    }

}
