/*
 * Lists exam plan entries fetched through ExamApiClient and lets each be cancelled after a
 * confirmation dialog. initData creates an empty list and adapter, wraps the list view in a
 * LoadingLayout in its loading state, then requests the data. initBody attaches the adapter only
 * if it already exists. The response either fills the adapter, shows the empty view, or shows the
 * click view plus the error text. A successful cancel sets the entry's apply flag to 3 in place
 * and refreshes the list.
 */
package com.galvenex.osta.home.apply;

import android.os.Bundle;
import android.widget.ListView;

import com.garvolix.get.model.IModelBinding;
import com.galvenex.osta.R;
import com.galvenex.osta.base.TitleBarActivity;
import com.galvenex.osta.home.apply.adapter.ApplyListAdapter;
import com.galvenex.osta.http.base.UIListener;
import com.galvenex.osta.http.exam.ExamApiClient;
import com.galvenex.osta.http.exam.applyList.ApplyListBinding;
import com.galvenex.osta.http.model.ExamPlanEntity;
import com.galvenex.osta.util.ProgressDialogFragment;
import com.galvenex.osta.util.ToastUtil;
import com.galvenex.osta.view.HintDialog;
import com.galvenex.osta.view.loading.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

public class ApplyListActivity extends TitleBarActivity {
    private ListView apply_list_lv;
    private ApplyListAdapter applyListAdapter;
    private LoadingLayout loadingLayout;
    /**
     * Starts empty so the adapter can be built, and is replaced by the response list after a
     * successful request.
     */
    private List<ExamPlanEntity> examPlanEntityList;

    private ProgressDialogFragment.ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_list);
    }

    @Override
    protected void reInitTitle() {

        setBackImg(R.drawable.arrow_back);
        showOtherImage(false);
        setTitleName(R.string.home_main_applylist);
    }

    @Override
    protected void initData() {
        examPlanEntityList = new ArrayList<ExamPlanEntity>();
        applyListAdapter = new ApplyListAdapter(this, examPlanEntityList);
        applyListAdapter.setApplyListListener(new ApplyListAdapter.ApplyListListener() {
            @Override
            public void cancelApplyClick(ExamPlanEntity examPlanEntity) {
                showCancelHintDialog(examPlanEntity);
            }
        });
        initLoadingLayout();
        requestApplyList();
    }

    private void initLoadingLayout() {
        // The guard makes the wrapper only once, even if this runs again.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.apply_list_lv));
            loadingLayout.showLoading();
        }
    }

    @Override
    protected void initBody() {
        apply_list_lv = (ListView) findViewById(R.id.apply_list_lv);
        if (applyListAdapter != null) {
            apply_list_lv.setAdapter(applyListAdapter);
        }
    }

    private void requestApplyList() {
        ExamApiClient.getInstance().applyList(this, new UIListener() {

            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                if (isSuccess) {
                    ApplyListBinding binding = (ApplyListBinding) modelBinding;
                    examPlanEntityList = binding.getDisplayData();
                    // A successful response with a null or empty list counts as empty, not as an
                    // error.
                    if (examPlanEntityList != null && examPlanEntityList.size() > 0) {
                        loadingLayout.hideLoading();
                        applyListAdapter.setExamPlanEntityList(examPlanEntityList);
                        applyListAdapter.notifyDataSetChanged();
                    } else {
                        loadingLayout.showEmptyView();
                    }
                } else {
                    loadingLayout.showClickView();
                    // On failure the binding's display data is shown as text through toString.
                    ToastUtil.show(modelBinding.getDisplayData().toString());
                }
            }
        });
    }

    private void showCancelHintDialog(final ExamPlanEntity examPlanEntity) {
        final HintDialog hintDialog = new HintDialog(this);
        hintDialog.setConfirmText(R.string.confirm_text);
        hintDialog.setCancelText(R.string.cancel_text);
        // Only onConfirm sends the request; dismissing through cancel does nothing.
        hintDialog.setOnDailogActionListener(new HintDialog.OnDailogActionListener() {
            @Override
            public void onConfirm() {
                requestCancelApply(examPlanEntity);
            }

            @Override
            public void onCancel() {
            }
        });
        hintDialog.showOpeator(false, true, 0, "确定取消报名吗？");
    }

    private void requestCancelApply(final ExamPlanEntity examPlanEntity) {
        // The progress dialog is created once and reused for later cancels.
        if (progressDialog == null) {
            progressDialog = new ProgressDialogFragment.ProgressDialog(this);
        }
        progressDialog.setTextRes(R.string.exam_upload_witing);
        progressDialog.show();
        ExamApiClient.getInstance().cancelApply(this, examPlanEntity.getUuid(), new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                if (isSuccess) {
                    ToastUtil.show(ApplyListActivity.this, "取消成功");
                    // Changing the entry in place and notifying the adapter redraws it without
                    // fetching the list again.
                    examPlanEntity.setApplyFlag(3);
                    applyListAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.show(ApplyListActivity.this, modelBinding.getDisplayData().toString());
                }
                // Dismissed after either outcome, so the progress dialog does not stay up once a
                // response arrives.
                progressDialog.dismiss();
            }
        });
    }


}
