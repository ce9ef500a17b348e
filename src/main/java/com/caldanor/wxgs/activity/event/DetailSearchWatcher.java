/*
 * Watches the message field of ProjectDetailActivity and, as soon as it holds any text, hides the
 * activity's voice-mode button and shows its send button.
 */
package com.caldanor.wxgs.activity.event;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class DetailSearchWatcher implements TextWatcher {
	final ProjectDetailActivity activity;

	DetailSearchWatcher(ProjectDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	/**
	 * Only non-empty text switches the buttons; clearing the field does not switch them back here.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (!TextUtils.isEmpty(s)) { // 有文本输入时，隐藏语音按钮
			activity.voiceModeButton.setVisibility(View.GONE);
			activity.sendButton.setVisibility(View.VISIBLE);
		}
	}
}
