/*
 * Last step of the province, city and county picker, hosted by SelectProvinceActivity. It lists
 * the children of the city stored on the host. A tap stores the chosen county on the host and
 * makes the host finish with all three levels in its result. Its back arrow calls finishFragment.
 */
package com.galvenex.osta.home.edit;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvenex.osta.R;
import com.galvenex.osta.base.AnimationFragment;
import com.galvenex.osta.db.dirstrict.District;
import com.galvenex.osta.home.edit.adapter.DistrictAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @function 区县选择
 */
@SuppressLint("NewApi")
public class SelectCountyFragment extends AnimationFragment {

    private TextView back_tv;
    private ImageView back_img;
    private TextView title_tx;
    protected TextView other_tx;
    protected ImageView other_img;
    private ListView county_lv;
    private List<District> countyList;
    private DistrictAdapter districtAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Data loads before the view is wired, so the adapter is ready when initBody checks for
        // it.
        View v = inflater.inflate(R.layout.activity_select_county, null);
        initData();
        initBody(v);
        return v;
    }

    @Override
    protected void initData() {
        countyList = new ArrayList<>();
        // Loads the counties whose parent is the chosen city.
        initCounty();
        // If no activity is attached, initCounty leaves the list empty and the list view shows no
        // rows.
        districtAdapter = new DistrictAdapter(getActivity(), countyList);

    }


    @Override
    protected void initBody(View v) {
        back_tv = (TextView) v.findViewById(R.id.titlebar_back_tv);
        back_img = (ImageView) v.findViewById(R.id.titlebar_back_img);
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishFragment();
            }
        });
        title_tx = (TextView) v.findViewById(R.id.titlebar_title);
        title_tx.setText(R.string.apply_select_county);
        other_tx = (TextView) v.findViewById(R.id.titlebar_other_tx);
        other_img = (ImageView) v.findViewById(R.id.titlebar_other_img);
        other_img.setVisibility(View.INVISIBLE);
        county_lv = (ListView) v.findViewById(R.id.county_lv);
        if (districtAdapter != null) {
            county_lv.setAdapter(districtAdapter);
            county_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The item is read before the activity check; only storing the county and
                    // returning the result need the host.
                    District countyDistrict = districtAdapter.getItem(position);
                    if (getActivity() != null) {
                        SelectProvinceActivity activity = (SelectProvinceActivity) getActivity();
                        activity.setCountyDistrict(countyDistrict);
                        // setBackActivity sets the result and finishes the host activity, which
                        // also closes this fragment.
                        activity.setBackActivity();
                    }
                }
            });
        }

    }

    private void initCounty() {
        if (getActivity() != null) {
            SelectProvinceActivity activity = (SelectProvinceActivity) getActivity();
            // Relies on SelectCityFragment storing the city before it pushes this fragment. The
            // city's recordid is the parent id of its counties.
            District cityDistrict = activity.getCityDistrict();
            countyList = activity.getDirstrictOperator().queryDistrictByParentId(String.valueOf(cityDistrict.getRecordid()));
        }
    }

    @Override
    protected void onLoadData() {

    }
}
