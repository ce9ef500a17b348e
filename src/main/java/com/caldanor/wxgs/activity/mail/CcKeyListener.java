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
 * Handles Enter and Backspace in the cc field. Any other key returns false so the field handles it
 * as usual.
 */
class CcKeyListener implements View.OnKeyListener {
    final NewMailActivity activity;

    CcKeyListener(NewMailActivity paramNewMailActivity) {
        this.activity = paramNewMailActivity;
    }

    @Override
    public boolean onKey(View paramView, int paramInt, KeyEvent paramKeyEvent) {
        boolean bool = false;
        // Key code 66 is KEYCODE_ENTER and action 1 is ACTION_UP, so a cc recipient is added once
        // per press, on release.
        if ((66 == paramInt) && (1 == paramKeyEvent.getAction())) {
            String str1 = this.activity.addCcEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(str1)) {
                DeptOrMemberBean localDeptOrMemberBean = new DeptOrMemberBean();
                localDeptOrMemberBean.setName(str1);
                localDeptOrMemberBean.setSelect(true);
                // An empty id from getDeptId means the name is unknown. The bean is then dropped
                // and the typed text stays in the field.
                String str2 = DingDingApplication.getDeptId(localDeptOrMemberBean.getName());
                if (str2.equals("")) {
                    ShowUtils.showToast("抄送人地址 " + '"' + str1 + '"' + " 不存在");
                } else {
                    localDeptOrMemberBean.setId(str2);
                    this.activity.ccGridItems.add(localDeptOrMemberBean);
                    this.activity.addCcEdit.setText("");
                    this.activity.ccGridView.setVisibility(View.VISIBLE);
                    this.activity.ccGridAdapter.notifyDataSetChanged();
                }
            }
            // Enter is consumed even when the field is blank.
            bool = true;
        } else if ((67 == paramInt) && (0 == paramKeyEvent.getAction())) {
            this.activity.ccInput = this.activity.addCcEdit.getText().toString();
            if (TextUtils.isEmpty(this.activity.ccInput)) {
                // Backspace on an empty field removes the last chosen cc recipient
                if (this.activity.ccGridItems.size() > 0) {
                    this.activity.ccGridItems.remove(-1 + this.activity.ccGridItems.size());
                    if (this.activity.ccGridItems.size() == 0)
                        this.activity.ccGridView.setVisibility(View.GONE);

                    this.activity.ccGridAdapter.notifyDataSetChanged();
                    this.activity.ccAddressText = "";
                    // Rebuilds the cc address text from the remaining names, e.g. "A, B", with no
                    // trailing separator.
                    for (int j = 0; j < this.activity.ccGridItems.size(); j++) {
                        String str3 = ((DeptOrMemberBean) this.activity.ccGridItems.get(j)).getName();
                        if (j < -1 + this.activity.ccGridItems.size()) {
                            this.activity.ccAddressText = (this.activity.ccAddressText + str3 + ", ");
                        } else {
                            this.activity.ccAddressText = (this.activity.ccAddressText + str3);
                        }
                    }
                } else {
                    this.activity.ccGridView.setVisibility(View.GONE);
                }
            } else {
                // Returning true consumes the key, so the last character is removed here instead.
                this.activity.ccInput = this.activity.ccInput.substring(0, -1 + this.activity.ccInput.length());
                if (this.activity.ccInput == null)
                    this.activity.ccInput = "";

                this.activity.addCcEdit.setText(this.activity.ccInput);
                Spannable localSpannable = this.activity.addCcEdit.getText();
                int k = localSpannable.length();
                // Moves the cursor to the end of the shortened text so typing continues after it.
                Selection.setSelection(localSpannable, k);
            }
            bool = true;
        }
        return bool;
    }
}
