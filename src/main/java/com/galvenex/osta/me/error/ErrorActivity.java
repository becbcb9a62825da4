/*
 * Shows the wrongly answered questions as an exam: setExamData keeps every entry of the
 * application's shared question list with a failed count above zero, passes them to the base exam
 * activity and switches the shared toolbar to error mode.
 */
package com.galvenex.osta.me.error;

import com.galvenex.osta.R;
import com.galvenex.osta.base.BaseApplication;
import com.galvenex.osta.exam.BaseExamActivity;
import com.galvenex.osta.exam.toolbar.ToolBarFragment;
import com.galvenex.osta.http.entity.ExamEntity;

import java.util.ArrayList;
import java.util.List;

public class ErrorActivity extends BaseExamActivity {

    @Override
    protected void reInitTitle() {
        setTitleName(getString(R.string.home_center_error));
        showOtherImage(false);
    }

    @Override
    protected void setExamData() {
        BaseApplication app = (BaseApplication) getApplication();
        List<ExamEntity> errorList = new ArrayList<>();
        for(ExamEntity e: app.getDataList()){
            // A question stays here after a later correct answer as long as its failed count is
            // above zero; excluded questions are not filtered out.
            if(e.getFailed_count() > 0){
                errorList.add(e);
            }
        }
        setDataList(errorList);
        ToolBarFragment.instance().setToolBarMode(ToolBarFragment
                .ToolBarMode.ERROR);
    }
}
