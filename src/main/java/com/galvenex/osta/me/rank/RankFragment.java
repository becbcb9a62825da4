/*
 * Shows the ranking list for the current question bank and the signed-in user's own place in it. A
 * header with period choices (today, week, month, all) sits above the list. Each choice sets the
 * period and sends a ranking request whose URL suffix is that period and whose libraryId is the
 * current bank id. On success the entries are sorted, copied into the adapter's list, and scanned
 * for the account's mobile number to show the user's rank; on failure the message is shown as a
 * toast. A loading dialog covers each request.
 */
package com.galvenex.osta.me.rank;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garvolix.get.model.AbsBaseRefreshUiRunnable;
import com.garvolix.get.model.IModelBinding;
import com.garvolix.lib.http.HttpCommand;
import com.garvolix.lib.http.ICompleteListener;
import com.garvolix.lib.http.RequestParameters;
import com.galvenex.osta.R;
import com.galvenex.osta.base.BaseFragment;
import com.galvenex.osta.http.ReportRankCmd;
import com.galvenex.osta.http.base.HttpConfig;
import com.galvenex.osta.http.entity.AccountInfo;
import com.galvenex.osta.http.entity.RankEntity;
import com.galvenex.osta.sphelp.BankHelp;
import com.galvenex.osta.util.DialogUtil;
import com.galvenex.osta.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @description 排行榜主界面
 */
public class RankFragment extends BaseFragment {
    private ListView lv;
    private List<RankEntity> list;
    private LinearLayout rank_line;
    private TextView view_rank_position, tv_position;
    /**
     * The adapter shares the list object, so updateUI must refill that list in place rather than
     * replace it.
     */
    private BaseAdapter mAdapter;
    private RadioGroup rg;
    /**
     * Period suffix for the next request, read when the request parameters are built.
     */
    private String extraUrl;
    private Dialog mDialog;

    public static RankFragment instance() {
        return new RankFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_rank, null);
        // The dialog must exist before initBody, because the header setup immediately sends the
        // first request and that request calls mDialog.show().
        mDialog = DialogUtil.showLoading(getActivity());
        // initData runs first so the list and adapter exist for setAdapter and for any response.
        initData();
        initBody(v);
        return v;
    }

    @Override
    protected void initData() {
        list = new ArrayList<RankEntity>();
        mAdapter = new RankAdapter(getActivity(), list);
    }

    @Override
    protected void initBody(View v) {

        lv = (ListView) v.findViewById(R.id.rank_listview);
        // addHeadView assigns rg, so it has to run before the listener is set on the next line;
        // swapping the two would dereference a null rg.
        addHeadView(lv);
        rg.setOnCheckedChangeListener(new MyChoiceChangeLister());

        lv.setAdapter(mAdapter);
    }

    private void addHeadView(ListView lv) {
        View headview = LayoutInflater.from(getActivity()).inflate(R.layout.view_rank, null);
        rg = (RadioGroup) headview.findViewById(R.id.rank_rg);
        view_rank_position = (TextView) headview.findViewById(R.id.view_rank_position);
        rank_line = (LinearLayout) headview.findViewById(R.id.rank_line);
        tv_position = (TextView) headview.findViewById(R.id.tv_position);
        // The initial load requests today's ranking directly rather than going through the radio
        // listener.
        extraUrl = "today";
        requestHttpReportRankCmd();
        lv.addHeaderView(headview);
    }

    public class MyChoiceChangeLister implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // extraUrl is set before each request because getReportRankParams reads it.
            // Unlisted ids trigger nothing.
            switch (checkedId) {
                case R.id.rank_today:
                    extraUrl = "today";
                    requestHttpReportRankCmd();
                    break;
                case R.id.rank_week:
                    extraUrl = "week";
                    requestHttpReportRankCmd();
                    break;
                case R.id.rank_month:
                    extraUrl = "month";
                    requestHttpReportRankCmd();
                    break;
                case R.id.rank_all:
                    extraUrl = "all";
                    requestHttpReportRankCmd();
                    break;
            }
        }
    }

    private void updateUI(List<RankEntity> data) {
        mDialog.dismiss();
        list.clear();
        // Sorting uses RankEntity's natural ordering, and the resulting list order sets both the
        // adapter's row numbers and pos below.
        Collections.sort(data);
        list.addAll(data);
        mAdapter.notifyDataSetChanged();

        // pos is the 1-based index of the first entry whose name equals the account's mobile
        // number, and 0 means no entry matched. Example: a match at index 2 gives rank 3.
        int pos = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getName().
                    equals(AccountInfo.instance(getActivity()).getMobileNo())) {
                pos=i+1;
                break;
            }
        }
        //没有考试记录
        if(pos==0){
            tv_position.setVisibility(View.VISIBLE);
            rank_line.setVisibility(View.GONE);
            tv_position.setText(getString(R.string.rank_norank));
        }else{
            view_rank_position.setText(""+pos);
            tv_position.setVisibility(View.GONE);
            rank_line.setVisibility(View.VISIBLE);
        }
        mAdapter.notifyDataSetChanged();
    }

    // ==================================================================
    // 网络请求
    // ==================================================================
    private void requestHttpReportRankCmd() {
        // Every request shows the dialog, and both the success path and the failure path dismiss
        // it.
        mDialog.show();
        HttpCommand http = newReportRankRequest();
        http.execute();
    }

    private RequestParameters getReportRankParams() {
        String libraryId = BankHelp.getCurrentBankId(getActivity());
        RequestParameters params = new RequestParameters();
        // extraUrl is read at build time, so the value set just before requestHttpReportRankCmd is
        // the one sent.
        params.setExtraUrl(extraUrl);
        params.add("libraryId", libraryId);
        return params;
    }

    /**
     * 创建 考试排名 请求命令
     *
     * @return
     */
    private HttpCommand newReportRankRequest() {
        String version = HttpConfig.newInstance().getCurrentVersion();
        RequestParameters params = getReportRankParams();
        HttpCommand httpCmd = ReportRankCmd.create(getActivity(), version, params);
        // new Handler() binds to the calling thread's looper; both callers here are UI callbacks,
        // and both runnables update views.
        ICompleteListener completeListener = new ReportRankComplete(getActivity(),
                new Handler(),
                new SuccessReportRankRunnable(),
                new FailedRunnable());
        httpCmd.setCompleteListener(completeListener);
        return httpCmd;
    }

    private class SuccessReportRankRunnable extends AbsBaseRefreshUiRunnable<IModelBinding<RankEntity,
            ?>> {

        @Override
        public void run() {
            IModelBinding<?, ?> modelBinding = getBinding();
            // The success binding's display data is the list built by ReportRankModelBinding,
            // hence the unchecked cast.
            List<RankEntity> data = (List<RankEntity>) modelBinding.getDisplayData();
            updateUI(data);
        }
    }

    private class FailedRunnable extends AbsBaseRefreshUiRunnable<IModelBinding<String,
            ?>> {

        @Override
        public void run() {
            IModelBinding<?, ?> modelBinding = getBinding();
            // The failure binding is expected to supply a String message, which is shown as a
            // toast before the dialog closes.
            String desc = (String) modelBinding.getDisplayData();
            ToastUtil.show(getActivity(), desc);
            mDialog.dismiss();
        }
    }

}
