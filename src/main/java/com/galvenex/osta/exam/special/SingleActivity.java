/*
 * Exam screen for single-type questions. It collects non-excluded entries of type
 * QuestionType.Single from the application's shared question list. It hands the collected list to
 * the base exam screen through setDataList.
 */
package com.galvenex.osta.exam.special;

import com.galvenex.osta.R;
import com.galvenex.osta.base.BaseApplication;
import com.galvenex.osta.exam.BaseExamActivity;
import com.galvenex.osta.http.entity.ExamEntity;
import com.galvenex.osta.http.entity.QuestionType;

import java.util.ArrayList;
import java.util.List;

public class SingleActivity extends BaseExamActivity {
    /**
     * 设置标题
     */
    @Override
    protected void reInitTitle() {
        showOtherImage(false);
        setTitleName(getString(R.string.special_single));
    }

    @Override
    protected void setExamData() {
        BaseApplication baseApplication = (BaseApplication) getApplication();
        List<ExamEntity> sigleList = new ArrayList<>();
        for (ExamEntity e : baseApplication.getDataList()) {
            // This matches the condition behind SpecialFragment's sigleNum, so the number on that
            // menu row comes from the same test.
            if (!e.getIs_excluded() && e.getType() == QuestionType.Single) {
                sigleList.add(e);
            }
        }
        setDataList(sigleList);
    }
}
