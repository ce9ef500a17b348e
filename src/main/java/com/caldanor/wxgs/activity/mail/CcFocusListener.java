/*
 * Keeps a reference to the reply screen and handles a dialog button click with an empty body, so
 * the click changes nothing on that screen.
 */
package com.caldanor.wxgs.activity.mail;

import android.view.View;

import com.caldanor.wxgs.DingDingApplication;
import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.utils.ShowUtils;

class CcFocusListener implements View.OnFocusChangeListener {
    final NewMailActivity activity;

    CcFocusListener(NewMailActivity paramNewMailActivity) {
        this.activity = paramNewMailActivity;
    }

    @Override
    public void onFocusChange(View paramView, boolean paramBoolean) {
        if (paramBoolean) {
            this.activity.isInitialized = true;
            this.activity.addCcLayout.setVisibility(View.VISIBLE);
            if (this.activity.ccGridItems.size() > 0) {
                this.activity.ccGridView.setVisibility(View.VISIBLE);
            } else {
                this.activity.ccGridView.setVisibility(View.GONE);
            }
            this.activity.addCcEdit.setText(this.activity.ccInput);
        } else {
            this.activity.isInitialized = false;
            this.activity.addCcLayout.setVisibility(View.INVISIBLE);
            this.activity.ccListView.setVisibility(View.GONE);
            this.activity.ccInput = this.activity.addCcEdit.getText().toString().trim();
            this.activity.ccAddressText = "";
            String str1 = DingDingApplication.getDeptId(this.activity.ccInput);
            if (str1.equals(""))
                ShowUtils.showToast("抄送人地址 " + '"' + this.activity.ccInput + '"' + "不存在");
            for (int i = 0; i < this.activity.ccGridItems.size(); i++) {
                if (i < -1 + this.activity.ccGridItems.size()) {
                    String str3 = ((DeptOrMemberBean) this.activity.ccGridItems.get(i)).getName();
                    this.activity.ccAddressText = (this.activity.ccAddressText + str3 + ", ");
                } else {
                    String str5 = ((DeptOrMemberBean) this.activity.ccGridItems.get(i)).getName();
                    this.activity.ccAddressText = (this.activity.ccAddressText + str5);
                }
            }
        }

    }
}
