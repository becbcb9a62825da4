/*
 * Settings dialog for exam behaviour. The fragment supplies a custom SettingDialog from
 * onCreateDialog. That dialog loads the auto-jump and voice toggles from SettingHelp. Only the
 * confirm button writes both values back and dismisses the fragment, so closing the dialog any
 * other way leaves the stored settings unchanged.
 */
package com.galvenex.osta.exam.toolbar;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ToggleButton;

import com.galvenex.osta.R;
import com.galvenex.osta.sphelp.SettingHelp;

/**
 * desc     :系统设置
 */

public class SettingDialogFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // DialogFragment builds the dialog in onCreateDialog before onCreateView runs, so
        // getDialog() is available here to drop the title.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // SettingDialog is an inner class, not a static one, so it holds this fragment and can
        // call dismissFragment from its confirm button.
        return new SettingDialog(getActivity());
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    /**
     * Desc: 关闭Fragment
     */
    private void dismissFragment() {
        // Called only from the confirm listener, after both settings have been saved.
        this.dismiss();
    }

    /**
     * The dialog owns its own content view and window settings. It reads and writes settings
     * through SettingHelp with its own context.
     */
    public class SettingDialog extends Dialog {

        /**
         * The toggles are kept as fields so the confirm listener can read their checked state at
         * click time.
         */
        private ToggleButton autoJump;
        private ToggleButton helpVoice;

        public SettingDialog(Context context) {
            super(context);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.fragment_setting_dialog);
            // This runs after setContentView so the window settings apply to the loaded layout.
            initWindowParams(); //调整dialog背景大小
            initContentView();
        }

        private void initWindowParams() {
            Window window = getWindow();
            // A transparent window lets the layout's own background form the visible shape, and
            // wrap-content keeps the centred dialog no larger than its content.
            window.setBackgroundDrawableResource(android.R.color.transparent); // 设置window背景为透明
            window.setGravity(Gravity.CENTER);
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        private void initContentView() {
            /**** UI find *****/
            autoJump = findViewById(R.id.setting_autojump);
            helpVoice = findViewById(R.id.setting_helpvoice);
            /**** UI show *****/
            autoJump.setChecked(SettingHelp.getAutoJump(getContext()));
            helpVoice.setChecked(SettingHelp.getVoice(getContext()));
            /**** Event *****/
            Button confrim = findViewById(R.id.btn_confrim);
            confrim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both values are written on confirm whether or not they changed, and they are
                    // written before the dialog is dismissed.
                    SettingHelp.setAutoJump(getContext(), autoJump.isChecked());
                    SettingHelp.setVoice(getContext(), helpVoice.isChecked());
                    dismissFragment();
                }
            });
        }
    }
}
