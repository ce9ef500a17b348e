/*
 * Shows one reusable waiting dialog per activity. The back key is caught by a key listener that
 * hides the dialog and then notifies the listener.
 */
package com.caldanor.wxgs.views;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.caldanor.wxgs.widget.CustomProgressDialog;

/**
 * 页面的等待框。按返回键关闭等待框并通知 OnDialogKeyBackListener。
 */
public class LoadingDialogHelper {

	public interface OnDialogKeyBackListener {
		void onKeyBackListener();
	}

	private final Activity activity;
	private CustomProgressDialog dialog;
	private OnDialogKeyBackListener keyBackListener;

	public LoadingDialogHelper(Activity activity) {
		this.activity = activity;
	}

	public void setOnDialogKeyBackListener(OnDialogKeyBackListener listener) {
		this.keyBackListener = listener;
	}

	public void showWaitingDialog() {
		// No dialog is shown while the activity is finishing.
		if (activity.isFinishing()) {
			return;
		}
		// Created on first use and reused, so repeated calls never stack dialogs.
		if (dialog == null) {
			dialog = CustomProgressDialog.createDialog(activity).setMessage("加载中...");
			// Not cancelable, so back does not close it on its own; the key listener below handles
			// back instead.
			dialog.setCancelable(false);
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
					// Only ACTION_UP is handled, so one press, which delivers both down and up,
					// runs the listener once.
					if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
						return false;
					}
					hideWaitingDialog();
					if (keyBackListener != null) {
						keyBackListener.onKeyBackListener();
					}
					// Returning true consumes the back event.
					return true;
				}
			});
		}
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	public void hideWaitingDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
