/*
 * Handles Enter and Delete in the draft screen's recipient input. Enter turns the typed text into
 * a recipient chip when the application can resolve it to an id. Delete either removes the last
 * chip or trims one character. Both handled paths return true, so the EditText skips its default
 * handling, while all other keys fall through.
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

class RecipientKeyListener implements View.OnKeyListener {
    final DraftMailDetailActivity activity;

    RecipientKeyListener(DraftMailDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Only the Enter key-up event (action 1) is handled. The key-down event returns false
        // below and reaches the default handling.
        if ((KeyEvent.KEYCODE_ENTER == keyCode) && (1 == keyEvent.getAction())) {
            String input = activity.receiverInput.getText().toString().trim();
            if (!TextUtils.isEmpty(input)) {
                DeptOrMemberBean bean = new DeptOrMemberBean();
                bean.setName(input);
                bean.setSelect(true);
                // An empty id means the name is unknown. The text then stays in the field so it
                // can be corrected.
                String id = DingDingApplication.getDeptId(bean.getName());
                if (id.equals("")) {
                    ShowUtils.showToast("收件人地址 \"" + input + "\" 不存在");
                } else {
                    bean.setId(id);
                    // No duplicate check is made, so entering the same name twice adds two chips.
                    activity.receivers.add(bean);
                    activity.receiverInput.setText("");
                    activity.receiverGrid.setVisibility(View.VISIBLE);
                    activity.receiverGridAdapter.notifyDataSetChanged();
                }
            }
            return true;
        } else if ((KeyEvent.KEYCODE_DEL == keyCode) && (keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
            activity.receiverAddress = activity.receiverInput.getText().toString();
            // Delete on an empty input removes the last recipient chip. The grid is hidden once
            // none remain, and addressCache is rebuilt from the rest.
            if (TextUtils.isEmpty(activity.receiverAddress)) {
                if (activity.receivers.size() > 0) {
                    activity.receivers.remove(activity.receivers.size() - 1);
                    if (activity.receivers.size() == 0) {
                        activity.receiverGrid.setVisibility(View.GONE);
                    }
                    activity.receiverGridAdapter.notifyDataSetChanged();
                    activity.addressCache = "";
                    // Rebuilds the comma-separated names. For example, removing C from A, B, C
                    // leaves "A, B".
                    for (int i = 0; i < activity.receivers.size(); i++) {
                        if (i < activity.receivers.size() - 1) {
                            activity.addressCache += (activity.receivers.get(i).getName() + ", ");
                        } else {
                            activity.addressCache += activity.receivers.get(i).getName();
                        }
                    }
                } else {
                    activity.receiverGrid.setVisibility(View.GONE);
                }
            } else {
                // Removes the last character by hand because the key is consumed; for example,
                // "abc" becomes "ab".
                activity.receiverAddress = activity.receiverAddress.substring(0, activity.receiverAddress.length() - 1);
                if (activity.receiverAddress == null) activity.receiverAddress = "";
                activity.receiverInput.setText(activity.receiverAddress);
                CharSequence localText = activity.receiverInput.getText();
                // The cast holds because EditText text is Editable, which is Spannable. setText
                // moved the cursor, so this puts it back at the end.
                Selection.setSelection((Spannable) localText, localText.length());
            }
            return true;
        }
        return false;
    }
}
