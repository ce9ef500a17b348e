/*
 * On a long press, copies the text currently shown in the activity's mobileText view to the system
 * clipboard as plain text and shows a toast with the copied value. Any exception is caught and
 * printed, so a failed copy never ends the screen.
 */
package com.caldanor.wxgs.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.caldanor.wxgs.utils.ShowUtils;

class PersonInfoCopyThirdListener implements View.OnLongClickListener {

	final PersonInfoActivity activity;

	PersonInfoCopyThirdListener(PersonInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		try {
			// 得到剪贴板管理器
			ClipboardManager cmb = (ClipboardManager) activity
					.getSystemService(Context.CLIPBOARD_SERVICE);

			android.content.ClipData m2ndClip = android.content.ClipData
					.newPlainText("simple text",
							activity.mobileText.getText().toString());
			cmb.setPrimaryClip(m2ndClip);

			ShowUtils.showToast(activity.mobileText.getText().toString()
					+ "\u5df2\u590d\u5236\u5230\u526a\u5207\u677f");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returning false tells the framework the long press was not consumed.
		return false;
	}
}
