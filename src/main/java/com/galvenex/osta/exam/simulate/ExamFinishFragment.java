/*
 * Shows the result of a finished exam and reports its score, in one of two modes read from the
 * host activity's "mode" intent extra. Score, time and duration come from the shared ExamScoreData
 * singleton. Regular mode hands that data to ExamScoreSubmit; simulate mode posts it through
 * ExamApiClient and resets it on success. backActivity is also called by ExamFinishActivity for
 * the back key and the title back icon, and it closes the exam screens that match the mode.
 */
package com.galvenex.osta.exam.simulate;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.garvolix.get.model.IModelBinding;
import com.galvenex.osta.R;
import com.galvenex.osta.base.BaseFragment;
import com.galvenex.osta.exam.ExamScoreData;
import com.galvenex.osta.exam.ExamScoreSubmit;
import com.galvenex.osta.exam.regular.RegularActivity;
import com.galvenex.osta.exam.regular.RegularExamActivity;
import com.galvenex.osta.exam.toolbar.ToolBarFragment;
import com.galvenex.osta.flow.BuilderCmd;
import com.galvenex.osta.flow.SimulateExamCmd;
import com.galvenex.osta.http.base.UIListener;
import com.galvenex.osta.http.entity.AccountInfo;
import com.galvenex.osta.http.exam.ExamApiClient;
import com.galvenex.osta.sphelp.BankHelp;
import com.galvenex.osta.sphelp.UserInfoHelp;
import com.galvenex.osta.util.AppManager;
import com.galvenex.osta.util.DialogUtil;
import com.galvenex.osta.util.StringUtil;
import com.galvenex.osta.util.ToastUtil;

public class ExamFinishFragment extends BaseFragment {
	
	private Dialog mDialog;
	private ExamScoreSubmit examScoreSubmit;

	public static ExamFinishFragment instance() {
		return new ExamFinishFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_exam_finish, null);
		// initData must run before initBody, because initBody passes the loading dialog that
		// initData creates to ExamScoreSubmit.
		initData();
		initBody(v);
		return v;
	}
	
	@Override
	protected void initData() {
    	mDialog = DialogUtil.showLoading(getActivity());
	}

	@Override
	protected void initBody(View v) {
		
		Button again = (Button)v.findViewById(R.id.exam_again_btn);
		again.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		    	Intent intent = new Intent(getActivity(), SimulateActivity.class);
		    	startActivity(intent);
		    	// Starts a fresh SimulateActivity, then takes the same closing path as the finish
		    	// button's simulate branch.
		    	examFinish();
			}
		});
		
		Button finish = (Button)v.findViewById(R.id.exam_finish_btn);
		finish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backActivity();
			}
		});
		
		TextView mobileNum_tv = (TextView)v.findViewById(R.id.exam_mobileNum);
		TextView score_tv = (TextView)v.findViewById(R.id.exam_score);
		TextView time_tv = (TextView)v.findViewById(R.id.exam_time);
		
		String userName = UserInfoHelp.getInstance(getActivity()).getUserName(); 
		// An empty stored user name falls back to the account's full mobile number, which is not
		// masked here, unlike on the start screen.
		if(!StringUtil.isEmpty(userName)) {
			mobileNum_tv.setText(userName);
		} else {
			mobileNum_tv.setText(AccountInfo.instance(getActivity()).getMobileNo());
		}
		// These views are filled before any upload starts, so the reset in the upload callback
		// does not blank what is shown.
		score_tv.setText(ExamScoreData.instance().getScore()+"");
		time_tv.setText(ExamScoreData.instance().getTime());
		
        /** =======================常规模拟考试分数  ============================ */

        String mode = getActivity().getIntent().getStringExtra("mode");
        // REGULAR_EXAM hides the retake button and submits through ExamScoreSubmit with type 0.
        // Any other mode, or a missing mode, is treated as a simulated exam.
        if (!StringUtil.isEmpty(mode) && mode.equals(ToolBarFragment.ToolBarMode.REGULAR_EXAM.name())) {
            again.setVisibility(View.GONE);
            examScoreSubmit = new ExamScoreSubmit(getActivity(), mDialog, ExamScoreData.instance());
            examScoreSubmit.setType(0);
            examScoreSubmit.uploadRegularExamScore();

        }else{
            again.setVisibility(View.VISIBLE);
            requestHttpAddExamScoreCmd(); // 保存考试成绩
        }
		
	}
	
	/** =======================finish activity============================ */
	
	public void backActivity() {
	
        String mode = getActivity().getIntent().getStringExtra("mode");
        if (!StringUtil.isEmpty(mode) && mode.equals(ToolBarFragment.ToolBarMode.REGULAR_EXAM.name())) {
            regularExamFinish();
        } else {
            examFinish();
        }
	}
	
	private void examFinish() {
		BuilderCmd cmd = SimulateExamCmd.instance();
		cmd.execute(getActivity());
		getActivity().finish();
	}

	private void regularExamFinish() {
		// AppManager finishes the regular exam screens behind this one before this activity itself
		// finishes.
		AppManager.getAppManager().finishActivity(RegularExamActivity.class);
		AppManager.getAppManager().finishActivity(RegularActivity.class);
		getActivity().finish();
	}

	private void requestHttpAddExamScoreCmd() {

        // Sends data for the current question bank. The score goes as decimal text, and the
        // duration as the string in ExamScoreData, which RealExamActivity sets to the elapsed
        // seconds.
        String libraryId = BankHelp.getCurrentBankId(getActivity());
        String score = ExamScoreData.instance().getScore() + "";
        String duration = ExamScoreData.instance().getDuration();

        ExamApiClient.getInstance().requestHttpAddExamScoreCmd(getActivity(), libraryId, score, duration, new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                // A successful upload resets the shared score to 0 and the time and duration to
                // null. A failure leaves them unchanged and toasts the response's display data.
                if (isSuccess) {
                    ToastUtil.show(R.string.simulate_upload_score);
                    ExamScoreData.instance().setScore(0);
                    ExamScoreData.instance().setTime(null);
                    ExamScoreData.instance().setDuration(null);
                } else{
                    ToastUtil.show(getActivity(), modelBinding.getDisplayData().toString());
                }
            }
        });
    }
}
