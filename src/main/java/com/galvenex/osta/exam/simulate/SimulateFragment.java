/*
 * Exam start screen. It shows the user, and the current bank's course name, question count, time
 * limit, full score and pass line, then starts a simulated exam. The bank's details come from its
 * database entry, looked up by the current bank id. The start button initialises the shared
 * ExamScoreData before running SimulateExamCmd.
 */
package com.galvenex.osta.exam.simulate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galvenex.osta.R;
import com.galvenex.osta.base.BaseFragment;
import com.galvenex.osta.db.data.BookOperator;
import com.galvenex.osta.exam.ExamScoreData;
import com.galvenex.osta.flow.BuilderCmd;
import com.galvenex.osta.flow.SimulateExamCmd;
import com.galvenex.osta.http.entity.AccountInfo;
import com.galvenex.osta.http.entity.DBBookEntity;
import com.galvenex.osta.sphelp.BankHelp;
import com.galvenex.osta.sphelp.UserInfoHelp;
import com.galvenex.osta.util.StringUtil;

public class SimulateFragment extends BaseFragment {
	
	private Button simulate_exam;
	private TextView user_name, simulate_course, simulate_standard, simulate_score;

	public static SimulateFragment instance() {
		return new SimulateFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_simulate, null);
		initData();
		initBody(v);
		return v;
	}
	
	@Override
	protected void initData() {
		
	}

	@Override
	protected void initBody(View v) {
		user_name = (TextView)v.findViewById(R.id.simulate_user);
		simulate_course = (TextView)v.findViewById(R.id.simulate_course);
		simulate_standard = (TextView)v.findViewById(R.id.simulate_standard);
		simulate_exam = (Button)v.findViewById(R.id.simulate_exam);
		simulate_score = (TextView)v.findViewById(R.id.simulate_score);
		
		setExamData();
		simulate_exam.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
                // The shared score data is initialised on every tap, before the exam command runs.
                ExamScoreData.instance().init();
				BuilderCmd cmd = SimulateExamCmd.instance();
				cmd.execute(getActivity());
			}
		});
	}
	
	private void setExamData() {

		String userName = UserInfoHelp.getInstance(getActivity()).getUserName();
		String mobile = AccountInfo.instance(getActivity()).getMobileNo();
		if (!StringUtil.isEmpty(userName)) {
			user_name.setText(userName);
		} else {
			// Without a stored user name, the mobile number is shown with its middle hidden by
			// StringUtil.hideMiddleStr.
			user_name.setText(StringUtil.hideMiddleStr(mobile));
		}

        String  id = BankHelp.getCurrentBankId(getActivity());

        BookOperator bop = new BookOperator();
        DBBookEntity en = bop.queryById(id);
        // If the bank has no database entry, the course, standard and score views keep their
        // layout text.
        if(en!=null){
            simulate_course.setText(en.getBookName());
            // The question count is the sum of the four per-type counts. For example, 10 + 20 + 30
            // + 40 with an exam time of 90 shows as "100题 ， 90分钟".
            int count = en.getCountAnlz() + en.getCountMC() + en.getCountSC() + en.getCountTF();
            // The pass line comes from BankHelp's stored value, not from the database entry.
            int passLine = BankHelp.getCurrentBankPassLine(getActivity());

            simulate_standard.setText(count +"题 ， "+en.getExamTime()+"分钟");
            simulate_score.setText("满分"+en.getTotalScore()+"分， "+passLine+"分及格");
        }
	}
}
