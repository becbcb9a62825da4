/*
 * Base fragment that defines body and data setup hooks for subclasses, and opens or closes other
 * fragments on the same manager's back stack.
 */
package com.galvenex.osta.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

public abstract class BaseFragment extends Fragment {

    /**
     * 初始化body
     */
    protected abstract void initBody(View contentView);

    /**
     * @param toFragment 启动一个fragment
     * @return commit的返回值，fragment已存在时为0
     */
    public int startFragment(BaseFragment toFragment) {
        FragmentTransaction fragmentTransaction = this.getFragmentManager().beginTransaction();

        // Fragments are keyed by class simple name, so only one instance per class can be open at
        // a time.
        Fragment fragment = this.getFragmentManager().findFragmentByTag(toFragment.getClass().getSimpleName());
        int result = 0;
        if (fragment == null) {
            // Adds over the activity's root content view and records the step, so finishFragment
            // can pop it.
            fragmentTransaction.add(android.R.id.content, toFragment, toFragment.getClass().getSimpleName());
            fragmentTransaction.addToBackStack(null);
            result = fragmentTransaction.commit();
        }
        return result;
    }

    /**
     * 关闭当前fragment
     */
    public void finishFragment() {
        this.getFragmentManager().popBackStack();
    }


    /**
     * 初始化数据
     */
    protected abstract void initData();

}
