/*
 * Fluent builder around a Dialog. builder() must be called first, because it creates the dialog
 * and looks up its views; the other setters use those fields. A typical chain is new
 * IOSAlertDialog(ctx).builder().setTitle(...).setView(...).setPositiveButton(...).show().
 */
package com.caldanor.wxgs.utils.timePicket;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldanor.wxgs.R;

/**
 * 底部带“取消”“确定”按钮的选择框，中间放调用方给的视图。点按钮先回调再关闭。
 */
public class IOSAlertDialog {

	private final Context context;
	private Dialog dialog;
	private TextView titleView;
	private LinearLayout contentLayout;
	private TextView negButton;
	private TextView posButton;

	public IOSAlertDialog(Context context) {
		this.context = context;
	}

	public IOSAlertDialog builder() {
		// Each call to builder() creates a new Dialog and views, replacing any earlier ones.
		dialog = new Dialog(context, R.style.BankListDialog);
		dialog.setContentView(R.layout.ios_alert_dialog);
		titleView = (TextView) dialog.findViewById(R.id.alert_title);
		contentLayout = (LinearLayout) dialog.findViewById(R.id.alert_content);
		negButton = (TextView) dialog.findViewById(R.id.alert_neg);
		posButton = (TextView) dialog.findViewById(R.id.alert_pos);
		return this;
	}

	public IOSAlertDialog setTitle(String title) {
		titleView.setText(title);
		return this;
	}

	public IOSAlertDialog setView(View view) {
		// addView appends, so calling setView twice stacks both views.
		contentLayout.addView(view);
		return this;
	}

	public IOSAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
		bind(negButton, text, listener);
		return this;
	}

	public IOSAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
		bind(posButton, text, listener);
		return this;
	}

	/**
	 * A button that is never bound keeps the text and behaviour from the layout.
	 */
	private void bind(TextView button, String text, final View.OnClickListener listener) {
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener runs before dismiss, so it can still read values from views inside
				// the dialog.
				listener.onClick(v);
				dialog.dismiss();
			}
		});
	}

	public void show() {
		dialog.show();
	}
}
