/*
 * Drives the exam screen's toolbar. A question counter opens the question picker, and collect,
 * answer, remove, recover, settings and submit buttons are shown or hidden according to the
 * ToolBarMode. Clicks are forwarded to the QuestionSettingData passed to setExchangeData. The
 * pages report back through notiyfyExamInfo and notiyfyCollectionStatus. Mode, position, total and
 * collected state are kept in fields, so they can be set before the view exists and are applied
 * once initBody builds it.
 */
package com.galvenex.osta.exam.toolbar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvenex.osta.R;
import com.galvenex.osta.base.BaseFragment;
import com.galvenex.osta.exam.BaseExamActivity;
import com.galvenex.osta.exam.QuestionSettingData;
import com.galvenex.osta.http.entity.ExamEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 答题页的工具栏：题号（选题）、收藏、答案、移除、恢复、设置、交卷，按模式显示
 */
public class ToolBarFragment extends BaseFragment implements IToolBar {

    /**
     * 各个答题页面的模式
     */
    public enum ToolBarMode {
        NORMAL, ORDER, RANDOM, EXAM, REGULAR_EXAM, COLLECTION, ERROR, RECOVER
    }

    /**
     * Shared by instance(), so every exam screen uses the same toolbar object.
     */
    private static ToolBarFragment fragment;

    /**
     * The object is created lazily on the first call. Every later caller gets the same object,
     * with whatever mode and position it last held.
     */
    public static ToolBarFragment instance() {
        if (fragment == null) {
            fragment = new ToolBarFragment();
        }
        return fragment;
    }

    private ToolBarMode mode = ToolBarMode.NORMAL;
    private QuestionSettingData exchangeData;
    /**
     * curIndex is the 0-based index of the shown question and total is the question count. Both
     * are set by notiyfyExamInfo.
     */
    private int curIndex;
    private int total;
    private boolean isCollected;

