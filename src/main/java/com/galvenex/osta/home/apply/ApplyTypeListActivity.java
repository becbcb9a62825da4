/*
 * Single-choice list whose string array is chosen by the result_code extra, matched against five
 * ApplyActivity codes. Its title comes from the title extra, or falls back to apply_exam_type.
 * Tapping a row returns that string under content with the same result code and finishes.
 */
package com.galvenex.osta.home.apply;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galvenex.osta.R;
import com.galvenex.osta.base.TitleBarActivity;

public class ApplyTypeListActivity extends TitleBarActivity {
    private ListView apply_type_list_lv;
    private ArrayAdapter<String> arrayAdapter;
    private int title;
    private int result_code;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_type_list);
    }

    @Override
    protected void reInitTitle() {
        setBackImg(R.drawable.arrow_back);
        showOtherImage(false);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        title = intent.getIntExtra("title", 0);
        // Both extras default to 0, and a title of 0 selects the fallback title in initBody.
        result_code = intent.getIntExtra("result_code", 0);

        // These are separate if statements, so if two codes shared a value the later array would
        // win.
        if (result_code == ApplyActivity.RESULT_CODE_EXAMTYPE) {
            String[] examTypes = getResources().getStringArray(R.array.examTypes);
            arrayAdapter = new ArrayAdapter<String>(this, R.layout.layout_item_base_text, R.id.tv_title, examTypes);
        }

        if (result_code == ApplyActivity.RESULT_CODE_PREAPPLICATION) {
            String[] preApplications = getResources().getStringArray(R.array.preApplications);
            arrayAdapter = new ArrayAdapter<String>(this, R.layout.layout_item_base_text, R.id.tv_title, preApplications);
        }

        if (result_code == ApplyActivity.RESULT_CODE_EDUCATION) {
            String[] educations = getResources().getStringArray(R.array.educations);
            arrayAdapter = new ArrayAdapter<String>(this, R.layout.layout_item_base_text, R.id.tv_title, educations);
        }

        if (result_code == ApplyActivity.RESULT_CODE_PARTY) {
            String[] partys = getResources().getStringArray(R.array.partys);
            arrayAdapter = new ArrayAdapter<String>(this, R.layout.layout_item_base_text, R.id.tv_title, partys);
        }

        if (result_code == ApplyActivity.RESULT_CODE_NATION) {
            String[] nations = getResources().getStringArray(R.array.nations);
            arrayAdapter = new ArrayAdapter<String>(this, R.layout.layout_item_base_text, R.id.tv_title, nations);
        }
    }

    @Override
    protected void initBody() {
        if (title != 0) {
            setTitleName(title);
        } else {
            setTitleName(R.string.apply_exam_type);
        }
        apply_type_list_lv = (ListView) findViewById(R.id.apply_type_list_lv);
        // A result_code that matches none of the five codes leaves arrayAdapter null, so the list
        // stays empty and no click listener is set.
        if (arrayAdapter != null) {
            apply_type_list_lv.setAdapter(arrayAdapter);
            apply_type_list_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // getItem returns the array entry at the tapped position, and that entry is
                    // sent back under the content key.
                    String content = arrayAdapter.getItem(position);
                    Intent intent = new Intent();
                    intent.putExtra("content", content);
                    // Echoing the received code lets the caller tell which request this answer
                    // belongs to.
                    setResult(result_code, intent);
                    finish();
                }
            });
        }
    }

}
