/*
 * Key handler for the To input on the reply screen that turns typed text into receiver chips.
 * Enter, on key release, adds the trimmed text as a new receiver whose name is looked up from its
 * id. Delete, on key press, removes the last receiver when the field is empty and rebuilds
 * attachmentIds; otherwise it drops the last typed character itself. Both handled keys return true
 * so default key handling does not also run, and other keys return false.
 */
package com.caldanor.wxgs.activity.mail;

import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.caldanor.wxgs.DingDingApplication;
import com.caldanor.wxgs.bean.DeptOrMemberBean;

class ReplyMailToKeyListener implements View.OnKeyListener {
    final ReplyMailActivity activity;

    ReplyMailToKeyListener(ReplyMailActivity a) {
        activity = a;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the release is handled, so one press of Enter adds one receiver rather than
        // reacting to both the down and up events.
        if (KeyEvent.KEYCODE_ENTER == keyCode && KeyEvent.ACTION_UP == event.getAction()) {
            String curString = activity.receiverEdit.getText().toString().trim();
            // Blank input adds no receiver, but the field is still cleared, the grid shown and the
            // adapter refreshed.
            if (!TextUtils.isEmpty(curString)) {
                DeptOrMemberBean member = new DeptOrMemberBean();
                member.setId(curString);
                member.setSelect(true);
                member.setName(DingDingApplication.getDeptName(member.getId()));
                activity.receivers.add(member);
            }
            activity.receiverEdit.setText("");
            activity.receiverGrid.setVisibility(View.VISIBLE);
            activity.receiverAdapter.notifyDataSetChanged();
            return true;
        } else if ((keyCode == KeyEvent.KEYCODE_DEL)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            String ccEditStr = activity.receiverEdit.getText().toString();
            if (TextUtils.isEmpty(ccEditStr)) {
                // With no text left to delete, Delete removes the newest receiver chip instead,
                // and the grid hides once none remain.
                if (activity.receivers.size() > 0) {
                    activity.receivers.remove(activity.receivers.size() - 1);
                    if (activity.receivers.size() == 0) {
                        activity.receiverGrid.setVisibility(View.GONE);
                    }
                    activity.receiverAdapter.notifyDataSetChanged();
                    activity.attachmentIds = "";
                    // attachmentIds is rebuilt from the remaining receivers in the same
                    // name-or-id, comma-separated form that the To focus listener builds.
                    for (int i = 0; i < activity.receivers.size(); i++) {
                        if (i < activity.receivers.size() - 1) {
                            if (TextUtils.isEmpty(activity.receivers.get(i).getName())) {
                                activity.attachmentIds += activity.receivers.get(i).getId() + ", ";
                            } else {
                                activity.attachmentIds += activity.receivers.get(i).getName() + ", ";
                            }
                        } else {
                            if (TextUtils.isEmpty(activity.receivers.get(i).getName())) {
                                activity.attachmentIds += activity.receivers.get(i).getId();
                            } else {
                                activity.attachmentIds += activity.receivers.get(i).getName();
                            }
                        }
                    }
                } else {
                    activity.receiverGrid.setVisibility(View.GONE);
                }
            } else {
                // The last character is removed here and the event consumed, then the cursor is
                // put at the end. For example, "ab" becomes "a" with the cursor after "a".
                String curString = ccEditStr.substring(0, ccEditStr.length() - 1);
                if (curString == null) {
                    curString = "";
                }
                activity.receiverEdit.setText(curString);
                Spannable spanText = activity.receiverEdit.getText();
                Selection.setSelection(spanText, spanText.length());
            }
            return true;
        }
        return false;
    }
}
