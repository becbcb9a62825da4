/*
 * Keeps one BFragment in a static field, created on the first instance() call and returned on
 * every later call.
 */
package com.galvenex.osta.exam.viewpage;

/**
 * 复用的题目页之一，页面 p 由 p % 4 对应的页显示
 */
public class BFragment extends ShowBaseFragment {

    private static BFragment fragment;

    public static BFragment instance() {
        if (fragment == null) {
            fragment = new BFragment();
        }
        return fragment;
    }
}