    private TextView jumpTv;
    private TextView collectionTv;
    private TextView answerTv;
    private TextView removeTv;
    private TextView recoverTv;
    private TextView settingTv;
    private TextView submitTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so its root's own layout params are not
        // applied.
        View v = inflater.inflate(R.layout.fragment_exam_toolbar, null);
        initData();
        initBody(v);
        return v;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initBody(View v) {
        jumpTv = (TextView) v.findViewById(R.id.exam_question_jump);
        collectionTv = (TextView) v.findViewById(R.id.exam_question_collection);
        answerTv = (TextView) v.findViewById(R.id.exam_question_answer);
        removeTv = (TextView) v.findViewById(R.id.exam_question_remove);
        recoverTv = (TextView) v.findViewById(R.id.exam_question_recover);
        settingTv = (TextView) v.findViewById(R.id.exam_question_setting);
        submitTv = (TextView) v.findViewById(R.id.exam_question_submit);

        jumpTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChooseQuestion();
            }
        });
        // The collect, answer, remove, recover and submit listeners call exchangeData when
        // clicked, so setExchangeData must have run before any of them is clicked.
        collectionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exchangeData.collection();
                // 收藏状态以当前题目为准
                List<ExamEntity> dataList = ((BaseExamActivity) getActivity()).getDataList();
                // After collection() runs, the star is refreshed from the activity's list. The
                // check skips the refresh when curIndex is past the end of that list.
                if (curIndex < dataList.size()) {
                    notiyfyCollectionStatus(dataList.get(curIndex).getIs_collected());
                }
            }
        });
        answerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exchangeData.showAnswer();
            }
        });
        removeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exchangeData.remove();
            }
        });
        recoverTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 错题页面恢复的是错题，移除页面恢复的是被移除的题
                if (ToolBarMode.ERROR.equals(mode)) {
                    exchangeData.recoverError();
                } else {
                    exchangeData.recover();
                }
            }
        });
        settingTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SettingDialogFragment().show(getFragmentManager(), "setting");
            }
        });
        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exchangeData.submit();
            }
        });
        showByMode();
        showExamInfo();
        showCollectionStatus();
    }

    /**
     * 打开选题对话框，题号从1开始
     */
    private void showChooseQuestion() {
        List<ChooseQuestionData.Status> statusList = new ArrayList<ChooseQuestionData.Status>();
        List<ExamEntity> dataList = ((BaseExamActivity) getActivity()).getDataList();
        // One status is added per question in the activity's list order, so grid cell i matches
        // question i.
        for (ExamEntity e : dataList) {
            statusList.add(e.isUserAnswered() ? ChooseQuestionData.Status.ANSWER : ChooseQuestionData.Status.NOT_ANSWER);
        }
        ChooseQuestionData data = new ChooseQuestionData();
        // The picker's position is 1-based like the counter: curIndex 2 becomes 3, and an empty
        // set gives 0.
        data.setCurPos(total == 0 ? 0 : curIndex + 1);
        data.setQuestionList(statusList);
        ChooseQuestionFragment chooseFragment = ChooseQuestionFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ChooseQuestionFragment.K_QUESTION_LIST, data);
        chooseFragment.setArguments(bundle);
        chooseFragment.show(getFragmentManager(), "chooseQuestion");
    }

    private void showByMode() {
        // The show methods return early until initBody has found the views. initBody then applies
        // the stored fields itself.
        if (jumpTv == null) {
            return;
        }
        // Example: EXAM and REGULAR_EXAM leave only the counter and submit. NORMAL, ORDER and
        // RANDOM show collect, answer, settings and remove. RECOVER and ERROR show collect, answer
        // and settings plus recover. COLLECTION shows only collect, answer and settings besides
        // the counter.
        boolean isExam = ToolBarMode.EXAM.equals(mode) || ToolBarMode.REGULAR_EXAM.equals(mode);
        boolean canRemove = ToolBarMode.NORMAL.equals(mode) || ToolBarMode.ORDER.equals(mode)
                || ToolBarMode.RANDOM.equals(mode);
        boolean canRecover = ToolBarMode.RECOVER.equals(mode) || ToolBarMode.ERROR.equals(mode);
        collectionTv.setVisibility(isExam ? View.GONE : View.VISIBLE);
        answerTv.setVisibility(isExam ? View.GONE : View.VISIBLE);
        settingTv.setVisibility(isExam ? View.GONE : View.VISIBLE);
        removeTv.setVisibility(canRemove ? View.VISIBLE : View.GONE);
        recoverTv.setVisibility(canRecover ? View.VISIBLE : View.GONE);
        submitTv.setVisibility(isExam ? View.VISIBLE : View.GONE);
    }

    private void showExamInfo() {
        if (jumpTv == null) {
            return;
        }
        // Example: curIndex 2 with total 10 shows "3/10", and a total of 0 shows "0/0".
        jumpTv.setText((total == 0 ? 0 : curIndex + 1) + "/" + total);
    }

    private void showCollectionStatus() {
        if (collectionTv == null) {
            return;
        }
        collectionTv.setSelected(isCollected);
    }

    public void setToolBarMode(ToolBarMode mode) {
        this.mode = mode;
        showByMode();
    }

    public ToolBarMode getExamMode() {
        return mode;
    }

    public void setExchangeData(QuestionSettingData exchangeData) {
        this.exchangeData = exchangeData;
    }

    /**
     * 当前题目的位置，从0开始
     */
    public int getCurIndex() {
        return curIndex;
    }

    /**
     * Forwards to exchangeData, so setExchangeData must have been called first.
     */
    public void jumpToPage(int pos) {
        exchangeData.jumpToPage(pos);
    }

    @Override
    public void notiyfyExamInfo(int curPos, int total) {
        this.curIndex = curPos;
        this.total = total;
        showExamInfo();
    }

    @Override
    public void notiyfyCollectionStatus(boolean isCollected) {
        this.isCollected = isCollected;
        showCollectionStatus();
    }
}
