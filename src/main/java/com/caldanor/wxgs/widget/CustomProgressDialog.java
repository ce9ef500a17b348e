/*
 * A themed dialog whose content is custom_progress_dialog. setMessage needs the content view that
 * createDialog sets, since it looks up loading_msg in it. It returns the dialog so calls can
 * chain.
 */
package com.caldanor.wxgs.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.caldanor.wxgs.R;

/**
 * 转圈的等待框，带一行提示文字。
 */
public class CustomProgressDialog extends Dialog {

	public CustomProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	public static CustomProgressDialog createDialog(Context context) {
		CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.CustomProgressDialog);
		dialog.setContentView(R.layout.custom_progress_dialog);
		return dialog;
	}

	public CustomProgressDialog setMessage(String message) {
		((TextView) findViewById(R.id.loading_msg)).setText(message);
		return this;
	}
}
