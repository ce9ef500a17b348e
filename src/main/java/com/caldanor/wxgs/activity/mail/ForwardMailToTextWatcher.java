/*
 * Turns text typed into the "to" input into a receiver once the text ends with a semicolon. The
 * receiver's name is looked up by id, and the input is then cleared. Any other non-empty edit only
 * refreshes the receiver adapter.
 */
package com.caldanor.wxgs.activity.mail;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.caldanor.wxgs.DingDingApplication;
import com.caldanor.wxgs.bean.DeptOrMemberBean;

class ForwardMailToTextWatcher implements TextWatcher {
	final ForwardMailActivity activity;

	ForwardMailToTextWatcher(ForwardMailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable editable) {
		String str = activity.addReceiverEdit.getText().toString().trim();
		if (!TextUtils.isEmpty(str)) {
			// A trailing ASCII or full-width semicolon completes a receiver
			if (str.endsWith(";") || str.endsWith("；")) {
				DeptOrMemberBean bean = new DeptOrMemberBean();
				// Example: typing "  dev01；" is trimmed to "dev01；" and adds a selected receiver
				// with id "dev01".
				bean.setId(str.substring(0, str.length() - 1));
				bean.setSelect(true);
				bean.setName(DingDingApplication.getDeptName(bean.getId()));
				activity.receiverList.add(bean);
				// Clearing the input fires this watcher again, but the empty text then skips all
				// work.
				activity.addReceiverEdit.setText("");
				activity.receiverGridView.setVisibility(View.VISIBLE);
			}
			activity.receiverAdapter.notifyDataSetChanged();
		}
	}
}
