/*
 * Intro screen for the formal exam. It shows the user's name, or a masked mobile number when no
 * name is stored. It also shows the current bank's name, question total, time limit, full score
 * and pass line. Its button opens RegularCameraActivity for the photo step.
 */
package com.galvenex.osta.exam.regular;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galvenex.osta.R;
import com.galvenex.osta.base.BaseFragment;
import com.galvenex.osta.db.data.BookOperator;
import com.galvenex.osta.http.entity.AccountInfo;
import com.galvenex.osta.http.entity.DBBookEntity;
import com.galvenex.osta.sphelp.BankHelp;
import com.galvenex.osta.sphelp.UserInfoHelp;
import com.galvenex.osta.util.StringUtil;

public class RegularFragment extends BaseFragment {

	private TextView user_name, regular_course,regular_standard,regular_score;
	private Button regular_exam;
	
	public static RegularFragment instance() {
		return new RegularFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_regular, null);
		initData();
		initBody(v);
		return v;
	}
	
	@Override
	protected void initData() {

	}

	@Override
	protected void initBody(View v) {
		user_name = (TextView) v.findViewById(R.id.regular_user);
		regular_course = (TextView) v.findViewById(R.id.regular_course);
		regular_standard = (TextView) v.findViewById(R.id.regular_standard);
		regular_exam = (Button) v.findViewById(R.id.regular_exam);
		regular_score = (TextView) v.findViewById(R.id.regular_score);
		// Runs only after every view is bound, because it writes into them.
		setExamData();
		regular_exam.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getActivity(),RegularCameraActivity.class);
				startActivity(intent);
			}
		});
	}
	
	private void setExamData(){
		//获取用户名
		String userName = UserInfoHelp.getInstance(getActivity()).getUserName() ;
		String mobile = AccountInfo.instance(getActivity()).getMobileNo() ;
		if (!StringUtil.isEmpty(userName)) {
			user_name.setText(userName);
		}else {
			// Falls back to the account mobile number passed through hideMiddleStr.
			user_name.setText(StringUtil.hideMiddleStr(mobile));
		}
		
		//获取试卷名称，题数，满分，合格线
    	String id = BankHelp.getCurrentBankId(getActivity());
    	BookOperator bop = new BookOperator();
    	DBBookEntity entity = bop.queryById(id);
    	// If the bank id has no database entry, the three detail labels keep their layout text.
    	if (entity != null) {
    		regular_course.setText(entity.getBookName());
    		// The question total is the sum of the entity's four per-type counts.
    		int count = entity.getCountAnlz()+entity.getCountMC()+entity.getCountSC()+entity.getCountTF() ;
    		// The pass line comes from BankHelp, not from the entity.
    		int passLine = BankHelp.getCurrentBankPassLine(getActivity()) ;
			regular_standard.setText(count + "题 ， "+entity.getExamTime()+"分钟");
			regular_score.setText("满分"+entity.getTotalScore()+"分， "+passLine+"分及格");
		}
		
	}

}
