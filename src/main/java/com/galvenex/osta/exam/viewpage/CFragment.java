/*
 * Keeps one CFragment in a static field, created on the first instance() call and returned on
 * every later call.
 */
package com.galvenex.osta.exam.viewpage;

/**
 * 复用的题目页之一，页面 p 由 p % 4 对应的页显示
 */
public class CFragment extends ShowBaseFragment {

    private static CFragment fragment;

    public static CFragment instance() {
        if (fragment == null) {
            fragment = new CFragment();
        }
        return fragment;
    }
}
