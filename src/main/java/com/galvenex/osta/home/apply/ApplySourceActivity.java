/*
 * Picker that builds a grouped list from string resources and returns the chosen text to its
 * caller. initData adds a title row for each of the first four entries of the sources array,
 * follows each with text rows from its own array, and wraps the rows in ApplySourceAdapter.
 * Tapping a text row sets the result code received in the result_code extra, puts the text under
 * content, and finishes.
 */
package com.galvenex.osta.home.apply;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galvenex.osta.R;
import com.galvenex.osta.base.BaseAdapterItem;
import com.galvenex.osta.base.BaseAdapterTextItem;
import com.galvenex.osta.base.BaseAdapterTitleItem;
import com.galvenex.osta.base.TitleBarActivity;
import com.galvenex.osta.home.apply.adapter.ApplySourceAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：报名信息——>报名来源
 */
public class ApplySourceActivity extends TitleBarActivity {

    private ListView apply_source_lv;
    private List<BaseAdapterItem> itemList;
    private ApplySourceAdapter sourceAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_source);
    }

    @Override
    protected void reInitTitle() {
        setBackImg(R.drawable.arrow_back);
        showOtherImage(false);
        setTitleName(R.string.apply_source);
    }

    @Override
    protected void initData() {
        itemList = new ArrayList<BaseAdapterItem>();
        String[] sources = getResources().getStringArray(R.array.sources);
        for (int i = 0; i < sources.length; i++) {
            // The index picks the array that follows each title: 0 source_companys, 1
            // source_schools, 2 source_laidoffs, 3 source_others. Entries past index 3 add
            // nothing.
            switch (i) {
                case 0:
                    // For example, if source_companys has two entries, the rows are title, text,
                    // text, and the next title lands at position 3.
                    itemList.add(new BaseAdapterTitleItem(sources[0]));
                    String[] companys = getResources().getStringArray(R.array.source_companys);
                    for (int c = 0; c < companys.length; c++) {
                        itemList.add(new BaseAdapterTextItem(companys[c], false));
                    }
                    break;
                case 1:
                    itemList.add(new BaseAdapterTitleItem(sources[1]));
                    String[] schools = getResources().getStringArray(R.array.source_schools);
                    for (int s = 0; s < schools.length; s++) {
                        itemList.add(new BaseAdapterTextItem(schools[s], false));
                    }
                    break;
                case 2:
                    itemList.add(new BaseAdapterTitleItem(sources[2]));
                    String[] laidoffs = getResources().getStringArray(R.array.source_laidoffs);
                    for (int l = 0; l < laidoffs.length; l++) {
                        itemList.add(new BaseAdapterTextItem(laidoffs[l], false));
                    }
                    break;
                case 3:
                    itemList.add(new BaseAdapterTitleItem(sources[3]));
                    String[] others = getResources().getStringArray(R.array.source_others);
                    for (int o = 0; o < others.length; o++) {
                        itemList.add(new BaseAdapterTextItem(others[o], false));
                    }
                    break;
                default:
                    break;
            }

        }
        sourceAdapter = new ApplySourceAdapter(this, itemList);
    }

    @Override
    protected void initBody() {
        apply_source_lv = (ListView) findViewById(R.id.apply_source_lv);
        // The listener reads sourceAdapter when a row is tapped, so the adapter must exist by
        // then.
        apply_source_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BaseAdapterItem item = sourceAdapter.getItem(position);
                // Only BaseAdapterTextItem rows return a choice; a tap on a group title does
                // nothing.
                if (item instanceof BaseAdapterTextItem) {
                    // Defaults to 0 when the caller passed no result_code, and that value is then
                    // returned.
                    int result_code = getIntent().getIntExtra("result_code", 0);
                    Intent intent = new Intent();
                    intent.putExtra("content", ((BaseAdapterTextItem) item).getTitleText());
                    setResult(result_code, intent);
                    finish();
                }
            }
        });
        // Without this check the list would get no adapter if initData has not built one; with it,
        // that case simply leaves the list empty.
        if (sourceAdapter != null) {
            apply_source_lv.setAdapter(sourceAdapter);
        }
    }

}
