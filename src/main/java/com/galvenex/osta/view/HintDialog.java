/*
 * Shows a centered prompt with a message, an optional title row and confirm/cancel buttons, and
 * reports the tapped button to one registered listener. The constructor inflates the layout and
 * looks up every view at once, so the button-label setters work before the dialog is shown. Each
 * show method calls show() first and then fills in text and visibility. Both buttons dismiss the
 * dialog before notifying the listener.
 */
package com.galvenex.osta.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvenex.osta.R;
import com.galvenex.osta.util.StringUtil;

public class HintDialog extends Dialog {

    private TextView hintTV,titleTV;

    private LinearLayout hint_title_ll;

    private Button btn_confirm,btn_cancel;

    /**
     * Optional; while it is null, a button tap only dismisses the dialog.
     */
    private OnDailogActionListener onDailogActionListener;

    public void setOnDailogActionListener(
            OnDailogActionListener onDailogActionListener) {
        this.onDailogActionListener = onDailogActionListener;
    }
    public HintDialog(Context context) {
        super(context);
        // The content is set in the constructor rather than in onCreate, so initContentView can
        // already find the views and setConfirmText/setCancelText can run before show().
        setContentView(R.layout.dialog_hint_layout);
        initWindowParams();
        initContentView();
    }

    private void initWindowParams() {
        Window window = getWindow();
        window.setBackgroundDrawableResource(R.color.trans);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.PhotoStyle);
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The back key and outside touches cannot close the dialog; only the two buttons do.
        setCancelable(false);
    }
    private void initContentView() {
        hintTV = (TextView)findViewById(R.id.tv_hint_content);
        titleTV = (TextView)findViewById(R.id.tv_hint_title);	
        hint_title_ll = (LinearLayout)findViewById(R.id.hint_title_ll);
        btn_confirm = (Button)findViewById(R.id.btn_confirm);
        btn_cancel = (Button)findViewById(R.id.btn_cancel);
        btn_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismissing before the callback means a listener that shows this dialog again is
                // not undone by the dismiss that follows.
                dismiss();
                if(onDailogActionListener!= null)
                    onDailogActionListener.onConfirm();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                if(onDailogActionListener!= null)
                    onDailogActionListener.onCancel();
            }
        });
    }

    public void setConfirmText(int txt){
        // 0 keeps the layout's own label; any other value is used as a string resource id.
        if(txt != 0){
            btn_confirm.setText(txt);
        }
    }
    public void setCancelText(int txt){
        if(txt != 0){
            btn_cancel.setText(txt);
        }
    }

    /**
     * Variant that takes the message as a String. A null or empty text leaves the previous message
     * in place instead of blanking it. With hasTitle true and title 0, the default title resource
     * is used.
     */
    public void showOpeator(boolean hasTitle , boolean hasCancel, int title, String text){
        this.show();
        if(!StringUtil.isEmpty(text)){
            hintTV.setText(text);
        }
        if(hasTitle){
            hint_title_ll.setVisibility(View.VISIBLE);
            if(title != 0){
                titleTV.setText(title);
            }else{
                titleTV.setText(R.string.regular_camera_title);
            }
        }else{
            // GONE removes the whole title row, so the layout closes up around it.
            hint_title_ll.setVisibility(View.GONE);
        }
        if(hasCancel){
            btn_cancel.setVisibility(View.VISIBLE);
        }else{
            btn_cancel.setVisibility(View.GONE);
        }
    }

    /**
     * Same as the String variant, but the message is a resource id, and 0 keeps the current
     * message.
     */
    public void showOpeator(boolean hasTitle , boolean hasCancel, int title, int text){
        this.show();
        if(text != 0){
            hintTV.setText(text);
        }
        if(hasTitle){
            hint_title_ll.setVisibility(View.VISIBLE);
            if(title != 0){
                titleTV.setText(title);
            }else{
                titleTV.setText(R.string.regular_camera_title);
            }
        }else{
            hint_title_ll.setVisibility(View.GONE);
        }
        if(hasCancel){
            btn_cancel.setVisibility(View.VISIBLE);
        }else{
            btn_cancel.setVisibility(View.GONE);
        }
    }

    /**
     * Does not touch the visibility of the title row or the cancel button, so whatever an earlier
     * showOpeator call set stays in effect.
     */
    public void showDefault(int text,int title){
        this.show();
        if(text != 0){
            hintTV.setText(text);
        }
        if(title != 0){
            titleTV.setText(title);
        }else{
            titleTV.setText(R.string.regular_camera_title);
        }
    }

    /**
     * Each button tap delivers exactly one of these two calls, after the dialog has been
     * dismissed.
     */
    public interface OnDailogActionListener {
        public void onConfirm();
        public void onCancel();
    }
}
