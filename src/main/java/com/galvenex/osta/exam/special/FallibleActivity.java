/*
 * Exam screen for the special_failible category. It walks the application's shared question list
 * and keeps entries that are not excluded and have failed more than twice. It then hands that
 * subset to the base exam screen through setDataList.
 */
package com.galvenex.osta.exam.special;

import com.galvenex.osta.R;
import com.galvenex.osta.base.BaseApplication;
import com.galvenex.osta.exam.BaseExamActivity;
import com.galvenex.osta.http.entity.ExamEntity;

import java.util.ArrayList;
import java.util.List;

public class FallibleActivity extends BaseExamActivity {
    /**
     * 设置标题
     */
    @Override
    protected void reInitTitle() {
        showOtherImage(false);
        setTitleName(getString(R.string.special_failible));
    }

    @Override
    protected void setExamData() {
        BaseApplication baseApplication = (BaseApplication) getApplication();
        List<ExamEntity> fallibleList = new ArrayList<>();
        for (ExamEntity e : baseApplication.getDataList()) {
            // The comparison is strict, so a question failed 3 times is kept and one failed 2
            // times is not; SpecialFragment applies the same test to get the count shown on its
            // row.
            if (!e.getIs_excluded() && e.getFailed_count() > 2) {
                fallibleList.add(e);
            }
        }
        setDataList(fallibleList);
    }
}
