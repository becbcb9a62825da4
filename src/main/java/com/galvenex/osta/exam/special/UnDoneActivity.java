package com.galvenex.osta.exam.special;

import com.galvenex.osta.R;
import com.galvenex.osta.base.BaseApplication;
import com.galvenex.osta.exam.BaseExamActivity;
import com.galvenex.osta.http.entity.ExamEntity;

import java.util.ArrayList;
import java.util.List;

public class UnDoneActivity extends BaseExamActivity {
    /**
     * 设置标题
     */
    @Override
    protected void reInitTitle() {
        showOtherImage(false);
        setTitleName(getString(R.string.special_undone));
    }

    @Override
    protected void setExamData() {
        BaseApplication baseApplication = (BaseApplication) getApplication();
        List<ExamEntity> unDoneList = new ArrayList<>();
        for (ExamEntity e : baseApplication.getDataList()) {
            // Undone means not answered yet. Excluded questions are skipped, as in the count shown
            // by SpecialFragment.
            if (!e.getIs_excluded() && !e.getIs_answered()) {
                unDoneList.add(e);
            }
        }
        setDataList(unDoneList);
    }
}
