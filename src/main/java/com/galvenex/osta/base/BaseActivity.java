/*
 * Base for screens. Each activity is registered with AppManager from onCreate until onDestroy, and
 * statistics are started in onResume and ended in onPause. Helpers add, show or hide fragments.
 * Subclasses must implement initData, initBody and reInitTitle.
 */
package com.galvenex.osta.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.ab.activity.AbActivity;
import com.galvenex.osta.util.AppManager;

/**
 * Base of every screen: keeps the activity in AppManager, reports to the statistics and shows fragments.
 */
public abstract class BaseActivity extends AbActivity {

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 初始化body
     */
    protected abstract void initBody();

    /**
     * 重新设置标题
     */
    protected abstract void reInitTitle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengConfig.getInstance().onStatisticsStart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMengConfig.getInstance().onStatisticsEnd(this);
    }

    @Override
    protected void onDestroy() {
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    /**
     * 显示fragment，未添加时先添加
     */
    protected void showFragmentById(Fragment fragment, int containerId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A fragment is added to the container only on its first call. Later calls just show it
        // again, so its view and state survive a hideFragmentById.
        if (!fragment.isAdded()) {
            transaction.add(containerId, fragment);
        } else {
            transaction.show(fragment);
        }
        // commit schedules the transaction to run later on the main thread rather than applying it
        // at once.
        transaction.commit();
    }

    /**
     * 隐藏fragment
     */
    protected void hideFragmentById(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(fragment);
        transaction.commit();
    }

    /**
     * @param toFragment 启动一个fragment
     * @return commit的返回值，fragment已存在时为0
     */
    public int startFragment(BaseFragment toFragment) {
        // The class's simple name is the tag, so at most one fragment of each class is started. A
        // second start of the same class is skipped and returns 0. The new fragment is laid over
        // android.R.id.content and put on the back stack, so Back removes it.
        String tag = toFragment.getClass().getSimpleName();
        int result = 0;
        if (getSupportFragmentManager().findFragmentByTag(tag) == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(android.R.id.content, toFragment, tag);
            transaction.addToBackStack(null);
            result = transaction.commit();
        }
        return result;
    }
}
