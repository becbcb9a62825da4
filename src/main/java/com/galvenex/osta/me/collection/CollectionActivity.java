/*
 * Shows the bookmarked questions as an exam: setExamData keeps the entries of the application's
 * shared question list whose collected flag is set, passes them to the base exam activity and
 * switches the shared toolbar to collection mode.
 */
package com.galvenex.osta.me.collection;

import com.galvenex.osta.R;
import com.galvenex.osta.base.BaseApplication;
import com.galvenex.osta.exam.BaseExamActivity;
import com.galvenex.osta.exam.toolbar.ToolBarFragment;
import com.galvenex.osta.http.entity.ExamEntity;

import java.util.ArrayList;
import java.util.List;

public class CollectionActivity extends BaseExamActivity {

    @Override
    protected void reInitTitle() {
        setTitleName(getString(R.string.home_center_collection));
        showOtherImage(false);
    }

    @Override
    protected void setExamData() {
        BaseApplication app = (BaseApplication) getApplication();
        // A new list, so the shared list is left as it is; its entries are the same ExamEntity
        // objects, not copies.
        List<ExamEntity> collectionList = new ArrayList<>();
        for(ExamEntity e: app.getDataList()){
            if(e.getIs_collected()){
                collectionList.add(e);
            }
        }
        setDataList(collectionList);
        ToolBarFragment.instance().setToolBarMode(ToolBarFragment
                .ToolBarMode.COLLECTION);
    }
}
