/*
 * Builds the ordered practice list from the application's exam data minus excluded entries and
 * puts the toolbar fragment into ORDER mode. When every exam in that list is already complete, it
 * offers to start again from the first page. On destroy it stores the toolbar's current index in
 * ExamHelp, so the position is kept after the screen closes.
 */
package com.galvenex.osta.exam.order;

import android.view.View;

import com.galvenex.osta.R;
import com.galvenex.osta.base.BaseApplication;
import com.galvenex.osta.exam.BaseExamActivity;
import com.galvenex.osta.exam.toolbar.ToolBarFragment;
import com.galvenex.osta.http.entity.ExamEntity;
import com.galvenex.osta.sphelp.ExamHelp;
import com.galvenex.osta.view.AlertDialog;

import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends BaseExamActivity{

	@Override
	protected void reInitTitle() {
		setTitleName(getString(R.string.home_center_order));
		showOtherImage(false);
	}
	@Override
	protected void setExamData() {
		BaseApplication baseApplication = (BaseApplication)getApplicationContext();
		final List<ExamEntity> orderlist = new ArrayList<ExamEntity>();
		for (ExamEntity exam:baseApplication.getDataList()) {
			if (!exam.getIs_excluded()) {
				orderlist.add(exam) ;
			}
		}
		setDataList(orderlist);
		
		// Assumes slot 1 of the base class's fragment list holds the ToolBarFragment; the cast
		// fails if it holds anything else.
		final ToolBarFragment toolBarFragment = (ToolBarFragment)getFragmentList()[1].getFragment();
		toolBarFragment.setToolBarMode(ToolBarFragment.ToolBarMode.ORDER);
		
		if (isAllExamComplete(orderlist)) {
			//弹出提示框
			AlertDialog dialog = new AlertDialog(this).builder();
			dialog.setTitle(getString(R.string.orderexam_dialog_title));
			dialog.setMsg(getString(R.string.orderexam_dialog_msg));
			dialog.setNegativeButton(getString(R.string.orderexam_dialog_nebtn), new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					toolBarFragment.jumpToPage(0);
					// The negative button returns to page 0 and then clears the completion marks
					// of the filtered list. The positive button's listener body is empty, so
					// pressing it leaves those marks set.
					clearExamComplete(orderlist);
				}
			});
			dialog.setPositiveButton(getString(R.string.orderexam_dialog_posbtn), new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
				}
			});
			dialog.show();
		}
	}
	@Override
	protected void onDestroy() {
		ToolBarFragment toolBarFragment = (ToolBarFragment)getFragmentList()[1].getFragment();
		ExamHelp examHelp = ExamHelp.getInstance(this);
		examHelp.setCurrentPos(toolBarFragment.getCurIndex());
		super.onDestroy();
	}
}
