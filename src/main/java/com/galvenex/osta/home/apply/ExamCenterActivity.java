/*
 * Shows a list of exam centers fetched from the exam API and sends the one the user taps back to
 * the calling screen as an activity result. initData builds an empty list and adapter, wraps the
 * list view in a loading layout and starts the request; initBody attaches the adapter and the
 * click handler to the list view. The request callback swaps the received list into both the field
 * and the adapter, so the click handler indexes the same list the rows were drawn from. The result
 * code comes from the launching intent's "result_code" extra.
 */
package com.galvenex.osta.home.apply;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garvolix.get.model.IModelBinding;
import com.galvenex.osta.R;
import com.galvenex.osta.base.TitleBarActivity;
import com.galvenex.osta.home.apply.adapter.ExamCenterAdapter;
import com.galvenex.osta.http.base.UIListener;
import com.galvenex.osta.http.exam.ExamApiClient;
import com.galvenex.osta.http.exam.examCenterList.ExamCenterListBinding;
import com.galvenex.osta.http.model.ExamCenterModel;
import com.galvenex.osta.util.ToastUtil;
import com.galvenex.osta.view.loading.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

public class ExamCenterActivity extends TitleBarActivity {

    private ListView examCenter_lv;
    private ExamCenterAdapter examCenterAdapter;
    private LoadingLayout loadingLayout;
    /**
     * Replaced by the server's list on every successful response, even a null or empty one, which
     * is why the click handler checks for null before indexing it.
     */
    private List<ExamCenterModel> examCenterModelList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_center);
    }

    @Override
    protected void reInitTitle() {
        setBackImg(R.drawable.arrow_back);
        setTitleName(R.string.apply_exam_center);
        showOtherImage(false);
    }

    @Override
    protected void initData() {
        examCenterModelList = new ArrayList<>();
        examCenterAdapter = new ExamCenterAdapter(this, examCenterModelList);
        initLoadingLayout();
        requestExamCenterList();
    }

    private void initLoadingLayout() {
        // The guard keeps the list view from being wrapped a second time, and the loading state is
        // shown only when the wrap first happens.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.examCenter_lv));
            loadingLayout.showLoading();
        }
    }

    @Override
    protected void initBody() {
        examCenter_lv = (ListView) findViewById(R.id.examCenter_lv);
        examCenter_lv.setAdapter(examCenterAdapter);
        examCenter_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (examCenterModelList != null) {
                    ExamCenterModel examCenterModel = examCenterModelList.get(position);
                    // A missing extra yields 0, which is passed straight to setResult along with
                    // the chosen center's uuid and name.
                    int result_code = getIntent().getIntExtra("result_code", 0);
                    Intent intent = new Intent();
                    intent.putExtra("examCenterId", examCenterModel.getUuid());
                    intent.putExtra("examCenterName", examCenterModel.getCenterName());
                    setResult(result_code, intent);
                    finish();
                }
            }
        });
    }

    private void requestExamCenterList() {
        ExamApiClient.getInstance().examCenterList(this, new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                if (isSuccess) {
                    ExamCenterListBinding binding = (ExamCenterListBinding) modelBinding;
                    examCenterModelList = binding.getDisplayData();
                    // Null and empty both fall through to the empty view; only a non-empty list is
                    // handed to the adapter and redrawn.
                    if (examCenterModelList != null && examCenterModelList.size() > 0) {
                        loadingLayout.hideLoading();
                        examCenterAdapter.setExamCenterModelList(examCenterModelList);
                        examCenterAdapter.notifyDataSetChanged();
                    } else {
                        loadingLayout.showEmptyView();
                    }
                } else {
                    // On failure the layout switches to its click view and the binding's display
                    // data is shown as toast text through toString.
                    loadingLayout.showClickView();
                    ToastUtil.show(modelBinding.getDisplayData().toString());
                }
            }
        });
    }
}
