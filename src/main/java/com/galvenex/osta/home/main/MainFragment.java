/*
 * The home screen fragment shows the selected question bank's name and a scrolling tip. Its
 * buttons open practice, statistics, ranking, error, collection, score, application and regular
 * exam screens. Two shared fields, `type` and `currentBankLibrary`, gate most buttons: onCreate
 * fills them from the locally stored bank record, and each onResume refreshes them from the
 * library status request, which also sets the tip text in `memo`. Buttons that depend on the bank
 * first call operatorCurrentBank, which returns true only when the bank's local database exists
 * and is current; otherwise it starts a download and no screen opens. The regular exam path first
 * offers to upload a pending score, then asks the server to verify the user and maps failure codes
 * to dialogs.
 */
package com.galvenex.osta.home.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.get.model.DefaultFailModelBinding;
import com.garvolix.get.model.IModelBinding;
import com.galvenex.osta.R;
import com.galvenex.osta.bankstore.my.MyBankActivity;
import com.galvenex.osta.base.BaseFragment;
import com.galvenex.osta.db.data.BookOperator;
import com.galvenex.osta.exam.ExamScoreData;
import com.galvenex.osta.exam.ExamScoreSubmit;
import com.galvenex.osta.exam.regular.RegularActivity;
import com.galvenex.osta.home.apply.ApplyActivity;
import com.galvenex.osta.home.apply.ApplyListActivity;
import com.galvenex.osta.home.exam.ExamScoreActivity;
import com.galvenex.osta.home.exercise.ExerciseActivity;
import com.galvenex.osta.http.base.BaseHttpResult;
import com.galvenex.osta.http.base.UIListener;
import com.galvenex.osta.http.entity.DBBookEntity;
import com.galvenex.osta.http.library.LibraryApiClient;
import com.galvenex.osta.http.library.libraryStatus.LibraryStatusBinding;
import com.galvenex.osta.http.model.BankLibrarieModel;
import com.galvenex.osta.http.model.ExamPlanEntity;
import com.galvenex.osta.http.model.UserEntity;
import com.galvenex.osta.http.user.UserApiClient;
import com.galvenex.osta.http.user.getUser.GetUserBinding;
import com.galvenex.osta.left.identity.IdentityAuthActivity;
import com.galvenex.osta.left.reportguide.ReportGuideShowActivity;
import com.galvenex.osta.me.collection.CollectionActivity;
import com.galvenex.osta.me.count.CountActivity;
import com.galvenex.osta.me.error.ErrorActivity;
import com.galvenex.osta.me.rank.RankActivity;
import com.galvenex.osta.sphelp.BankHelp;
import com.galvenex.osta.sphelp.ExamHelp;
import com.galvenex.osta.sphelp.UserInfoHelp;
import com.galvenex.osta.util.DisplayUtil;
import com.galvenex.osta.util.FileUtils;
import com.galvenex.osta.util.ProgressDialogFragment;
import com.galvenex.osta.util.StringUtil;
import com.galvenex.osta.util.ToastUtil;
import com.galvenex.osta.util.downloader.BankDownloadOperator;
import com.galvenex.osta.view.HintDialog;
import com.galvenex.osta.view.ScrollTextView;

import java.util.List;

public class MainFragment extends BaseFragment{
    /**
     * Only the values 0 and 1 are ever assigned, but every check tests for nonzero, so any other
     * value would also unlock the bank-dependent buttons.
     */
    private int type = 0;//0--不可用，提示memo，1--可进入题库
    /**
     * Starts as a string resource set in initData, then is replaced by the server memo or a
     * non-empty error message; it is also the toast text when type is 0.
     */
    private String memo = "";
    /**
     * Static holder behind instance(); onDestroy clears it only while it still points at the
     * object being destroyed.
     */
    private static MainFragment fragment;
    private TextView main_apply_tv,main_applylist_tv,main_exercise_library_tv,main_exam_tv;//申请考试
    private LinearLayout main_instruction_ll,main_exercise_ll, main_right_ll;
    private LinearLayout main_count_ll,main_rank_ll,main_error_ll, main_collect_ll, main_examscore_ll;
    private ProgressDialogFragment dialogFragment;
    private ScrollTextView main_tips_scrollView;
    /**
     * Bank used by the exercise, statistics and exam paths; null when no bank is selected, and a
     * status reply may replace it with another bank or with null.
     */
    private BankLibrarieModel currentBankLibrary;
    /**
     * A new operator is created on every operatorCurrentBank call, so this field only holds the
     * most recent one.
     */
    private BankDownloadOperator downloadOperator;

