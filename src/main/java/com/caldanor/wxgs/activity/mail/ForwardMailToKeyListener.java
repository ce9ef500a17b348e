/*
 * Handles hardware keys in the "to" input of the forward screen. Enter adds the trimmed text as a
 * new selected receiver, with its name looked up by id through DingDingApplication.getDeptName.
 * Delete either trims one character, or, when the input is empty, drops the last receiver, hides
 * the grid if none are left and rebuilds emptyText the same way the "to" focus listener does. Both
 * handled cases return true so the key is consumed; all other keys return false.
 */
package com.caldanor.wxgs.activity.mail;

import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.caldanor.wxgs.DingDingApplication;
import com.caldanor.wxgs.bean.DeptOrMemberBean;

class ForwardMailToKeyListener implements View.OnKeyListener {
	final ForwardMailActivity activity;

	ForwardMailToKeyListener(ForwardMailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean flag = false;
		// Only one of the two events of each key is handled (Enter on release, delete on press),
		// so one press acts once.
		if (KeyEvent.KEYCODE_ENTER == keyCode && KeyEvent.ACTION_UP == event.getAction()) {
			String text = activity.addReceiverEdit.getText().toString().trim();
			if (!TextUtils.isEmpty(text)) {
				DeptOrMemberBean bean = new DeptOrMemberBean();
				bean.setId(text);
				bean.setSelect(true);
				bean.setName(DingDingApplication.getDeptName(bean.getId()));
				activity.receiverList.add(bean);
			}
			// The input is cleared and the grid shown even when the text was empty, so Enter on an
			// empty input only reveals the grid.
			activity.addReceiverEdit.setText("");
			activity.receiverGridView.setVisibility(View.VISIBLE);
			activity.receiverAdapter.notifyDataSetChanged();
			flag = true;
		} else if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
			String text = activity.addReceiverEdit.getText().toString();
			if (TextUtils.isEmpty(text)) {
				// Empty input: delete removes the last receiver instead
				if (activity.receiverList.size() > 0) {
					// Example: with receivers [a, b], delete on an empty input leaves [a], and
					// emptyText becomes a's name, or "a" if it has none.
					activity.receiverList.remove(activity.receiverList.size() - 1);
					if (activity.receiverList.size() == 0) {
						activity.receiverGridView.setVisibility(View.GONE);
					}
					activity.receiverAdapter.notifyDataSetChanged();
					activity.emptyText = "";
					for (int i = 0; i < activity.receiverList.size(); i++) {
						if (i < activity.receiverList.size() - 1) {
							if (TextUtils.isEmpty(activity.receiverList.get(i).getName())) {
								activity.emptyText += activity.receiverList.get(i).getId() + ", ";
							} else {
								activity.emptyText += activity.receiverList.get(i).getName() + ", ";
							}
						} else {
							if (TextUtils.isEmpty(activity.receiverList.get(i).getName())) {
								activity.emptyText += activity.receiverList.get(i).getId();
							} else {
								activity.emptyText += activity.receiverList.get(i).getName();
							}
						}
					}
				} else {
					activity.receiverGridView.setVisibility(View.GONE);
				}
			} else {
				// The key is consumed, so the input does not delete on its own; the last character
				// is removed here, and the text is known to be non-empty.
				String newString = text.substring(0, text.length() - 1);
				if (newString == null) {
					newString = "";
				}
				activity.addReceiverEdit.setText(newString);
				CharSequence charSequence = activity.addReceiverEdit.getText();
				// The caret is placed after the last character so further deletes keep trimming
				// from the end.
				Selection.setSelection((Spannable) charSequence, charSequence.length());
			}
			flag = true;
		}

		return flag;
	}
}
