/*
 * Hosts the practice screen: a toolbar fragment in its own container and the exam and help
 * fragments in a second one, with subclasses supplying the questions through setExamData. Before
 * that data is set, initData links the exam and toolbar fragments through one QuestionSettingData.
 * On destroy, it clears answers in the application's question list and returns the toolbar to
 * normal mode. Leaving with back clears the ExamScoreData singleton, and in regular exam mode it
 * first asks for confirmation.
 */
package com.galvenex.osta.exam;

import android.content.Intent;
import android.os.Bundle;

import com.galvenex.osta.R;
import com.galvenex.osta.base.BaseApplication;
import com.galvenex.osta.base.FragmentItem;
import com.galvenex.osta.base.TitleBarActivity;
import com.galvenex.osta.db.DBUtil;
import com.galvenex.osta.exam.regular.RegularCameraFragment;
import com.galvenex.osta.exam.toolbar.ToolBarFragment;
import com.galvenex.osta.http.entity.ExamEntity;
import com.galvenex.osta.sphelp.SettingHelp;
import com.galvenex.osta.view.HintDialog;

import java.util.List;

/**
 * BaseExamActivity
 * 1.实现练习功能
 * 2.包含三个界面：练习界面、工具栏、帮助界面
 * 3.处理 对于三个界面的显示
 * 4.处理考试的结果
 */

public abstract class BaseExamActivity extends TitleBarActivity {

    /**
     * These constants index list, so their values must match the order of the array below.
     */
    static public final int BASE_EXAM = 0;// 基础练习
    static public final int TOOL_BARS = 1;// 工具栏
    static public final int HELP_FRAG = 2;// 帮助界面


    private FragmentItem[] list = new FragmentItem[]{
            new FragmentItem("练习", BaseExamFragment.instance()),
            new FragmentItem("工具栏", ToolBarFragment.instance()),
            new FragmentItem("帮助", HelpFragment.instance())
    };

    protected FragmentItem[] getFragmentList() {
        return list;
    }

    private List<ExamEntity> dataList;


    public List<ExamEntity> getDataList() {
        return dataList;
    }

    public void setDataList(List<ExamEntity> dataList) {
        this.dataList = dataList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_exam);
    }

    protected abstract void setExamData();

    @Override
    protected void initData() {
        // The shared exchange data is attached to both fragments before the subclass loads its
        // questions.
        initExchangeData();
        setExamData();
    }

    /**
     * init exchange data for fragments
     */
    private void initExchangeData() {
        QuestionSettingData infoChangeData = new QuestionSettingData(this,
                BaseExamFragment.instance(), ToolBarFragment.instance());
        BaseExamFragment.instance().setExchangeData(infoChangeData);
        ToolBarFragment.instance().setExchangeData(infoChangeData);

    }


    @Override
    protected void initBody() {
        // The help fragment goes into the same container as the exam fragment.
        showFragmentById(list[TOOL_BARS].getFragment(), R.id.base_exam_toolbar_fragment);
        showFragment(list[BASE_EXAM], R.id.base_exam_fragment);
        // Help is shown only while the SettingHelp flag is set; clearing it at once means later
        // entries skip it.
        if (SettingHelp.getHelp(this)) {
            showFragment(list[HELP_FRAG], R.id.base_exam_fragment);
            SettingHelp.setHelp(this, false);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 恢复答题
        BaseApplication app = (BaseApplication) getApplication();
        // This resets the application's question list, not this activity's dataList, clearing each
        // question's answered flag and choices.
        for (ExamEntity e : app.getDataList()) {
            e.setUserAnswered(false);
            e.getUserChoices().clear();
        }
        // 恢复界面
        ToolBarFragment toolBarFrag = (ToolBarFragment) list[TOOL_BARS].getFragment();
        toolBarFrag.setToolBarMode(ToolBarFragment.ToolBarMode.NORMAL);
    }

    @Override
    protected void backBtnFunc() {
        // Only regular exam mode asks before leaving; every other mode finishes and clears the
        // score at once.
        if (ToolBarFragment.ToolBarMode.REGULAR_EXAM.equals(
                ((ToolBarFragment) list[TOOL_BARS].getFragment()).getExamMode())) {
            showExamHintDailog();
        } else {
            finish();
            clearExamScoreData();
        }
    }

    private void showExamHintDailog() {
        HintDialog dialog = new HintDialog(this);
        dialog.setOnDailogActionListener(new HintDialog.OnDailogActionListener() {
            @Override
            public void onConfirm() {
                finish();
                clearExamScoreData();
            }

            // Cancelling keeps the activity open and the score data untouched.
            @Override
            public void onCancel() {

            }
        });
        dialog.showOpeator(true, true, 0, getString(R.string.regular_exam_back_tips));
    }

    /**
     * 清空考试记录
     */
    private void clearExamScoreData() {
        // Score becomes 0 and duration an empty string, and the image file, image http and answer
        // lists are emptied.
        ExamScoreData.instance().setScore(0);
        ExamScoreData.instance().setDuration("");
        ExamScoreData.instance().clearImageFileList();
        ExamScoreData.instance().clearImageHttpList();
        ExamScoreData.instance().clearAnswersList();
    }

    /**
     * 判断是否全部题目都答完了
     *
     * @return true:全部题目都答完 false:有的题目没有答
     */
    protected boolean isAllExamComplete(List<ExamEntity> datalist) {
        // A null list counts as not complete, while an empty list returns true because the loop
        // finds no unanswered question; for three questions with the second unanswered, the loop
        // returns false at the second.
        if (datalist != null) {
            for (ExamEntity e : datalist) {
                if (!e.getIs_answered()) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 重置题目完成的状态
     */
    protected void clearExamComplete(List<ExamEntity> datalist) {
        if (datalist != null) {
            for (ExamEntity e : datalist) {
                e.setIs_answered(false);
            }
            // In-memory flags are cleared at once on the calling thread; the database rows, each
            // set to 0 by id, catch up later on this background thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    DBUtil dbhelper = new DBUtil(getApplicationContext());
                    for (ExamEntity e : datalist) {
                        dbhelper.updateWhetherAnswer(0, e.getId());
                    }
                }
            }).start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful camera results are passed on to the exam fragment; any other request or
        // result code is dropped.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RegularCameraFragment.REQUEST_OF_CAMERA:
                    ((BaseExamFragment) list[BASE_EXAM].getFragment()).onActivityResult(requestCode, resultCode, data);
                    break;
                default:
            }
        }
    }
}
