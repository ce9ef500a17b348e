/*
 * When the name field loses focus, swaps the editable field back to the read-only view and copies
 * the typed text into it.
 */
package com.caldanor.wxgs.activity.mine;

import android.text.TextUtils;
import android.view.View;

import com.caldanor.wxgs.utils.ShowUtils;

class NameFocusListener implements View.OnFocusChangeListener {
    final ModifyMineInfoActivity activity;

    NameFocusListener(ModifyMineInfoActivity act) {
        this.activity = act;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            String name = activity.usernameEdit.getText()
                    .toString();
            // An empty name is not rejected. The view still switches back, with empty text, so the
            // hint set here is what shows.
            if (TextUtils.isEmpty(name)) {
                activity.usernameView
                        .setHint("请输入名字");
                ShowUtils.showToast("名字不能为空");

            }
            activity.usernameEdit.setVisibility(View.GONE);
            activity.usernameView
                    .setVisibility(View.VISIBLE);
            activity.usernameView
                    .setText(name);
        }
    }
}
