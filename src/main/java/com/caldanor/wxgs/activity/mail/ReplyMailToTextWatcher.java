/*
 * Text watcher for the To input. When the trimmed text ends in an ASCII or full-width semicolon,
 * it becomes a new receiver chip, then the field is cleared and the receiver grid shown.
 */
package com.caldanor.wxgs.activity.mail;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.caldanor.wxgs.DingDingApplication;
import com.caldanor.wxgs.bean.DeptOrMemberBean;

class ReplyMailToTextWatcher implements TextWatcher {
    final ReplyMailActivity activity;

    ReplyMailToTextWatcher(ReplyMailActivity a) {
        activity = a;
    }

    @Override
    public void afterTextChanged(Editable arg0) {
        String mEditString = activity.receiverEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(mEditString)) {
            // The id is the trimmed text minus its final semicolon, so "bob;" yields id "bob".
            // Clearing the field fires this watcher again with empty text, which does nothing.
            if (mEditString.endsWith(";") || mEditString.endsWith("；")) {
                DeptOrMemberBean member = new DeptOrMemberBean();
                member.setId(mEditString.substring(0, mEditString.length() - 1));
                member.setSelect(true);
                member.setName(DingDingApplication.getDeptName(member.getId()));
                activity.receivers.add(member);
                activity.receiverEdit.setText("");
                activity.receiverGrid.setVisibility(View.VISIBLE);
            }
            activity.receiverAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