    /**
     * Returns the same fragment object once created, until it is destroyed, so its fields persist
     * across calls.
     */
    public static MainFragment instance() {
        if (null == fragment) {
            fragment = new MainFragment();
        }
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this check, an older destroyed fragment could clear a newer one that instance()
        // has created since.
        if (fragment == this) {
            fragment = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An empty id means no bank is selected, so the else branch sets type to 0 and clears the
        // bank.
        String currentBankId = BankHelp.getCurrentBankId(getActivity());
        if(!StringUtil.isEmpty(currentBankId)){
            type = 1;
            BookOperator bookOperator = new BookOperator();
            // Looks up the stored record for the selected bank and copies it into the model below;
            // numeric fields become strings by concatenation with "".
            DBBookEntity dbBookEntity = bookOperator.queryById(currentBankId);

            currentBankLibrary = new BankLibrarieModel();
            currentBankLibrary.setId(dbBookEntity.getBookId());
            currentBankLibrary.setName(dbBookEntity.getBookName());
            currentBankLibrary.setTotalScore(dbBookEntity.getTotalScore() + "");
            currentBankLibrary.setCountTF(dbBookEntity.getCountTF() + "");
            currentBankLibrary.setCountSC(dbBookEntity.getCountSC() + "");
            currentBankLibrary.setCountMC(dbBookEntity.getCountMC() + "");
            currentBankLibrary.setCountAnlz(dbBookEntity.getCountAnlz() + "");
            currentBankLibrary.setExamTime(dbBookEntity.getExamTime());
            currentBankLibrary.setVersion(dbBookEntity.getVersion() + "");
            currentBankLibrary.setPassLine(dbBookEntity.getPassLine() + "");
        } else {
            type = 0;
            currentBankLibrary = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if(getActivity() != null) {
            // Null ids are normalized to "" so the status request is always sent; from 0 means a
            // failure updates the tip without a toast.
            String currentBankId = BankHelp.getCurrentBankId(getActivity());
            if (StringUtil.isEmpty(currentBankId)) {
                currentBankId = "";
            }

            RequestLibraryStatus(currentBankId, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initData must run before initBody, and both must run before the callbacks that write
        // into these views.
        View v = inflater.inflate(R.layout.fragment_home_main, null);
        initData();
        initBody(v);
        return v;
    }

    @Override
    protected void initData() {
        // Default tip, shown until a status reply replaces it.
        memo = getString(R.string.home_main_tips);
    }

    @Override
    protected void initBody(View v) {
        main_apply_tv = (TextView) v.findViewById(R.id.main_apply_tv);
        main_apply_tv.setOnClickListener(onClick());

        main_applylist_tv = (TextView) v.findViewById(R.id.main_applylist_tv);
        main_applylist_tv.setOnClickListener(onClick());

        main_tips_scrollView = (ScrollTextView) v.findViewById(R.id.main_tips_scrollView);

        int screenWidth = DisplayUtil.getDisplayWidth(getActivity());//获取屏幕宽度

        main_exercise_ll = (LinearLayout) v.findViewById(R.id.main_exercise_ll);
        // Worked example: a 1080 px wide screen with 30 dp = 90 px (density 3) gives (1080 - 90) /
        // 5 * 3 = 198 * 3 = 594 px. The integer division happens first, so the width is rounded
        // down to whole fifths; the tile is square.
        int exerciseWidth = (screenWidth - DisplayUtil.dip2px(getActivity(), 30))/5*3;//计算长度
        ViewGroup.LayoutParams exerciseParams = main_exercise_ll.getLayoutParams();
        exerciseParams.width = exerciseWidth;//设置长度
        exerciseParams.height = exerciseWidth;
        main_exercise_ll.setLayoutParams(exerciseParams);
        main_exercise_ll.setOnClickListener(onClick());
        main_exercise_library_tv = (TextView) v.findViewById(R.id.main_exercise_library_tv);
        // Shows the bank name read in onCreate; later status replies overwrite it when they carry
        // a bank.
        if(currentBankLibrary!=null)
            main_exercise_library_tv.setText(currentBankLibrary.getName());

        main_right_ll = (LinearLayout) v.findViewById(R.id.main_right_ll);
        ViewGroup.LayoutParams rightParams = main_right_ll.getLayoutParams();
        // Same example: 198 * 2 - 15 = 381 px wide. The height is copied from exerciseWidth, so
        // both columns are the same height.
        int rightWidth = (screenWidth - DisplayUtil.dip2px(getActivity(), 30))/5*2 - DisplayUtil.dip2px(getActivity(), 5);
        rightParams.width = rightWidth;
        rightParams.height = exerciseWidth;
        main_right_ll.setLayoutParams(rightParams);

         main_count_ll = (LinearLayout) v.findViewById(R.id.main_count_ll);
         main_count_ll.setOnClickListener(onClick());
         main_rank_ll = (LinearLayout) v.findViewById(R.id.main_rank_ll);
         main_rank_ll.setOnClickListener(onClick());
         main_error_ll = (LinearLayout) v.findViewById(R.id.main_error_ll);
         main_error_ll.setOnClickListener(onClick());
        main_collect_ll = (LinearLayout) v.findViewById(R.id.main_collect_ll);
        main_collect_ll.setOnClickListener(onClick());
        main_instruction_ll = (LinearLayout) v.findViewById(R.id.main_instruction_ll);
        main_instruction_ll.setOnClickListener(onClick());

        main_examscore_ll = (LinearLayout) v.findViewById(R.id.main_examscore_ll);
        main_examscore_ll.setOnClickListener(onClick());
        main_exam_tv = (TextView) v.findViewById(R.id.main_exam_tv);
        main_exam_tv.setOnClickListener(onClick());
    }

    /**
     * Each call builds a new listener; all views share the same dispatch on view id.
     */
    private View.OnClickListener onClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.main_apply_tv:
                        // Opening the application screen waits for the user request below to
                        // succeed.
                        RequestGetUser();
                        break;
                    case R.id.main_applylist_tv:
                        startActivity(new Intent(getActivity(), ApplyListActivity.class));
                        break;
                    case R.id.main_exercise_ll:
                        if(getActivity()!=null){
                            // With type 0 the exercise button sends the status request again with
                            // from 1, so a failure shows the reason in a toast. A successful reply
                            // only updates type and the bank, so the user must tap again to enter.
                            if (type != 0) {
                                boolean ready = operatorCurrentBank();
                                if(ready){
                                    startActivity(new Intent(getActivity(), ExerciseActivity.class));
                                }
                            } else {
                                String currentBankId = BankHelp.getCurrentBankId(getActivity());
                                if(StringUtil.isEmpty(currentBankId)){
                                    currentBankId = "";
                                }

                                RequestLibraryStatus(currentBankId, 1);
                            }
                        }
                        break;
                    case R.id.main_count_ll:
                        // The remaining bank-gated buttons do not request the status again; with
                        // type 0 they only show the current memo.
                        if (type != 0) {
                            boolean ready = operatorCurrentBank();
                            if(ready){
                                startActivity(new Intent(getActivity(), CountActivity.class));
                            }
                        } else {
                            ToastUtil.show(getActivity(), memo);
                        }

                        break;
                    case R.id.main_rank_ll:
                        if (type != 0) {
                            boolean ready = operatorCurrentBank();
                            if(ready){
                                startActivity(new Intent(getActivity(), RankActivity.class));
                            }
                        } else {
                            ToastUtil.show(getActivity(), memo);
                        }
                        break;
                    case R.id.main_error_ll:
                        if (type != 0) {
                            boolean ready = operatorCurrentBank();
                            if(ready){
                                startActivity(new Intent(getActivity(), ErrorActivity.class));
                            }
                        } else {
                            ToastUtil.show(getActivity(), memo);
                        }
                        break;
                    case R.id.main_collect_ll:
                        if (type != 0) {
                            boolean ready = operatorCurrentBank();
                            if(ready){
                                startActivity(new Intent(getActivity(), CollectionActivity.class));
                            }
                        } else {
                            ToastUtil.show(getActivity(), memo);
                        }
                        break;
                    case R.id.main_instruction_ll:
                        Intent intent = new Intent(getActivity(), ReportGuideShowActivity.class);
                        intent.putExtra("title", getString(R.string.home_main_instruction));
                        intent.putExtra("url", "http://www.guide.example/kqxz/index.html");
                        startActivity(intent);
                        break;
                    case R.id.main_exam_tv://考试
                        startRegularExamActivity();
                        break;
                    case R.id.main_examscore_ll:
                            // The score screen opens without any bank or type check.
                            startActivity(new Intent(getActivity(), ExamScoreActivity.class));
                        break;
                }
            }
        };
    }

