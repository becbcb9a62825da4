/*
 * Builds the special practice menu. initData scans the application's shared question list once,
 * counts non-excluded questions per category, and wraps five titled counts in a SpecialAdapter.
 * initBody binds that adapter to the list view and opens the matching filtered exam screen when a
 * row is tapped. onCreateView must call initData before initBody, because initBody reads mAdapter.
 * The order rows are added in must match the positions in the click switch and the badge colours
 * in SpecialAdapter.
 */
package com.galvenex.osta.exam.special;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.galvenex.osta.R;
import com.galvenex.osta.base.BaseApplication;
import com.galvenex.osta.base.BaseFragment;
import com.galvenex.osta.http.entity.ExamEntity;
import com.galvenex.osta.http.entity.QuestionType;
import com.galvenex.osta.http.entity.SpecialEntity;

import java.util.ArrayList;
import java.util.List;

public class SpecialFragment extends BaseFragment {

    private ListView lv;
    private BaseAdapter mAdapter;
    private List<SpecialEntity> list;

    /**
     * Factory used by SpecialActivity; it returns a new fragment with no arguments.
     */
    public static Fragment instance() {
        return new SpecialFragment();
    }

    @Override
    protected void initData() {
        // The list and counts are rebuilt each time the view is created, so they reflect the
        // shared question list at that moment.
        list = new ArrayList<>();
        BaseApplication baseApplication = (BaseApplication) getActivity().getApplication();
        List<ExamEntity> examList = baseApplication.getDataList();
        int sigleNum = 0; //单选题数量
        int multiNum = 0; //多选题数量
        int judgeNum = 0; //判断题数量
        int faiedNum = 0; //易错题数量
        int undoNum = 0; //未做题数量
        for (ExamEntity e : examList) {
            // Excluded questions add to no counter, which mirrors the first condition in each
            // filtered exam screen.
            if (!e.getIs_excluded()) {
                // The status checks are independent, so one question can raise several counters.
                // For example, an unanswered single question failed 3 times increments undoNum,
                // faiedNum and sigleNum.
                if (!e.getIs_answered()) {
                    undoNum++;
                }
                if (e.getFailed_count() > 2) {
                    faiedNum++;
                }
                // The type checks are mutually exclusive, and a type other than these three adds
                // to none of the type totals.
                if (e.getType().equals(QuestionType.Single)) {
                    sigleNum++;
                } else if (e.getType().equals(QuestionType.Multi)) {
                    multiNum++;
                } else if (e.getType().equals(QuestionType.Judged)) {
                    judgeNum++;
                }
            }
        }
        // Each count is turned into a string with + "" before it is stored in its SpecialEntity.
        SpecialEntity failedItem = new SpecialEntity(getString(R.string.special_failible), faiedNum + "");
        SpecialEntity undoneItem = new SpecialEntity(getString(R.string.special_undone), undoNum + "");
        SpecialEntity judgedItem = new SpecialEntity(getString(R.string.special_judged), judgeNum + "");
        SpecialEntity singleItem = new SpecialEntity(getString(R.string.special_single), sigleNum + "");
        SpecialEntity multiItem = new SpecialEntity(getString(R.string.special_multi), multiNum + "");
        // The add order fixes the row positions: 0 failible, 1 undone, 2 judged, 3 single, 4
        // multi.
        list.add(failedItem);
        list.add(undoneItem);
        list.add(judgedItem);
        list.add(singleItem);
        list.add(multiItem);
        mAdapter = new SpecialAdapter(getActivity(), list);
    }

    @Override
    protected void initBody(View v) {
        lv = v.findViewById(R.id.special_lv);
        lv.setAdapter(mAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = null;
                // Each case opens the activity whose filter matches the one used for that row's
                // count, so the screen that opens holds as many questions as the row showed.
                switch (position) {
                    case 0: //易错题
                        intent = new Intent(getActivity(), FallibleActivity.class);
                        break;
                    case 1: //未做题
                        intent = new Intent(getActivity(), UnDoneActivity.class);
                        break;
                    case 2: //判断题
                        intent = new Intent(getActivity(), JudgedActivity.class);
                        break;
                    case 3: //单选题
                        intent = new Intent(getActivity(), SingleActivity.class);
                        break;
                    case 4: //多选题
                        intent = new Intent(getActivity(), MultiActivity.class);
                        break;
                }
                startActivity(intent);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with the activity's inflater and without a parent view.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_special, null);
        initData();
        initBody(v);
        return v;
    }
}
