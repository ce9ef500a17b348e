/*
 * Handles hardware keys in the cc input of the forward screen. Enter adds the trimmed text as a
 * new selected cc receiver, with its name looked up by id through DingDingApplication.getDeptName.
 * Delete either trims one character, or, when the input is empty, drops the last receiver and
 * rebuilds placeholderText the same way the cc focus listener does. Both handled cases return true
 * so the key is consumed; all other keys return false.
 */
package com.caldanor.wxgs.activity.mail;

import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.caldanor.wxgs.DingDingApplication;
import com.caldanor.wxgs.bean.DeptOrMemberBean;

class ForwardMailCcKeyListener implements View.OnKeyListener {
	final ForwardMailActivity activity;

	ForwardMailCcKeyListener(ForwardMailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean flag = false;
		// Only one of the two events of each key is handled (Enter on release, delete on press),
		// so one press acts once.
		if (KeyEvent.KEYCODE_ENTER == keyCode && KeyEvent.ACTION_UP == event.getAction()) {
			String text = activity.ccEdit.getText().toString().trim();
			if (!TextUtils.isEmpty(text)) {
				DeptOrMemberBean bean = new DeptOrMemberBean();
				bean.setId(text);
				bean.setSelect(true);
				bean.setName(DingDingApplication.getDeptName(bean.getId()));
				activity.ccList.add(bean);
			}
			// The input is cleared and the grid shown even when the text was empty, so Enter on an
			// empty input only reveals the grid.
			activity.ccEdit.setText("");
			activity.ccGridView.setVisibility(View.VISIBLE);
			activity.ccAdapter.notifyDataSetChanged();
			flag = true;
		} else if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
			String text = activity.ccEdit.getText().toString();
			if (TextUtils.isEmpty(text)) {
				// Empty input: delete removes the last cc receiver instead
				if (activity.ccList.size() > 0) {
					// Example: with receivers [a, b], delete on an empty input leaves [a], and
					// placeholderText becomes a's name, or "a" if it has none.
					activity.ccList.remove(activity.ccList.size() - 1);
					if (activity.ccList.size() == 0) {
						activity.ccGridView.setVisibility(View.GONE);
					}
					activity.ccAdapter.notifyDataSetChanged();
					activity.placeholderText = "";
					for (int i = 0; i < activity.ccList.size(); i++) {
						if (i < activity.ccList.size() - 1) {
							if (TextUtils.isEmpty(activity.ccList.get(i).getName())) {
								activity.placeholderText += activity.ccList.get(i).getId() + ", ";
							} else {
								activity.placeholderText += activity.ccList.get(i).getName() + ", ";
							}
						} else {
							if (TextUtils.isEmpty(activity.ccList.get(i).getName())) {
								activity.placeholderText += activity.ccList.get(i).getId();
							} else {
								activity.placeholderText += activity.ccList.get(i).getName();
							}
						}
					}
				} else {
					activity.ccGridView.setVisibility(View.GONE);
				}
			} else {
				// The key is consumed, so the input does not delete on its own; the last character
				// is removed here, and the text is known to be non-empty.
				String newString = text.substring(0, text.length() - 1);
				if (newString == null) {
					newString = "";
				}
				activity.ccEdit.setText(newString);
				CharSequence charSequence = activity.ccEdit.getText();
				// The caret is placed after the last character so further deletes keep trimming
				// from the end.
				Selection.setSelection((Spannable) charSequence, charSequence.length());
			}
			flag = true;
		}
		
		return flag;
	}
}
