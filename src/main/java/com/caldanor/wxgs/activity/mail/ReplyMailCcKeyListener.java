/*
 * Key handler for the Cc input on the reply screen that turns typed text into Cc member chips.
 * Enter, on key release, adds the trimmed text as a new member whose name is looked up from its
 * id. Delete, on key press, removes the last member when the field is empty and rebuilds
 * pendingIds; otherwise it drops the last typed character itself. Both handled keys return true so
 * default key handling does not also run, and other keys return false.
 */
package com.caldanor.wxgs.activity.mail;

import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.caldanor.wxgs.DingDingApplication;
import com.caldanor.wxgs.bean.DeptOrMemberBean;

class ReplyMailCcKeyListener implements View.OnKeyListener {
    final ReplyMailActivity activity;

    ReplyMailCcKeyListener(ReplyMailActivity a) {
        activity = a;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the release is handled, so one press of Enter adds one member rather than reacting
        // to both the down and up events.
        if (KeyEvent.KEYCODE_ENTER == keyCode && KeyEvent.ACTION_UP == event.getAction()) {
            String curString = activity.ccEdit.getText().toString().trim();
            // Blank input adds no member, but the field is still cleared, the grid shown and the
            // adapter refreshed.
            if (!TextUtils.isEmpty(curString)) {
                DeptOrMemberBean member = new DeptOrMemberBean();
                member.setId(curString);
                member.setSelect(true);
                member.setName(DingDingApplication.getDeptName(member.getId()));
                activity.ccMembers.add(member);
            }
            activity.ccEdit.setText("");
            activity.ccGrid.setVisibility(View.VISIBLE);
            activity.ccAdapter.notifyDataSetChanged();
            return true;
        } else if ((keyCode == KeyEvent.KEYCODE_DEL)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            String ccEditStr = activity.ccEdit.getText().toString();
            if (TextUtils.isEmpty(ccEditStr)) {
                // With no text left to delete, Delete removes the newest member chip instead, and
                // the grid hides once the last chip is gone.
                if (activity.ccMembers.size() > 0) {
                    activity.ccMembers.remove(activity.ccMembers.size() - 1);
                    if (activity.ccMembers.size() == 0) {
                        activity.ccGrid.setVisibility(View.GONE);
                    }
                    activity.ccAdapter.notifyDataSetChanged();
                    activity.pendingIds = "";
                    // pendingIds is rebuilt from the remaining members in the same name-or-id,
                    // comma-separated form that the Cc focus listener builds.
                    for (int i = 0; i < activity.ccMembers.size(); i++) {
                        if (i < activity.ccMembers.size() - 1) {
                            if (TextUtils.isEmpty(activity.ccMembers.get(i).getName())) {
                                activity.pendingIds += activity.ccMembers.get(i).getId() + ", ";
                            } else {
                                activity.pendingIds += activity.ccMembers.get(i).getName() + ", ";
                            }
                        } else {
                            if (TextUtils.isEmpty(activity.ccMembers.get(i).getName())) {
                                activity.pendingIds += activity.ccMembers.get(i).getId();
                            } else {
                                activity.pendingIds += activity.ccMembers.get(i).getName();
                            }
                        }
                    }
                } else {
                    activity.ccGrid.setVisibility(View.GONE);
                }
            } else {
                // The last character is removed here and the event consumed, then the cursor is
                // put at the end. For example, "ab" becomes "a" with the cursor after "a".
                String curString = ccEditStr.substring(0, ccEditStr.length() - 1);
                if (curString == null) {
                    curString = "";
                }
                activity.ccEdit.setText(curString);
                Spannable spanText = activity.ccEdit.getText();
                Selection.setSelection(spanText, spanText.length());
            }
            return true;
        }
        return false;
    }
}
