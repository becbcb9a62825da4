/*
 * Confirmation dialog shown before the exam is handed in. Its message depends on the number of
 * unanswered questions in its arguments. Confirming dismisses the dialog and then calls the
 * registered listener, while cancelling only dismisses it. Arguments must be set before the view
 * is created, because getArguments() is read without a null check.
 */
package com.galvenex.osta.exam;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.galvenex.osta.R;

public class SubmitDialogFragment extends DialogFragment {

     /**
      * Argument key for the number of unanswered questions; if the key is missing, getInt returns
      * 0 and the all-done message is shown.
      */
     public static final String K_NUM_OF_NOT_DO = "num";
     public static final String K_MODE = "mode";

    public void setOnSubmitActionListener(OnSubmitActionListener l){
        onSubmitActionListener = l;
    }

    private String mode = "";

    public interface OnSubmitActionListener{
        void onSubmitClick();
    }

    private OnSubmitActionListener onSubmitActionListener;

    /**
     * Android recreates fragments through this no-argument constructor, and a listener set through
     * the setter is not restored on recreation.
     */
    public SubmitDialogFragment(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removes the title and makes the window background transparent, so only the inflated
        // layout shows.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View v = inflater.inflate(R.layout.fragment_submit_dialog,null);
        initBody(v);
        return v;
    }

    protected void initBody(View v) {
        Button btnSure = (Button) v.findViewById(R.id.submit_sure);
        Button btnCancel = (Button) v.findViewById(R.id.submit_cancle);
        TextView tvContent = (TextView) v.findViewById(R.id.submit_content);

        int num_not_to_do = getArguments().getInt(K_NUM_OF_NOT_DO);
        // Zero gives fixed text; any other count sits between two string resources, so 3 shows
        // submit_start + "3" + submit_end.
        if(num_not_to_do == 0){
            tvContent.setText("考题已全部做完，确定要交卷吗？");
        }else {
            String startStr = getString(R.string.submit_start);
            String endStr = getString(R.string.submit_end);
            tvContent.setText(startStr+num_not_to_do+endStr);
        }

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, so the dialog closes whether or not a listener is set.
                dismiss();
                if(onSubmitActionListener != null){
                    onSubmitActionListener.onSubmitClick();
                }
            }
        });
    }
}
