package com.galvenex.osta.exam.simulate;

import android.os.Bundle;
import android.view.View;

import com.galvenex.osta.R;
import com.galvenex.osta.base.FragmentItem;
import com.galvenex.osta.base.TitleBarActivity;

/**
 * Final screen of an exam; hosts one ExamFinishFragment and routes both back paths through it.
 */
public class ExamFinishActivity extends TitleBarActivity{

    private FragmentItem[] list = new FragmentItem[]{
            new FragmentItem("考试结束", ExamFinishFragment.instance())
    };
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exam_finish);
	}

	@Override
	protected void reInitTitle() {
		showOtherImage(false);
		showOtherText(false);
		showBackImage(true);
		// The title-bar back icon closes the exam screens of either mode, as the finish button does.
		setBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		    	((ExamFinishFragment) list[0].getFragment()).backActivity();
			}
		});
	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected void initBody() {
		showFragment(list[0], R.id.exam_finish_fragment);
	}


    @Override
    protected void backBtnFunc() {
        // The back key reaches here through TitleBarActivity.onKeyDown; the fragment closes the
        // exam screens behind this one and this one.
        ((ExamFinishFragment) list[0].getFragment()).backActivity();
    }
}
