/*
 * Key listener for the new-mail recipient input, acting on the activity's receiverGridItems,
 * receiverGridView, receiverGridAdapter, receiverInput and receiverAddressText. Enter adds the
 * trimmed text as a recipient when DingDingApplication.getDeptId finds an id for it, then clears
 * the field. Backspace removes one character itself or, on an empty field, pops the last recipient
 * and rebuilds receiverAddressText from the rest.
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
 * Handles Enter and Backspace in the recipient field. Any other key returns false so the field
 * handles it as usual.
 */
class NewMailRecipientKeyListener implements View.OnKeyListener {
    final NewMailActivity activity;

    NewMailRecipientKeyListener(NewMailActivity paramNewMailActivity) {
        this.activity = paramNewMailActivity;
    }

    @Override
    public boolean onKey(View paramView, int paramInt, KeyEvent paramKeyEvent) {
        // Stays false for Enter key-down and Backspace key-up too, so those reach the view's own
        // handling.
        boolean bool = false;
        // Key code 66 is KEYCODE_ENTER and action 1 is ACTION_UP, so a recipient is added once per
        // press, on release.
        if ((66 == paramInt) && (1 == paramKeyEvent.getAction())) {
            // Trimmed, so surrounding spaces are not part of the name looked up.
            String str1 = this.activity.addReceiverEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(str1)) {
                DeptOrMemberBean localDeptOrMemberBean = new DeptOrMemberBean();
                localDeptOrMemberBean.setName(str1);
                // The name is set first because the lookup below reads it back from the bean.
                localDeptOrMemberBean.setSelect(true);
                // An empty id from getDeptId means the name is unknown. The bean is then dropped
                // and the typed text stays in the field.
                String str2 = DingDingApplication.getDeptId(localDeptOrMemberBean.getName());
                if (str2.equals("")) {
                    ShowUtils.showToast("收件人地址 " + '"' + str1 + '"' + " 不存在");
                } else {
                    localDeptOrMemberBean.setId(str2);
                    // No duplicate check is made, and receiverAddressText is not updated here;
                    // only the Backspace path below rebuilds it.
                    this.activity.receiverGridItems.add(localDeptOrMemberBean);
                    this.activity.addReceiverEdit.setText("");
                    this.activity.receiverGridView.setVisibility(View.VISIBLE);
                    this.activity.receiverGridAdapter.notifyDataSetChanged();
                }
            }
            // Enter is consumed even when the field is blank, so it never reaches the field
            // itself.
            bool = true;
        } else if ((67 == paramInt) && (0 == paramKeyEvent.getAction())) {
            // 67 is KEYCODE_DEL and action 0 is ACTION_DOWN, so deletion acts on press. The
            // untrimmed text is kept, so trailing spaces are removed one by one.
            this.activity.receiverInput = this.activity.addReceiverEdit.getText().toString();
            if (TextUtils.isEmpty(this.activity.receiverInput)) {
                // Backspace on an empty field removes the last chosen recipient
                if (this.activity.receiverGridItems.size() > 0) {
                    // -1 + size is the last index, e.g. with three recipients index 2 is removed.
                    this.activity.receiverGridItems.remove(-1 + this.activity.receiverGridItems.size());
                    if (this.activity.receiverGridItems.size() == 0)
                        this.activity.receiverGridView.setVisibility(View.GONE);
                    // Notified even when the list became empty, so the grid drops its last cell.
                    this.activity.receiverGridAdapter.notifyDataSetChanged();
                    // Cleared before the loop, so the text is rebuilt only from the recipients
                    // that remain.
                    this.activity.receiverAddressText = "";
                    // Rebuilds the address text from the remaining names, joined by ", " with
                    // nothing after the last, e.g. "A, B".
                    for (int j = 0; j < this.activity.receiverGridItems.size(); j++) {
                        String str3 = ((DeptOrMemberBean) this.activity.receiverGridItems.get(j)).getName();
                        if (j < -1 + this.activity.receiverGridItems.size()) {
                            this.activity.receiverAddressText = (this.activity.receiverAddressText + str3 + ", ");
                        } else {
                            this.activity.receiverAddressText = (this.activity.receiverAddressText + str3);
                        }
                    }
                } else {
                    // Nothing to remove; the grid is just kept hidden.
                    this.activity.receiverGridView.setVisibility(View.GONE);
                }
            } else {
                // Returning true consumes the key, so the last character is removed here instead.
                this.activity.receiverInput = this.activity.receiverInput.substring(0, -1 + this.activity.receiverInput.length());
                if (this.activity.receiverInput == null)
                    this.activity.receiverInput = "";
                // The field is rewritten with the shortened text, e.g. "abc" becomes "ab".
                this.activity.addReceiverEdit.setText(this.activity.receiverInput);
                Spannable localSpannable = this.activity.addReceiverEdit.getText();
                int k = localSpannable.length();
                // Moves the cursor to the end of the shortened text so typing continues after it.
                Selection.setSelection(localSpannable, k);
            }
            bool = true;
        }
        return bool;
    }
}
