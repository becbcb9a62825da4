/*
 * Shows a non-cancellable, centered, full-width hint dialog whose single confirm button closes it
 * and then calls the registered listener. BaseExamFragment uses it to ask for a photo before
 * starting the camera.
 */
package com.galvenex.osta.exam;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.galvenex.osta.R;

public class CarmeraHintDialog extends Dialog {
	private TextView hintTV;
	private TextView titleTV;
	public interface OnConfirmListener{
	    public void onConfirm();
	}

	private OnConfirmListener onConfirmListener;

	public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
		this.onConfirmListener = onConfirmListener;
	}

	public CarmeraHintDialog(Context context) {
		super(context);
		setContentView(R.layout.dialog_hint_carmera_layout);
		initWindowParams();
		initContentView();
	}

	private void initWindowParams() {
		Window window = getWindow();
		window.setBackgroundDrawableResource(R.color.trans);
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(R.style.PhotoStyle);
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		// Not cancellable, so back or an outside tap cannot close it; only the confirm button can.
		setCancelable(false);
	}

	private void initContentView() {
		hintTV = (TextView) findViewById(R.id.tv_hint_content);
		titleTV = (TextView) findViewById(R.id.tv_hint_title);

		findViewById(R.id.bt_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The dialog is dismissed before the listener runs, so the camera launched by the
				// listener opens over a closed dialog.
				dismiss();
				if (onConfirmListener != null) {
					onConfirmListener.onConfirm();
				}
			}
		});
	}

	/**
	 * The texts are set after show(); the views already exist from setContentView in the
	 * constructor. A hintRes of 0 keeps the layout's hint, and a titleRes of 0 falls back to
	 * regular_camera_title.
	 */
	public void show(int hintRes, int titleRes) {
		show();
		if (hintRes != 0) {
			hintTV.setText(hintRes);
		}

		if (titleRes != 0) {
			titleTV.setText(titleRes);
		} else {
			titleTV.setText(R.string.regular_camera_title);
		}
	}
}
