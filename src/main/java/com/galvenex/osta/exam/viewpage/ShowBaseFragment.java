/*
 * Shows one exam question as a ListView with a title row, one row per choice, an answer row, a
 * confirm button for Multi and Analysis questions, and a show-answer row in simulated tests.
 * setData must be called before the view is created, because initData reads the entity at once,
 * and the parent fragment must be a BaseExamFragment. A single-choice tap commits at once, while
 * Multi and Analysis questions gather choices until confirm is pressed. Committing marks the
 * question answered in the database, updates the answer row, adds to the shared ExamScoreData
 * total or reveals the answer, depending on mode, and notifies the IAnsweredListener.
 */
package com.galvenex.osta.exam.viewpage;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.galvenex.osta.R;
import com.galvenex.osta.base.BaseAdapterItem;
import com.galvenex.osta.base.BaseFragment;
import com.galvenex.osta.db.DBUtil;
import com.galvenex.osta.exam.BaseExamFragment;
import com.galvenex.osta.exam.ExamScoreData;
import com.galvenex.osta.http.entity.ExamEntity;
import com.galvenex.osta.http.entity.QuestionType;
import com.galvenex.osta.util.BitmapUtil;
import com.galvenex.osta.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class ShowBaseFragment extends BaseFragment {
    
    private ListView listView;
    private List<BaseAdapterItem> list = new ArrayList<BaseAdapterItem>();
    private BaseAdapter mAdapter;
    private ExamEntity data;
    private ExamAdapterAnswerItem m_answer;
    private IAnsweredListener m_listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // initData runs before initBody because it builds mAdapter, which initBody attaches to the
        // ListView.
        View v = inflater.inflate(R.layout.fragment_question_show, null);
        initData();
        initBody(v);
        return v;
    }

    public void setData(ExamEntity data) {
        this.data = data;
    }

    @Override
    protected void initData() {
        // Clearing first keeps a re-created view from duplicating rows.
        list.clear();
        addListViewItem_Title();
        for (final ExamEntity.ChoiceEntity choiceE : data.getAnswer_array()) {
            String choiceImageStr = choiceE.getImgUrl();
            // The choice image arrives as a string and is turned into a Bitmap by BitmapUtil.
            Bitmap choiceImagebitmap = BitmapUtil.stringToBtimap(choiceImageStr);

            final ExamAdapterChoiceItem listItem_Choice = new ExamAdapterChoiceItem(choiceE.getIndex(), choiceE.getContent(), choiceImagebitmap);
            View.OnClickListener listener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Once the question is answered, taps on choices are ignored.
                    if(!data.isUserAnswered()){
                        listItem_Choice.setSelected(mAdapter, !listItem_Choice.isChoose());
                        String choice = choiceE.getIndex();
                        // For any type other than Multi and Analysis, the tapped index replaces
                        // all earlier choices and is committed immediately.
                        if(data.getType() != QuestionType.Multi && data.getType() != QuestionType.Analysis){
                            data.getUserChoices().clear();
                            data.getUserChoices().add(choice);
                            updateDBAnswerStatus();
                            afterChoose();
                        }else{
                            // Multi and Analysis toggle the index in or out of the choice list,
                            // and nothing is saved until the confirm button is pressed.
                            if(data.getUserChoices().contains(choice)){
                                data.getUserChoices().remove(choice);
                            }else{
                                data.getUserChoices().add(choice);
                            }
                        }
                    }
                }
            };
            listItem_Choice.setListener(listener);

            list.add(listItem_Choice);
        }
        addListViewItem_Answer();
        // The rows are added in a fixed order: title, choices, answer, then the optional confirm
        // and show-answer rows.
        if (data.getType() == QuestionType.Multi || data.getType() == QuestionType.Analysis) {
            addListViewItem_MutiSureBtn();
        }
        if (isExamMode()) {
            addListViewItem_ShowAnswer();
        }
        mAdapter = new ShowAdapter(getActivity(), list);
    }

    private void addListViewItem_Title() {
        String titleImageStr = data.getTitle_url();
        Bitmap bitmap = BitmapUtil.stringToBtimap(titleImageStr);
        String title = data.getTitle();
        // Drops everything up to and including the first dot, so "3.Which tool" becomes "Which
        // tool". A title with no dot is kept whole.
        if(title.indexOf(".") != -1)
            title = title.substring(title.indexOf(".") + 1, title.length());
        ExamAdapterTitleItem listItem_Title = new ExamAdapterTitleItem(data.getType(), title, bitmap);
        list.add(listItem_Title);
    }

    private void addListViewItem_Answer() {
        // m_answer is kept so that afterChoose and showAnswer can update this row later.
        m_answer = new ExamAdapterAnswerItem(data.getAnswer_correct());
        list.add(m_answer);
    }

    private void addListViewItem_MutiSureBtn() {
        ExamMuiltAnswerBtnItem listItem_MutiAnswer = new ExamMuiltAnswerBtnItem();
        listItem_MutiAnswer.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // An empty selection only shows a toast, and nothing is stored.
                if(data.getUserChoices().size() == 0){
                    ToastUtil.show(getActivity(), getString(R.string.exam_questiont_unchoose));
                }else{
                    updateDBAnswerStatus();
                    afterChoose();
                }
            }
        });
        list.add(listItem_MutiAnswer);
    }

    private void addListViewItem_ShowAnswer() {
        BaseAdapterItem listItem_showAnswer = new ExamAdapterShowAnswerItem();
        listItem_showAnswer.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The answer can be revealed only after the question has been answered; before
                // that, a long toast is shown instead.
                if (data.isUserAnswered()) {
                    showAnswer();
                } else {
                    ToastUtil.showLong(getActivity(), "答题后方可显示答案");
                }
            }
        });
        list.add(listItem_showAnswer);
    }

    @Override
    protected void initBody(View v) {
        listView = (ListView) v.findViewById(R.id.exam_question_show_listview);
        listView.setAdapter(mAdapter);

        // When an answered question is shown again, afterChoose refreshes the answer row but skips
        // scoring, since the answered flag is already set. The stored choices are then re-marked
        // as selected.
        if (data.isUserAnswered()) {
            afterChoose();
            for (BaseAdapterItem be : list) {
                if (be instanceof ExamAdapterChoiceItem) {
                    ExamAdapterChoiceItem formatBe = (ExamAdapterChoiceItem) be;
                    if (data.getUserChoices().contains(formatBe.getIndex())) {
                        formatBe.setSelected(mAdapter, true);
                    }
                }
            }
        }
    }

    private boolean isExamMode() {
        // The cast throws ClassCastException if the parent fragment is not a BaseExamFragment.
        return ((BaseExamFragment) getParentFragment()).isSimulateTest();
    }

    public boolean isRegularMode() {
        return ((BaseExamFragment) getParentFragment()).isRegularTest();
    }

    private void afterChoose() {
        // The answer row is refreshed on every call, even when no listener is set.
        m_answer.updateUserAnswerStatus(data.getUserChoices());
        // This guard runs scoring and the callback at most once per question, and only when a
        // listener is set. Without a listener, the answered flag is not set here.
        if (getAnsweredListener() != null && !data.isUserAnswered()) {
            countExamModeScoreOrShowAnswer();
            // The flag is set after scoring, so countExamModeScoreOrShowAnswer runs only once for
            // a question.
            data.setUserAnswered(true);
            if (m_answer.getStatus()) {
                getAnsweredListener().anseredIsTrue();
            } else {
                getAnsweredListener().anseredIsFalse();
            }
        }
        // Asks the list to scroll to its end so that the answer row comes into view.
        listView.setSelection(mAdapter.getCount());
    }

    private void countExamModeScoreOrShowAnswer() {
        // Practice mode, which is neither a simulated nor a regular test, reveals the answer at
        // once. Test modes add the question's score to the shared total only when the answer is
        // correct, so a total of 10 plus a score of 2 gives 12.
        if (!isExamMode() && !isRegularMode()) {
            showAnswer();
        } else {
            if (m_answer.getStatus()) {
                int score = data.getScore();
                ExamScoreData.instance().setScore(ExamScoreData.instance().getScore() + score);
            }
        }
        
    }

    private void updateDBAnswerStatus() {
        // A new DBUtil is created on each call. It marks both the entity and the stored row for
        // this id as answered, using flag 1.
        DBUtil dbhelper = new DBUtil(getActivity());
        data.setIs_answered(true);
        dbhelper.updateWhetherAnswer(1, data.getId());
    }

    public void showAnswer() {
        m_answer.setShow(mAdapter, true);
        listView.setSelection(mAdapter.getCount());
    }

    public IAnsweredListener getAnsweredListener() {
        return m_listener;
    }

    public void setAnsweredListener(IAnsweredListener m_listener) {
        this.m_listener = m_listener;
    }
    
    
}
