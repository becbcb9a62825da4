/*
 * Shows a modal progress dialog with a single line of text, wrapped in a DialogFragment so the
 * dialog is rebuilt after the fragment is recreated. The resource id passed to show(manager,
 * textRes) is saved to the instance-state bundle under "textRes" and read back in onCreateDialog,
 * which hands it to the inner dialog. The inner dialog holds a resource id and a string and
 * applies them when it creates its content view. Its show(int) and show(String) overloads can
 * change the text later, after the dialog has been created.
 */
package com.galvenex.osta.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.galvenex.osta.R;

public class ProgressDialogFragment extends DialogFragment{
    private ProgressDialog progressDialog;
    /**
     * Stays 0 unless show(manager, textRes) sets it; 0 makes the inner dialog skip the resource
     * text.
     */
    private int textRes;    //显示的内容

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // After recreation the field is back to 0, so the id must come from the bundle that
        // onSaveInstanceState filled; on first creation the value set by show(manager, textRes) is
        // used.
        if (savedInstanceState != null) {
            textRes = savedInstanceState.getInt("textRes");
        }
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTextRes(textRes);
        return progressDialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("textRes", textRes);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    public void show(FragmentManager manager) {
        show(manager,getClass().getSimpleName());
    }

    /**
     * The field is set before calling show because onCreateDialog runs later, when the fragment
     * transaction executes. Every overload uses the class's simple name as the tag.
     */
    public void show(FragmentManager manager, int textRes) {
        this.textRes = textRes;
        show(manager,getClass().getSimpleName());
    }
    public static class ProgressDialog extends Dialog {
        private int textRes;    //显示的内容
        private String text;    //显示的内容
        private TextView textTV;    //显示的内容

        public void setTextRes(int textRes) {
            this.textRes = textRes;
        }

        public void setText(String text) {
            this.text = text;
        }

        public ProgressDialog(Context context) {
            super(context);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_progress_layout);
            initWindowParams();
            initContentView();
        }

        private void initWindowParams() {
            Window window = getWindow();    //得到当前显示的window,对window进行设置,就能对Dialog产生效果
            window.setBackgroundDrawableResource(android.R.color.transparent);  //取消显示Dialog的背景
            window.setGravity(Gravity.CENTER);      //设置显示在何位置
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);    //设置显示后的大小
            setCanceledOnTouchOutside(false);   //设置外部点击不消失

        }

        private void initContentView() {
            textTV = (TextView) findViewById(R.id.tv_content);
            // The resource id is applied first and a non-empty string afterwards, so when both are
            // set the string is what shows.
            if (textRes != 0) {
                textTV.setText(textRes);
            }
            if (!StringUtil.isEmpty(text)) {
                textTV.setText(text);
            }

        }


        /**
         * show() comes first because Dialog.show() runs onCreate on the first display, and
         * onCreate looks up textTV; setting text before that would use an unset view. An id of 0
         * keeps the current text.
         */
        public void show(int textRes) {
            show();
            this.textRes = textRes;
            if (textRes != 0) {
                textTV.setText(textRes);
            }
        }
        public void show(String text) {
            show();
            this.text = text;
            // A null or empty string keeps whatever text is already shown.
            if (!StringUtil.isEmpty(text)) {
                textTV.setText(text);
            }
        }
    }
}
