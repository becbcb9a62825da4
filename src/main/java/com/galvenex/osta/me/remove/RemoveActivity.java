/*
 * Builds the exam screen for excluded questions: it filters the application's shared question list
 * down to entries flagged as excluded, hands that subset to the base exam screen and switches the
 * toolbar to recover mode.
 */
package com.galvenex.osta.me.remove;

import com.galvenex.osta.R;
import com.galvenex.osta.base.BaseApplication;
import com.galvenex.osta.exam.BaseExamActivity;
import com.galvenex.osta.exam.toolbar.ToolBarFragment;
import com.galvenex.osta.http.entity.ExamEntity;

import java.util.ArrayList;
import java.util.List;

public class RemoveActivity extends BaseExamActivity {
    @Override
    protected void reInitTitle() {
        setTitleName(getString(R.string.home_center_remove));
        showOtherImage(false);
    }

    @Override
    protected void setExamData() {
        BaseApplication app = (BaseApplication) getApplication();
        // 此页面只显示排除的题目
        List<ExamEntity> removeList = new ArrayList<ExamEntity>();
        // The shared list's order is kept, and an empty result is still passed on.
        for (ExamEntity e : app.getDataList()) {
            if (e.getIs_excluded()) {
                removeList.add(e);
            }
        }
        setDataList(removeList);
        ToolBarFragment.instance().setToolBarMode(ToolBarFragment.ToolBarMode.RECOVER);
    }
}
