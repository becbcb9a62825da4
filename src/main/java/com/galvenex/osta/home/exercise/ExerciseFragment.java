/*
 * Builds the exercise hub: a grid whose header holds order, random, special, simulate and regular
 * entries, and whose body holds six tiles that open the error, collection, remove, score, count
 * and rank screens. onCreateView first builds the tile list and adapter in initData, then inflates
 * the header and attaches the adapter in initBody. The count tile and the simulate entry both
 * check the current bank's local database for undone questions and, when none remain, send the
 * bank's progress through requestLibraryComplete before navigating. One instance is cached in a
 * static field and handed out by instance().
 */
package com.galvenex.osta.home.exercise;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garvolix.get.model.IModelBinding;
import com.galvenex.osta.R;
import com.galvenex.osta.base.BaseAdapterItem;
import com.galvenex.osta.base.BaseFragment;
import com.galvenex.osta.db.DBUtil;
import com.galvenex.osta.exam.order.OrderActivity;
import com.galvenex.osta.exam.random.RandomActivity;
import com.galvenex.osta.exam.simulate.SimulateActivity;
import com.galvenex.osta.exam.special.SpecialActivity;
import com.galvenex.osta.http.base.UIListener;
import com.galvenex.osta.http.library.LibraryApiClient;
import com.galvenex.osta.me.collection.CollectionActivity;
import com.galvenex.osta.me.count.CountActivity;
import com.galvenex.osta.me.error.ErrorActivity;
import com.galvenex.osta.me.rank.RankActivity;
import com.galvenex.osta.me.remove.RemoveActivity;
import com.galvenex.osta.me.score.ScoreActivity;
import com.galvenex.osta.sphelp.BankHelp;
import com.galvenex.osta.util.DialogUtil;
import com.galvenex.osta.util.StringUtil;
import com.galvenex.osta.view.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.List;

public class ExerciseFragment extends BaseFragment {

    /**
     * Shared instance returned by instance() and cleared in onDestroy.
     */
    private static ExerciseFragment fragment;

    /**
     * Creates the instance on the first call and returns that same object until it is destroyed.
     */
    public static ExerciseFragment instance() {
        if (fragment == null) {
            fragment = new ExerciseFragment();
        }
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the cache only when it still points at this object, so destroying an older
        // instance does not drop a newer one.
        if (fragment == this) {
            fragment = null;
        }
    }

    private Dialog mDialog;

    /**
     * Built in initData and attached to the grid in initBody, so initData must run first.
     */
    private BaseAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_exercise, null);
        // initData runs before initBody because initBody hands mAdapter to the grid view.
        initData();
        initBody(v);
        return v;
    }

    @Override
    protected void initData() {
        List<BaseAdapterItem> list = new ArrayList<BaseAdapterItem>();
        addMainData(list);
        mAdapter = new CenterAdapter(getActivity(), list);
    }

    /**
     * Each tile pairs an icon and a label with a click listener that starts one activity; the add
     * calls at the end set the order of the tiles in the grid.
     */
    private void addMainData(List<BaseAdapterItem> list) {
        BaseAdapterItem error = new CenterAdapterItem_Main(R.drawable.home_center_error_icon,
                getString(R.string.home_center_error));
        error.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ErrorActivity.class);
                startActivity(intent);
            }
        });
        BaseAdapterItem collection = new CenterAdapterItem_Main(R.drawable.home_center_collection_icon,
                getString(R.string.home_center_collection));
        collection.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CollectionActivity.class);
                startActivity(intent);
            }
        });
        BaseAdapterItem remove = new CenterAdapterItem_Main(R.drawable.home_center_remove_icon,
                getString(R.string.home_center_remove));
        remove.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RemoveActivity.class);
                startActivity(intent);
            }
        });
        BaseAdapterItem score = new CenterAdapterItem_Main(R.drawable.home_center_score_icon,
                getString(R.string.home_center_score));
        score.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ScoreActivity.class);
                startActivity(intent);
            }
        });
        BaseAdapterItem count = new CenterAdapterItem_Main(R.drawable.home_center_count_icon,
                getString(R.string.home_center_count));
        count.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DBUtil dbhelper = new DBUtil(getActivity());
                String dbPath = BankHelp.getCurrentBank(getActivity());
                dbhelper.setDbPath(dbPath);
                // Opens the current bank's database at the path from BankHelp; a false result from
                // queryExistUndo means nothing is left undone, and that triggers the progress
                // upload.
                boolean isUnDo = dbhelper.queryExistUndo();
                if (!isUnDo) {
                    // The upload is not awaited; CountActivity starts right away, whatever the
                    // outcome of the request.
                    requestLibraryComplete();
                }
                Intent intent = new Intent(getActivity(), CountActivity.class);
                startActivity(intent);
            }
        });
        BaseAdapterItem rank = new CenterAdapterItem_Main(R.drawable.home_center_rank_icon,
                getString(R.string.home_center_rank));
        rank.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RankActivity.class);
                startActivity(intent);
            }
        });
        // Grid order is error, collection, remove, score, count, rank.
        list.add(error);
        list.add(collection);
        list.add(remove);
        list.add(score);
        list.add(count);
        list.add(rank);
    }

    @Override
    protected void initBody(View v) {
        GridViewWithHeaderAndFooter gridView = (GridViewWithHeaderAndFooter) v.findViewById(R.id.home_gridview);
        // The header is added before setAdapter so it is already in place when the adapter is
        // attached.
        addHeadView(gridView);
        gridView.setAdapter(mAdapter);
        mDialog = DialogUtil.showLoading(getActivity());
    }

    private void addHeadView(GridViewWithHeaderAndFooter gridView) {
        // Inflated without a parent and then attached as the grid header; its four text entries
        // and the regular image each get their own listener.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.view_home_center, null);
        gridView.addHeaderView(headView);
        View order = headView.findViewById(R.id.home_center_head_order_tv);
        order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), OrderActivity.class);
                startActivity(intent);
            }
        });

        View random = headView.findViewById(R.id.home_center_head_random_tv);
        random.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RandomActivity.class);
                startActivity(intent);
            }
        });

        View special = headView.findViewById(R.id.home_center_head_special_tv);
        special.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SpecialActivity.class);
                startActivity(intent);
            }
        });

        View simulate = headView.findViewById(R.id.home_center_head_simulate_tv);
        simulate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DBUtil dbhelper = new DBUtil(getActivity());
                String dbPath = BankHelp.getCurrentBank(getActivity());
                dbhelper.setDbPath(dbPath);
                boolean isUnDo = dbhelper.queryExistUndo();
                // Same undone-question check as the count tile, run before the bank id check.
                if (!isUnDo) {
                    requestLibraryComplete();
                }
                //判断是否已进入题库
                String currentBankId = BankHelp.getCurrentBankId(getActivity());
                // Without a current bank id the click ends here after the check, and the
                // simulation screen is not opened.
                if (!StringUtil.isEmpty(currentBankId)) {
                    Intent intent = new Intent(getActivity(), SimulateActivity.class);
                    startActivity(intent);
                }
            }
        });
        View regular = headView.findViewById(R.id.home_center_head_regular_iv);
        regular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * @Description: 题库进度信息上传接口
     */

    public void requestLibraryComplete() {
        // Sends the current bank id; the callback is empty, so success and failure are both
        // ignored and nothing comes back to the callers.
        String currentBankId = BankHelp.getCurrentBankId(getActivity());
        LibraryApiClient.getInstance().libraryComplete(getActivity(), currentBankId, new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
            }
        });
    }
}