    private void RequestLibraryStatus(String libraryId, final int from) {
        // Everything is skipped when the fragment is detached. The callback writes memo, type and
        // currentBankLibrary, which the click handlers then read.
        if(getActivity()!=null) {
            LibraryApiClient.getInstance().libraryStatus(getActivity(), libraryId, new UIListener() {
                @Override
                public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                    if (isSuccess) {
                        LibraryStatusBinding binding = (LibraryStatusBinding) modelBinding;
                        memo = binding.getMemo();
                        setScrollTextView(memo);
                        ExamPlanEntity examPlanEntity = binding.getDisplayData();
                        // An applyFlag other than 0 or 1 leaves type unchanged.
                        int applyFlag = examPlanEntity.getApplyFlag();
                        if (applyFlag == 0) {
                            type = 0;
                        } else if (applyFlag == 1) {
                            type = 1;
                        }

                        // Replaced even when the reply carries no bank; in that case the label
                        // keeps the old name while the field becomes null, so bank-dependent
                        // actions do nothing.
                        currentBankLibrary = examPlanEntity.getLibrary();
                        if (null != currentBankLibrary) {
                            main_exercise_library_tv.setText(currentBankLibrary.getName());
                        }
                    } else {
                        if (null != modelBinding) {
                            DefaultFailModelBinding binding = (DefaultFailModelBinding) modelBinding;
                            BaseHttpResult baseHttpResult = binding.getmResult();
                            String code = baseHttpResult.getCode();
                            String errorMsg = baseHttpResult.getMemo().toString();

                            // Only these two codes force type to 0; other failure codes keep the
                            // previous type but still refresh the tip.
                            if ("040000".equals(code) || "040001".equals(code)) {
                                type = 0;
                            }
                            if (!StringUtil.isEmpty(errorMsg)) {
                                memo = errorMsg;
                            }
                            setScrollTextView(memo);

                            // Only the exercise button's request (from 1) shows a toast; onResume
                            // failures update the scroller only.
                            if(from == 1){
                                ToastUtil.show(getActivity(), memo);
                            }
                        }
                    }
                }
            });
        }
    }

    private void setScrollTextView(String text){
        // Skipped when detached; the scroller is initialized with the window manager before
        // scrolling starts.
        if(getActivity()!=null) {
            main_tips_scrollView.setText(text);
            main_tips_scrollView.setTextColor(getResources().getColor(R.color.black5));
            main_tips_scrollView.init(getActivity().getWindowManager());
            main_tips_scrollView.startScroll();
        }
    }

    private boolean operatorCurrentBank(){
        // Returns true only when a bank is set, its version is current and a file named "<id>.db"
        // exists in the app data folder; in that case it switches to the bank. For example, id
        // "42" needs "42.db". Both download paths return false, so the caller opens no screen.
        boolean result = false;
        if(currentBankLibrary != null){
            downloadOperator = new BankDownloadOperator(getActivity());
            boolean ifNeedToUpdate = downloadOperator.queryDbToShowIfNeedToUpdate(currentBankLibrary);//判断版本是否过期
            if(ifNeedToUpdate){//版本过期，需要更新，重新加载
                downloadOperator.downloadBank(currentBankLibrary);
            }else{//版本可用
                List<String> fileList = FileUtils.getAllFiles(FileUtils.getAppDataPath());
                String dbname = currentBankLibrary.getId();
                boolean isContainDb = downloadOperator.isContainsDb(fileList,dbname+".db");
                if(!isContainDb){//本地数据库不存在加载
                    // The saved position is reset to 0 before either reload path.
                    ExamHelp.getInstance(getActivity()).setCurrentPos(0);//题库重载 刷新进度
                    downloadOperator.downloadBank(currentBankLibrary);
                }else{
                    ExamHelp.getInstance(getActivity()).setCurrentPos(0);//题库重载 刷新进度
                    downloadOperator.switchBank(currentBankLibrary);//题库已加载则重新载入
                    result = true;
                }
            }
        }

        return result;
    }

    private void RequestGetUser(){
        // One progress dialog is created lazily and reused for later taps.
        if(null == dialogFragment){
            dialogFragment = new ProgressDialogFragment();
        }
        dialogFragment.show(getFragmentManager(), R.string.please_wait_text);
        UserApiClient.getInstance().getUser(getActivity(), new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                if (isSuccess) {
                    GetUserBinding binding = (GetUserBinding) modelBinding;
                    UserEntity userEntity = binding.getDisplayData();
                    userEntity.getAudit();
                    startActivity(new Intent(getActivity(), ApplyActivity.class));
                } else {
                    // On failure the toast shows the binding's display data as text.
                    ToastUtil.show(getActivity(), modelBinding.getDisplayData().toString());
                }

                // Dismissed for both outcomes, after the branch above has run.
                dialogFragment.dismiss();
            }
        });
    }

    private void startRegularExamActivity(){
        // A pending score is stored under the user id followed by the bank id, for example "u1" +
        // "b2" gives "u1b2".
        String userId = UserInfoHelp.getInstance(getActivity()).getUuid();
        String libraryId = BankHelp.getCurrentBankId(getActivity());
        ExamScoreData examScoreData = ExamHelp.getInstance(getActivity()).getExamInfo(userId + libraryId);
        // A stored score takes priority: the exam does not start until the user deals with the
        // upload dialog, and cancelling does nothing.
        if(null != examScoreData){//有考试数据上传
            showExamUploadDialog(examScoreData);
        }else{
            boolean ready = operatorCurrentBank();
            if(ready){
                examVerify();
            }
        }
    }

    private void showExamUploadDialog(final ExamScoreData examScoreData){
        HintDialog hintDialog = new HintDialog(getActivity());
        hintDialog.setConfirmText(R.string.exam_upload_text);
        hintDialog.setCancelText(R.string.cancel_text);
        hintDialog.setOnDailogActionListener(new HintDialog.OnDailogActionListener() {
            @Override
            public void onConfirm() {
                // The progress dialog is passed to the submitter, which runs the upload with type
                // 1.
                ProgressDialogFragment.ProgressDialog progressDialog = new ProgressDialogFragment.ProgressDialog(getActivity());
                progressDialog.setTextRes(R.string.exam_upload_witing);

                ExamScoreSubmit examScoreSubmit = new ExamScoreSubmit(getActivity(), progressDialog, examScoreData);
                examScoreSubmit.setType(1);
                examScoreSubmit.uploadRegularExamScore();
            }

            @Override
            public void onCancel() {

            }
        });

        hintDialog.showOpeator(false, true, 0, R.string.exam_upload_hint);
    }

    private void examVerify() {
        // Verification requires a selected bank; the stored version is sent so the server can
        // compare it with its own.
        String libraryId = BankHelp.getCurrentBankId(getActivity());
        if (!StringUtil.isEmpty(libraryId)) {
            BookOperator bookOperator = new BookOperator();
            DBBookEntity dbData = bookOperator.queryById(libraryId);
            String version = String.valueOf(dbData.getVersion());
            UserApiClient.getInstance().ExamVerify(getActivity(), libraryId, version, new UIListener() {
                @Override
                public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                    // Success opens the regular exam; a failure with a null binding does nothing.
                    if (isSuccess) {
                        Intent intent = new Intent(getActivity(), RegularActivity.class);
                        startActivity(intent);
                    } else if(null != modelBinding){
                        DefaultFailModelBinding localBinding = (DefaultFailModelBinding) modelBinding;
                        BaseHttpResult baseHttpResult = localBinding.getmResult();
                        String code = baseHttpResult.getCode();
                        // Code "00900005" opens the update dialog; "00900001", "00900002",
                        // "00900004" and "00900006" show the information dialog; "00900003" opens
                        // the authentication dialog with type 0.
                        if ("00900005".equals(code)) {//题库需更新
                            showHintUpdateDailog(baseHttpResult.getMemo());
                        } else if ("00900001".equals(code) || "00900002".equals(code)) {
                            showHintReachedDailog(baseHttpResult.getMemo());
                        } else if(code.equals("00900003")){//未认证
                            showHintAuthDailog(baseHttpResult.getMemo(),0);
                        }else if(code.equals("00900004")){
                            showHintReachedDailog(baseHttpResult.getMemo());
                        }else if(code.equals("00900006")){
                            showHintReachedDailog(baseHttpResult.getMemo());
                        } else {
                            // Any other failure code falls back to a toast of the binding's
                            // display data.
                            ToastUtil.show(localBinding.getDisplayData());
                        }
                    }
                }
            });
        }
    }

    /**
     * 已达上限
     */
    private void showHintReachedDailog(String hintText){
        // Unlike the update and authentication dialogs, this one sets no custom button texts, and
        // both actions do nothing.
        HintDialog hintDialog = new HintDialog(getActivity());
        hintDialog.setOnDailogActionListener(new HintDialog.OnDailogActionListener() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {

            }
        });

        // When the server memo is empty, a fixed fallback text is shown instead.
        hintDialog.showOpeator(false, false, 0, StringUtil.isEmpty(hintText) ? "memo数据为空" : hintText);
    }

    /**
     * 更新
     */
    private void showHintUpdateDailog(String hintText){
        HintDialog hintDialog = new HintDialog(getActivity());
        hintDialog.setConfirmText(R.string.regular_update);
        hintDialog.setCancelText(R.string.regular_wait);
        hintDialog.setOnDailogActionListener(new HintDialog.OnDailogActionListener() {
            @Override
            public void onConfirm() {
                // Confirming opens the user's bank screen; cancelling closes the dialog with no
                // other effect.
                Intent intent = new Intent(getActivity(), MyBankActivity.class);
                startActivity(intent);
            }

            @Override
            public void onCancel() {
            }
        });

        hintDialog.showOpeator(false, true, 0, StringUtil.isEmpty(hintText) ? "memo数据为空" : hintText);
    }

    /**
     * 未认证
     */
    private void showHintAuthDailog(String hintText, final int type){
        // The type parameter hides the field of the same name; it is passed to the authentication
        // screen as the "type" extra, and examVerify always passes 0.
        HintDialog hintDialog = new HintDialog(getActivity());
        hintDialog.setConfirmText(R.string.regular_auth);
        hintDialog.setCancelText(R.string.regular_wait);
        hintDialog.setOnDailogActionListener(new HintDialog.OnDailogActionListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent();
                intent.putExtra("type", type);
                intent.setClass(getActivity(), IdentityAuthActivity.class);
                startActivity(intent);
            }

            @Override
            public void onCancel() {
            }
        });

        hintDialog.showOpeator(false, true, 0, StringUtil.isEmpty(hintText) ? "memo数据为空" : hintText);
    }
}
