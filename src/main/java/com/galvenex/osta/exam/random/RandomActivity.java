/*
 * Builds a practice list of the non-excluded exams in the application data, shuffles it into a new
 * order each time setExamData runs, and puts the toolbar into RANDOM mode.
 */
package com.galvenex.osta.exam.random;

import com.galvenex.osta.R;
import com.galvenex.osta.base.BaseApplication;
import com.galvenex.osta.exam.BaseExamActivity;
import com.galvenex.osta.exam.toolbar.ToolBarFragment;
import com.galvenex.osta.http.entity.ExamEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RandomActivity extends BaseExamActivity {

	@Override
	protected void reInitTitle() {
		setTitleName(getString(R.string.home_center_random));
		showOtherImage(false);
	}

	@Override
	protected void setExamData() {
		List<ExamEntity> list = new ArrayList<ExamEntity>();
		BaseApplication app = (BaseApplication)getApplication();
		//过滤已移除的题目
		for (ExamEntity entity : app.getDataList()) {
			if (!entity.getIs_excluded()) {
				list.add(entity) ;
			}
		}
		// Only the copied list is shuffled, so the application's own data list keeps its original
		// order.
		Collections.shuffle(list);
		setDataList(list);
		
		ToolBarFragment.instance().setToolBarMode(ToolBarFragment.ToolBarMode.RANDOM);
	}
}
