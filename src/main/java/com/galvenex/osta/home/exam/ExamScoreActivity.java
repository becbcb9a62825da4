/*
 * Shows the signed-in user's exam result for the current question bank and lets a locally stored
 * score be uploaded. initData looks up a cached ExamScoreData for the user and bank; when none is
 * found it wraps the content in a loading layout and calls examPlanQuery. initBody then uses that
 * same field to pick one of two panels: the upload panel when a cached record exists, the result
 * panel otherwise. examPlanQuery fetches the exam plan, fills the result panel, and resolves the
 * loading layout to either the content or an empty view.
 */
package com.galvenex.osta.home.exam;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvolix.get.model.IModelBinding;
import com.galvenex.osta.R;
import com.galvenex.osta.base.TitleBarActivity;
import com.galvenex.osta.db.data.BookOperator;
import com.galvenex.osta.exam.ExamScoreData;
import com.galvenex.osta.exam.ExamScoreSubmit;
import com.galvenex.osta.http.base.UIListener;
import com.galvenex.osta.http.entity.DBBookEntity;
import com.galvenex.osta.http.model.ExamPlanEntity;
import com.galvenex.osta.http.user.UserApiClient;
import com.galvenex.osta.http.user.examPlanQuery.ExamPlanQueryBinding;
import com.galvenex.osta.sphelp.BankHelp;
import com.galvenex.osta.sphelp.ExamHelp;
import com.galvenex.osta.sphelp.UserInfoHelp;
import com.galvenex.osta.util.ImageloadUtil;
import com.galvenex.osta.util.ProgressDialogFragment;
import com.galvenex.osta.util.StringUtil;
import com.galvenex.osta.view.CircleImageView;
import com.galvenex.osta.view.loading.LoadingLayout;

public class ExamScoreActivity extends TitleBarActivity {
    /**
     * Panel that holds the upload button; it is visible only while a cached score record exists.
     */
    private LinearLayout examscore_noscore_ll;
    private Button examsoce_upload_btn;//上传成绩
    /**
     * Panel with the avatar, bank name, exam details and score; it is visible when no cached
     * record exists or after an upload succeeds.
     */
    private RelativeLayout examscore_hasscore_ll;

    private CircleImageView head_iv;
    private TextView library_name_text_tv;
    private TextView exam_name_tv;
    private TextView exam_number_tv;
    private TextView exam_center_tv;
    private TextView exam_score_tv;
    private ImageView exam_stamp_iv;

