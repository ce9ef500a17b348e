/*
 * Prompt dialog built entirely in its constructor. Both listener kinds can be set at once, and
 * each button notifies both. Only ClickListener hears back-key cancels, because dismiss from a
 * button does not fire onCancel.
 */
package com.caldanor.wxgs.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.caldanor.wxgs.R;

/**
 * 提示框：标题、内容、确定和取消按钮。按钮模式 1 只有确定，2 只有取消，3 两个都有。
 */
public class MyPromptDialog {

	/** 按钮和返回键的回调。 */
	public interface ClickListener {
		void confirmButtonClick(View v);

		void cancelButtonClick(View v);

		void backKeyClick(DialogInterface dialog);
	}

	/** 只关心确定和取消的回调。 */
	public interface ClickListenerInterface {
		void doConfirm();

		void doCancel();
	}

	private final Dialog dialog;
	private final TextView titleView;
	private final TextView msgView;
	private final TextView confirmView;
	private final TextView cancelView;
	/**
	 * Set and replaced independently of listenerInterface by the overloaded setClickListener.
	 */
	private ClickListener clickListener;
	private ClickListenerInterface listenerInterface;

	public MyPromptDialog(Context context) {
		dialog = new Dialog(context, R.style.BankListDialog);
		dialog.setContentView(R.layout.my_prompt_dialog);
		titleView = (TextView) dialog.findViewById(R.id.prompt_title);
		msgView = (TextView) dialog.findViewById(R.id.prompt_msg);
		confirmView = (TextView) dialog.findViewById(R.id.prompt_confirm);
		cancelView = (TextView) dialog.findViewById(R.id.prompt_cancel);
		confirmView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the callbacks run, so a callback may show another
				// dialog.
				dialog.dismiss();
				if (clickListener != null) {
					clickListener.confirmButtonClick(v);
				}
				if (listenerInterface != null) {
					listenerInterface.doConfirm();
				}
			}
		});
		cancelView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (clickListener != null) {
					clickListener.cancelButtonClick(v);
				}
				if (listenerInterface != null) {
					listenerInterface.doCancel();
				}
			}
		});
		// Runs on back key or touch outside, not on button clicks; ClickListenerInterface gets no
		// call here.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				if (clickListener != null) {
					clickListener.backKeyClick(d);
				}
			}
		});
	}

	public void setButtonVisiableModel(int model) {
		// Model 1 hides cancel, 2 hides confirm, and any other value, not only 3, shows both.
		confirmView.setVisibility(model == 2 ? View.GONE : View.VISIBLE);
		cancelView.setVisibility(model == 1 ? View.GONE : View.VISIBLE);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setMsg(String msg) {
		msgView.setText(msg);
	}

	/** 内容为网页文字（HTML）。 */
	public void setWebMsg(String msg) {
		// Html.fromHtml turns tags into styled text, for example bold text for <b>.
		msgView.setText(Html.fromHtml(msg));
	}

	public void setConfirmButtonText(String text) {
		confirmView.setText(text);
	}

	public void setCancelButtonText(String text) {
		cancelView.setText(text);
	}

	public void setClickListener(ClickListener listener) {
		this.clickListener = listener;
	}

	public void setClickListener(ClickListenerInterface listener) {
		this.listenerInterface = listener;
	}

	public void showDialog() {
		dialog.show();
	}
}
