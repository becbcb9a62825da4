package com.fendetor.fragment;

import android.support.v4.app.Fragment;

/**
 * 引导页的页面
 */
public class BaseFragment extends Fragment {
}
