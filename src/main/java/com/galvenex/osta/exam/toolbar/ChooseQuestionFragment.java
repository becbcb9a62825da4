/*
 * Bottom dialog for jumping to a question. The caller stores a ChooseQuestionData under
 * K_QUESTION_LIST in the arguments. onCreateView reads it and fills a grid adapter with the
 * question statuses. Tapping a cell asks the toolbar fragment to jump to that index and closes the
 * dialog, and onStart sizes the window to the screen width and half its height at the bottom.
 */
package com.galvenex.osta.exam.toolbar;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvenex.osta.R;

public class ChooseQuestionFragment extends DialogFragment {
    /**
     * Arguments key. A bundle holding ChooseQuestionData under it must be set before the view is
     * created, because initData reads it without a check.
     */
    public static final String K_QUESTION_LIST = "data";

    private BaseAdapter mAdapter;
    private ChooseQuestionData mData;

    public static ChooseQuestionFragment newInstance() {
        return new ChooseQuestionFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFragmentStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature is requested before the view is returned, which means before content
        // is placed in the dialog window.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.fragment_choosequesstion_dialog, null);
        initData();
        initBody(v);
        return v;
    }

    /**
     * 我们需要在Start方法中设置布局的大小和显示的位置
     */
    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        // 设置 宽度为屏宽, 靠近屏幕底部。
        int w = dm.widthPixels;
        int h = dm.heightPixels;
        // With a 1080x1920 screen, the window is 1080 wide and 1920 * 2 / 4 = 960 high. The
        // multiply runs before the integer division.
        getDialog().getWindow().setLayout(w, h * 2 / 4);
    }

    protected void initData() {
        mData = (ChooseQuestionData) getArguments().getSerializable(K_QUESTION_LIST);
        mAdapter = new ChooseQuestionAdapter(getActivity(), mData.getQuestionList());
    }

    protected void initBody(View v) {
        ImageView goback = v.findViewById(R.id.go_back_blank);
        TextView tv = v.findViewById(R.id.quesstion_state_tv);
        // The header shows the stored current position over the question count, e.g. "3/50". No
        // offset is added to curPos.
        tv.setText(mData.getCurPos() + "/" + mData.getQuestionList().size());
        GridView gridview = v.findViewById(R.id.choosequesstion_gridview);
        gridview.setAdapter(mAdapter);
        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped grid index is passed unchanged to jumpToPage on the fragment returned
                // by ToolBarFragment.instance(), and the dialog closes afterwards.
                ToolBarFragment.instance().jumpToPage(position);
                dismiss();
            }
        });
    }

}
