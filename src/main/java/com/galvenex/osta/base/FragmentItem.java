/*
 * Pairs a fragment with its display title, given either as text or as a string resource id;
 * whichever form the constructor skips stays null or zero, which TitleBarActivity uses to choose
 * one.
 */
package com.galvenex.osta.base;

import android.support.v4.app.Fragment;

/**
 * 可以显示的Fragment
 */
public class FragmentItem {
    private Fragment fragment;
    private String fragName;
    private int fragNameId;

    public FragmentItem(String fragName, Fragment fragment) {
        this.fragName = fragName;
        this.fragment = fragment;
    }
    public FragmentItem(int fragNameId, Fragment fragment) {
        this.fragNameId = fragNameId;
        this.fragment = fragment;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public String getFragName() {
        return fragName;
    }
    public int getFragNameId() {
        return fragNameId;
    }
}
