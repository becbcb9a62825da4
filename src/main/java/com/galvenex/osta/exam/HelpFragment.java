package com.galvenex.osta.exam;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvenex.osta.R;
import com.galvenex.osta.base.BaseFragment;

public class HelpFragment extends BaseFragment {

    /**
     * One shared fragment is reused across calls to instance().
     */
    private static HelpFragment fragment;

    public static HelpFragment instance(){
        if(fragment == null){
            fragment = new HelpFragment();
        }
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_help,null);
        initBody(v);
        return v;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initBody(View v) {
        // 点击任意位置隐藏帮助页
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the fragment rather than removing it, so it stays attached and can be
                // shown again. It hides this fragment, the one the tap reached.
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .hide(HelpFragment.this)
                        .commit();
            }
        });
    }
}