    /**
     * Created lazily by initLoadingLayout; examPlanQuery reports its outcome through it, so it
     * must be wrapped before that method runs, and every caller here wraps it first.
     */
    private LoadingLayout loadingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_score);
    }

    @Override
    protected void reInitTitle() {
        setBackImg(R.drawable.arrow_back);
        setTitleName(R.string.home_main_examscore);
        showOtherImage(false);
    }

    @Override
    protected void initData() {
        String libraryId = BankHelp.getCurrentBankId(this);
        // With no current bank there is no cache key, so the code goes straight to the query,
        // which then shows the empty view because the bank id is empty.
        if (StringUtil.isEmpty(libraryId)) {
            initLoadingLayout();
            examPlanQuery();
        } else {
            String userId = UserInfoHelp.getInstance(this).getUuid();
            // The cache key is the user id concatenated with the bank id: user "u1" and bank "b7"
            // read the record stored under "u1b7".
            examScoreData = ExamHelp.getInstance(this).getExamInfo(userId + libraryId);
            if (examScoreData == null) {
                initLoadingLayout();
                examPlanQuery();
            }
        }
    }

    private void initLoadingLayout() {
        // The guard wraps the content only once; a second call neither re-wraps nor shows the
        // loading state again.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.examscore_content_ll));
            loadingLayout.showLoading();
        }
    }

    @Override
    protected void initBody() {
        examscore_noscore_ll = (LinearLayout) findViewById(R.id.examscore_noscore_ll);
        examsoce_upload_btn = (Button) findViewById(R.id.examsoce_upload_btn);

        examscore_hasscore_ll = (RelativeLayout) findViewById(R.id.examscore_hasscore_ll);
        head_iv = (CircleImageView) findViewById(R.id.head_iv);
        library_name_text_tv = (TextView) findViewById(R.id.library_name_text_tv);
        exam_name_tv = (TextView) findViewById(R.id.exam_name_tv);
        exam_number_tv = (TextView) findViewById(R.id.exam_number_tv);
        exam_center_tv = (TextView) findViewById(R.id.exam_center_tv);
        exam_score_tv = (TextView) findViewById(R.id.exam_score_tv);
        exam_stamp_iv = (ImageView) findViewById(R.id.exam_stamp_iv);

        // A null record means nothing is waiting to be uploaded, so the result panel shows; a
        // cached record shows the upload panel instead.
        if (examScoreData == null) {
            examscore_noscore_ll.setVisibility(View.GONE);
            examscore_hasscore_ll.setVisibility(View.VISIBLE);
        } else {
            examscore_noscore_ll.setVisibility(View.VISIBLE);
            examscore_hasscore_ll.setVisibility(View.GONE);
        }

        examsoce_upload_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a cached record the click does nothing.
                if (examScoreData != null) {
                    ProgressDialogFragment.ProgressDialog progressDialog = new ProgressDialogFragment.ProgressDialog(ExamScoreActivity.this);
                    progressDialog.setTextRes(R.string.exam_upload_witing);
                    ExamScoreSubmit examScoreSubmit = new ExamScoreSubmit(ExamScoreActivity.this, progressDialog,
                            examScoreData);
                    examScoreSubmit.setType(1);
                    examScoreSubmit.uploadRegularExamScore();
                    examScoreSubmit.setExamUploadListener(new ExamScoreSubmit.ExamUploadListener() {
                        @Override
                        public void callBackSuccess() {
                            // After a successful upload, switch to the result panel and fetch the
                            // exam plan again to fill it.
                            examscore_noscore_ll.setVisibility(View.GONE);
                            examscore_hasscore_ll.setVisibility(View.VISIBLE);
                            initLoadingLayout();
                            examPlanQuery();
                        }
                    });
                }
            }
        });
    }

    /**
     * Cached score record for the current user and bank, set in initData; null means none was
     * found, and that decides both the visible panel and whether the upload button acts.
     */
    private ExamScoreData examScoreData;

    public void examPlanQuery() {
        final String currentBankId = BankHelp.getCurrentBankId(this);
        // An empty bank id skips the request and shows the generic empty view.
        if (!StringUtil.isEmpty(currentBankId)) {
            UserApiClient.getInstance().examPlanQuery(this, currentBankId, new UIListener() {
                @Override
                public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                    if (isSuccess) {
                        ExamPlanQueryBinding binding = (ExamPlanQueryBinding) modelBinding;
                        String url = UserInfoHelp.getInstance(ExamScoreActivity.this).getAvatarUrl();
                        // Falls back to the bundled default avatar when no avatar URL is stored.
                        if (!StringUtil.isEmpty(url)) {
                            ImageloadUtil.getInstance().displayHeaderImage(ExamScoreActivity.this, url, head_iv);
                        } else {
                            head_iv.setImageResource(R.drawable.default_head_img);
                        }
                        ExamPlanEntity examPlanEntity = binding.getDisplayData();
                        if (examPlanEntity != null) {
                            String examCenterName = examPlanEntity.getExamCenterName();
                            String examNumber = examPlanEntity.getExamNumber();
                            String name = examPlanEntity.getName();
                            BookOperator operator = new BookOperator();
                            // The bank name comes from the local book table, looked up by the same
                            // bank id that was sent in the request.
                            DBBookEntity bookentity = operator.queryById(currentBankId);
                            library_name_text_tv.setText(bookentity.getBookName());
                            exam_name_tv.setText(name);
                            exam_number_tv.setText(examNumber);
                            exam_center_tv.setText(examCenterName);
                            String theoryScore = examPlanEntity.getTheoryScore();
                            // A plan without a theory score shows the "no score" empty view, even
                            // though the name, number and centre were already filled in.
                            if (StringUtil.isEmpty(theoryScore)) {
                                loadingLayout.showEmptyView(R.string.examscore_empty_text);
                            } else {
                                // theoryScore must be a plain integer string for parseInt here.
                                int score = Integer.parseInt(theoryScore);
                                exam_score_tv.setText(theoryScore);
                                int passLine = BankHelp.getCurrentBankPassLine(ExamScoreActivity.this);
                                // A score equal to the pass line counts as passing: with a pass
                                // line of 60, a score of 58 gets the ungood stamp and a score of
                                // 60 gets the good one.
                                if (score < passLine) {
                                    exam_stamp_iv.setImageResource(R.drawable.exam_score_ungood);
                                } else {
                                    exam_stamp_iv.setImageResource(R.drawable.exam_score_good);
                                }
                                loadingLayout.hideLoading();
                            }
                        } else {
                            loadingLayout.showEmptyView(R.string.examscore_empty_text);
                        }
                    } else {
                        // A failed request shows the empty view without the "no score" text.
                        loadingLayout.showEmptyView();
                    }
                }
            });
        } else {
            loadingLayout.showEmptyView();
        }
    }

}
