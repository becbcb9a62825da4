package com.galvenex.osta.exam.simulate;

import android.os.Bundle;
import android.view.View;

import com.galvenex.osta.R;
import com.galvenex.osta.base.FragmentItem;
import com.galvenex.osta.base.TitleBarActivity;
import com.galvenex.osta.flow.BuilderCmd;
import com.galvenex.osta.flow.SimulateExamCmd;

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
		// The title-bar back icon runs the simulate-exam command but does not finish this activity
		// itself.
		setBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		    	BuilderCmd cmd = SimulateExamCmd.instance();
		    	cmd.execute(ExamFinishActivity.this);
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
    public void onBackPressed() {
        // The default handling runs first, then the fragment closes the exam screens behind this
        // one.
        super.onBackPressed();
        ((ExamFinishFragment) list[0].getFragment()).backActivity();
    }
}
