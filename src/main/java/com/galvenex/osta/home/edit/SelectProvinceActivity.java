/*
 * First step and host of a three-level address picker that returns a province, city and county to
 * its caller. It lists the root districts, then pushes SelectCityFragment and
 * SelectCountyFragment. Those fragments read and write the chosen districts through this
 * activity's getters and setters and share its single DistrictOperator. setBackActivity packs
 * whichever levels were chosen into the result and finishes. The back key pops a pushed fragment
 * before it closes the activity.
 */
package com.galvenex.osta.home.edit;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galvenex.osta.R;
import com.galvenex.osta.base.TitleBarActivity;
import com.galvenex.osta.db.dirstrict.District;
import com.galvenex.osta.db.dirstrict.DistrictOperator;
import com.galvenex.osta.home.edit.adapter.DistrictAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @function 选择省份
 */
@SuppressLint("NewApi")
public class SelectProvinceActivity extends TitleBarActivity {

    /**
     * Result extra keys. Each chosen level sends its district code and its name under one pair of
     * these keys.
     */
    public static final String KEY_PROVINCE_CODE = "ProvinceCode";
    public static final String KEY_PROVINCE = "Province";
    public static final String KEY_CITY_CODE = "CityCode";
    public static final String KEY_CITY = "City";
    public static final String KEY_COUNTY_CODE = "CountyCode";
    public static final String KEY_COUNTY = "County";
    private ListView province_lv;
    private DistrictAdapter districtAdapter;
    private DistrictOperator dirstrictOperator;
    private List<District> provinceList;
    private District provinceDistrict;
    private District cityDistrict;
    private District countyDistrict;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_province);
    }

    @Override
    protected void reInitTitle() {
        setBackImg(R.drawable.arrow_back);
        setTitleName(R.string.apply_select_province);
        showOtherImage(false);
    }

    @Override
    protected void initData() {
        // The operator is created here and handed to the fragments through getDirstrictOperator,
        // so initData must run before any fragment starts.
        dirstrictOperator = new DistrictOperator(this);
        provinceList = new ArrayList<>();
        initProvince();
        districtAdapter = new DistrictAdapter(this, provinceList);
    }

    @Override
    protected void initBody() {
        province_lv = (ListView) findViewById(R.id.province_lv);
        if (districtAdapter != null) {
            province_lv.setAdapter(districtAdapter);
            province_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    District provinceDistrict = districtAdapter.getItem(position);
                    // Stored before the city fragment is pushed, because that fragment reads it
                    // while building its list.
                    setProvinceDistrict(provinceDistrict);
                    startCityFragment();
                }
            });
        }
    }

    private void initProvince() {
        // Parent id "0" selects the top level, the provinces. A null or empty result leaves the
        // list empty.
        List<District> provinceDistricts = dirstrictOperator.queryDistrictByParentId("0");
        if (provinceDistricts != null && provinceDistricts.size() > 0) {
            provinceList.addAll(provinceDistricts);
        }
    }


    private void startCityFragment() {
        SelectCityFragment cityFragment = new SelectCityFragment();
        startFragment(cityFragment);
    }
    /**
     * Called by the city fragment when a city has no counties, and by the county fragment after a
     * county is picked. Levels still null are left out, so the caller may find the county keys
     * absent. For example, a province and a city with no county give four extras.
     */
    public void setBackActivity() {
        Intent intent = new Intent();
        if (provinceDistrict != null) {
            intent.putExtra(KEY_PROVINCE_CODE, provinceDistrict.getDistrict_code());
            intent.putExtra(KEY_PROVINCE, provinceDistrict.getDistrict_name());
        }
        if (cityDistrict != null) {
            intent.putExtra(KEY_CITY_CODE, cityDistrict.getDistrict_code());
            intent.putExtra(KEY_CITY, cityDistrict.getDistrict_name());
        }
        if (countyDistrict != null) {
            intent.putExtra(KEY_COUNTY_CODE, countyDistrict.getDistrict_code());
            intent.putExtra(KEY_COUNTY, countyDistrict.getDistrict_name());
        }
        // The result code echoes the caller's "result_code" extra, or 0 when absent.
        int result_code = getIntent().getIntExtra("result_code", 0);
        setResult(result_code, intent);
        finish();
    }

    public District getCountyDistrict() {
        return countyDistrict;
    }

    public void setCountyDistrict(District countyDistrict) {
        this.countyDistrict = countyDistrict;
    }

    public District getProvinceDistrict() {
        return provinceDistrict;
    }

    public void setProvinceDistrict(District provinceDistrict) {
        this.provinceDistrict = provinceDistrict;
    }

    public District getCityDistrict() {
        return cityDistrict;
    }

    public void setCityDistrict(District cityDistrict) {
        this.cityDistrict = cityDistrict;
    }

    public DistrictOperator getDirstrictOperator() {
        return dirstrictOperator;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While a city or county fragment is on the back stack, back pops one fragment and the
            // activity stays open. With an empty stack, back closes the activity.
            if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
                getSupportFragmentManager().popBackStack();
                return false;
            } else {
                super.onBackPressed();
            }
        }

        return super.onKeyDown(keyCode, event);
    }
}
