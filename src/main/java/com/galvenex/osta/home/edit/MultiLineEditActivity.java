/*
 * Multi-line text editor opened for a result, with a live "typed/limit" counter. initData reads
 * the title, hint, starting text, length limit and result code from the launching intent. initBody
 * applies them and keeps the counter in step through a TextWatcher. Save returns non-empty text
 * under "value" with the caller's result code; empty text only shows a hint toast.
 */
package com.galvenex.osta.home.edit;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galvenex.osta.R;
import com.galvenex.osta.base.TitleBarActivity;
import com.galvenex.osta.util.ToastUtil;

/**
 * @function 多行编辑
 */

public class MultiLineEditActivity extends TitleBarActivity {

    private int title;
    private int hintRes;
    private TextView countTV;
    private String content;
    /**
     * Maximum length from the "count" extra. With 0, no LengthFilter is added and the counter is
     * not updated while typing.
     */
    private int count;
    private EditText contentET;
    private int result_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiline_edit_layout);

    }

    @Override
    protected void reInitTitle() {
        setBackImg(R.drawable.arrow_back);
        setOtherName(R.string.save_text);
        setTitleName(title);
        setOtherTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSave();
            }
        });
    }

    /**
     * 点击了保存按钮
     */
    private void clickSave() {
        // TextUtils.isEmpty counts both null and zero-length text as empty.
        if (TextUtils.isEmpty(contentET.getText())) {
            ToastUtil.show(this, R.string.edit_hint_text);
        } else {
            Intent intent = new Intent();
            intent.putExtra("value", contentET.getText().toString());
            setResult(result_code, intent);
            finish();
        }

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        count = intent.getIntExtra("count", 0);
        hintRes = intent.getIntExtra("hintRes", 0);
        content = intent.getStringExtra("value");
        result_code = intent.getIntExtra("result_code", 0);
        title = intent.getIntExtra("title", 0);
    }

    @Override
    protected void initBody() {
        countTV = (TextView) findViewById(R.id.tv_count);
        // The counter starts at "0/limit" and is replaced below when there is starting text. For
        // example, "abc" with a limit of 200 shows "3/200".
        countTV.setText("0/" + count);

        contentET = (EditText) findViewById(R.id.et_content);
        if (hintRes != 0)
            contentET.setHint(hintRes);
        if (!TextUtils.isEmpty(content)) {
            contentET.setText(content);
            contentET.setSelection(content.length());
            countTV.setText(content.length() + "/" + count);
        }

        if (count != 0)
            contentET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(count)});
        contentET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The field needs the qualified name because this method's own count parameter,
                // the number of changed characters, shadows it.
                if (MultiLineEditActivity.this.count != 0)
                    countTV.setText(s.length() + "/" + MultiLineEditActivity.this.count);


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }
}
