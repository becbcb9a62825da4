/*
 * Exam screen for judged-type questions. It filters the application's shared question list to
 * non-excluded entries whose type is QuestionType.Judged. It passes the result to the base exam
 * screen via setDataList.
 */
package com.galvenex.osta.exam.special;

import com.galvenex.osta.R;
import com.galvenex.osta.base.BaseApplication;
import com.galvenex.osta.exam.BaseExamActivity;
import com.galvenex.osta.http.entity.ExamEntity;
import com.galvenex.osta.http.entity.QuestionType;

import java.util.ArrayList;
import java.util.List;

public class JudgedActivity extends BaseExamActivity {
    /**
     * 设置标题
     */
    @Override
    protected void reInitTitle() {
        showOtherImage(false);
        setTitleName(getString(R.string.special_judged));
    }

    @Override
    protected void setExamData() {
        BaseApplication baseApplication = (BaseApplication) getApplication();
        List<ExamEntity> judgedList = new ArrayList<>();
        for (ExamEntity e : baseApplication.getDataList()) {
            // Excluded entries are dropped before the type test, the same pair of conditions
            // SpecialFragment uses when it counts this category for its menu row.
            if (!e.getIs_excluded() && e.getType() == QuestionType.Judged) {
                judgedList.add(e);
            }
        }
        setDataList(judgedList);
    }
}
