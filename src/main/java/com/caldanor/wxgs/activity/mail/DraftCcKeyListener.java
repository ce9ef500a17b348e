/*
 * Key handling for the draft's cc input, acting on the activity's ccInput, ccReceivers, ccGrid,
 * ccGridAdapter, ccAddress and subjectCache. Enter looks up the trimmed text through
 * DingDingApplication.getDeptId and, on a match, adds a selected DeptOrMemberBean and clears the
 * input. Delete shortens the text by one character itself or, on an empty input, pops the last
 * receiver and rebuilds subjectCache. Both keys are consumed; other keys return false.
 */
package com.caldanor.wxgs.activity.mail;

import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.caldanor.wxgs.DingDingApplication;
import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.utils.ShowUtils;

/**
 * Cc input keys: Enter adds the typed name as a cc receiver; Delete edits the text or removes the
 * last receiver.
 */
class DraftCcKeyListener implements View.OnKeyListener {

    final DraftMailDetailActivity activity;

    DraftCcKeyListener(DraftMailDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Stays false for other keys and for Enter key-down or Delete key-up, so those reach the
        // view's own handling.
        boolean result = false;
        // Enter acts on key-up and Delete on key-down, so each press is handled once.
        if (KeyEvent.KEYCODE_ENTER == keyCode && KeyEvent.ACTION_UP == event.getAction()) {
            // Trimmed, so surrounding spaces are not part of the name looked up.
            String address = activity.ccInput.getText().toString().trim();
            if (!TextUtils.isEmpty(address)) {
                // 联系人存在则加入抄送列表，否则提示不存在
                DeptOrMemberBean selectedMember = new DeptOrMemberBean();
                // The name is set first because the lookup below reads it back from the bean.
                selectedMember.setName(address);
                selectedMember.setSelect(true);
                String deptId = DingDingApplication.getDeptId(selectedMember.getName());
                // A name with no matching deptId is reported and stays in the input.
                if (deptId.equals("")) {
                    ShowUtils.showToast("抄送人地址 \"" + address + "\" 不存在");
                } else {
                    selectedMember.setId(deptId);
                    // No duplicate check is made, so entering the same name twice adds two
                    // receivers.
                    activity.ccReceivers.add(selectedMember);
                    activity.ccInput.setText("");
                    // subjectCache is left unchanged here; it is rebuilt when the field loses
                    // focus or a receiver is removed.
                    activity.ccGrid.setVisibility(View.VISIBLE);
                    activity.ccGridAdapter.notifyDataSetChanged();
                }
            }
            // Enter is consumed even when the input is empty.
            result = true;
        } else if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Taken untrimmed, unlike the Enter branch, so trailing spaces are deleted one at a
            // time.
            activity.ccAddress = activity.ccInput.getText().toString();
            // Delete on an empty input removes the last cc receiver instead of a character.
            if (TextUtils.isEmpty(activity.ccAddress)) {
                if (activity.ccReceivers.size() > 0) {
                    // size minus one is the last index, e.g. with three receivers index 2 is
                    // removed.
                    activity.ccReceivers.remove(activity.ccReceivers.size() - 1);
                    if (activity.ccReceivers.size() == 0) {
                        activity.ccGrid.setVisibility(View.GONE);
                    }
                    // Notified even when the list became empty, so the grid drops its last cell.
                    activity.ccGridAdapter.notifyDataSetChanged();
                    // Rebuilt from scratch so the joined names match the shortened list.
                    activity.subjectCache = "";
                    for (int i = 0; i < activity.ccReceivers.size(); i++) {
                        if (i < activity.ccReceivers.size() - 1) {
                            activity.subjectCache += activity.ccReceivers.get(i).getName() + ", ";
                        } else {
                            activity.subjectCache += activity.ccReceivers.get(i).getName();
                        }
                    }
                } else {
                    // Nothing to remove; the grid is just kept hidden.
                    activity.ccGrid.setVisibility(View.GONE);
                }
            } else {
                // The last character is dropped by hand, e.g. "abc" becomes "ab", and the cursor
                // is then put back at the end.
                activity.ccAddress = activity.ccAddress.substring(0, activity.ccAddress.length() - 1);
                if (activity.ccAddress == null) {
                    activity.ccAddress = "";
                }
                // Writing the shortened text back fires DraftCcTextWatcher, which copies it into
                // ccAddress again.
                activity.ccInput.setText(activity.ccAddress);
                CharSequence text = activity.ccInput.getText();
                Selection.setSelection((Spannable) text, text.length());
            }

            // Returning true stops the default delete handling, so a character is not removed
            // twice.
            result = true;
        }
        return result;
    }
}
