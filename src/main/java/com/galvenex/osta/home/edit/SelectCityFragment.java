/*
 * Second step of the province, city and county picker, shown inside SelectProvinceActivity. It
 * reads the province stored on the host, lists that province's child districts, and on a tap
 * stores the chosen city on the host. If the city has children it pushes SelectCountyFragment;
 * otherwise it asks the host to return its result at once. The cast to the host means this
 * fragment only works inside SelectProvinceActivity.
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
 * @function 选择市
 */
@SuppressLint("NewApi")
public class SelectCityFragment extends AnimationFragment {
    private TextView back_tv;
    private ImageView back_img;
    private TextView title_tx;
    protected TextView other_tx;
    protected ImageView other_img;
    private ListView city_lv;
    private List<District> cityList;
    private DistrictAdapter districtAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initData must run before initBody, because initBody only wires the list when the adapter
        // exists.
        View v = inflater.inflate(R.layout.activity_select_city, null);
        initData();
        initBody(v);
        return v;
    }

    @Override
    protected void initData() {
        cityList = new ArrayList<>();
        // When an activity is attached, initCity replaces the empty list with the query result.
        // When none is attached, the adapter gets the empty list.
        initCity();
        districtAdapter = new DistrictAdapter(getActivity(), cityList);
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
        title_tx.setText(R.string.apply_select_city);
        other_tx = (TextView) v.findViewById(R.id.titlebar_other_tx);
        other_img = (ImageView) v.findViewById(R.id.titlebar_other_img);
        other_img.setVisibility(View.INVISIBLE);
        city_lv = (ListView) v.findViewById(R.id.city_lv);
        if (districtAdapter != null) {
            city_lv.setAdapter(districtAdapter);
            city_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Clicks made after the fragment has left its activity are ignored.
                    if (getActivity() != null) {
                        SelectProvinceActivity activity = (SelectProvinceActivity) getActivity();
                        District cityDistrict = districtAdapter.getItem(position);
                        activity.setCityDistrict(cityDistrict);
                        // A district's recordid is the parent id of its children, the same scheme
                        // the host uses with parent id "0" for provinces. This lookup only picks
                        // the branch; the county fragment runs the same query again to fill its
                        // own list.
                        List<District> countyList = activity.getDirstrictOperator().queryDistrictByParentId(String.valueOf(cityDistrict.getRecordid()));
                        if (countyList != null && countyList.size() > 0) {
                            startCountyFragment();
                        } else {
                            // With no counties, the result carries only the province and the city.
                            activity.setBackActivity();
                        }
                    }
                }
            });
        }

    }

    private void initCity() {
        if (getActivity() != null) {
            SelectProvinceActivity activity = (SelectProvinceActivity) getActivity();
            District provinceDistrict = activity.getProvinceDistrict();
            // The province must be set before this fragment starts. The host sets it in its item
            // click just before pushing this fragment.
            cityList = activity.getDirstrictOperator().queryDistrictByParentId(String.valueOf(provinceDistrict.getRecordid()));
        }
    }

    @Override
    protected void onLoadData() {

    }

    private void startCountyFragment() {
        if (getActivity() != null) {
            SelectCountyFragment countyFragment = new SelectCountyFragment();
            startFragment(countyFragment);
        }
    }
}
