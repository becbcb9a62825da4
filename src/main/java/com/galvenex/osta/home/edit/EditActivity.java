/*
 * Single-line text editor that is opened for a result. initData reads its settings from the
 * launching intent, initBody applies them to the field, and the title bar's save action checks the
 * text and returns it. The caller chooses the title, hint, starting value, length cap, numeric
 * mode, which format checks run, and the result code sent back.
 */
package com.galvenex.osta.home.edit;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.galvenex.osta.R;
import com.galvenex.osta.base.TitleBarActivity;
import com.galvenex.osta.util.DisplayUtil;
import com.galvenex.osta.util.StringUtil;
import com.galvenex.osta.util.ToastUtil;

public class EditActivity extends TitleBarActivity {

    /**
     * String resource id for the title bar, from the "title" extra, or 0 when the extra is absent.
     */
    private int title;
    private int hintRes;
    private String content;
    private int count;
    private EditText contentET;
    private int result_code;
    /**
     * Set from the "type" extra. A value of 1 switches the field to numeric input; any other value
     * keeps the layout's input type.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_layout);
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

    @Override
    protected void initData() {
        Intent intent = getIntent();
        count = intent.getIntExtra("count", 0);
        hintRes = intent.getIntExtra("hintRes", 0);
        content = intent.getStringExtra("value");
        result_code = intent.getIntExtra("result_code", 0);
        title = intent.getIntExtra("title", 0);
        type = intent.getIntExtra("type", 0);
    }

    @Override
    protected void initBody() {
        contentET = (EditText) findViewById(R.id.et_content);
        if (type == 1) {
            contentET.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        if (hintRes != 0)
            contentET.setHint(hintRes);
        if (!StringUtil.isEmpty(content)) {
            contentET.setText(content);
            contentET.setSelection(content.length());
        }

        // A count of 0 means no cap. Otherwise a LengthFilter drops characters past the limit, so
        // with a count of 20 a pasted 25-character string keeps its first 20.
        if (count != 0)
            contentET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(count)});


    }

    /**
     * 点击了保存按钮
     */
    private void clickSave() {
        DisplayUtil.closeKeyBoard(this);
        Intent intent = getIntent();
        if (TextUtils.isEmpty(contentET.getText())) {
            ToastUtil.show(this, R.string.edit_hint_text);
        } else { //是否需要检查用户名称的合法性
            // The check flags are read from the launching intent at save time. The ID flag's key
            // is spelled "isNeedCheckID".
            boolean isNeedCheckName = intent.getBooleanExtra("isNeedCheckName", false);
            if (isNeedCheckName && !StringUtil.isFormatCorrect(contentET.getText().toString())) {
                ToastUtil.show(this, R.string.username_format_hint);
            } else { //是否需要检查用户身份证号的合法性
                boolean isNeedCheckId = intent.getBooleanExtra("isNeedCheckID", false);
                if (isNeedCheckId && !StringUtil.isFormatCorrectIdentity(contentET.getText().toString())) {
                    ToastUtil.show(this, R.string.identity_format_hint);
                } else {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("value", contentET.getText().toString());
                    // The result code is whatever the caller passed as "result_code", or 0 if
                    // absent. The edited text goes back under "value", the same key used for the
                    // starting text.
                    setResult(result_code, resultIntent);
                    finish();
                }
            }
        }

    }

}
