/*
 * Switches the draft's cc field between editing and idle on focus changes, sharing isActive,
 * ccAddress and subjectCache with DraftCcTextWatcher and DraftCcKeyListener. Gaining focus raises
 * isActive and brings back the add-cc row, the grid when receivers exist, and the saved text.
 * Losing focus lowers isActive, hides the row and suggestions, saves the text, warns on an unknown
 * name and rebuilds subjectCache.
 */
package com.caldanor.wxgs.activity.mail;

import android.view.View;

import com.caldanor.wxgs.DingDingApplication;
import com.caldanor.wxgs.utils.ShowUtils;

/**
 * Cc field focus: gaining focus shows the add-cc row and restores typed text; losing it stores the
 * text and rebuilds subjectCache.
 */
class DraftCcFocusListener implements View.OnFocusChangeListener {

    final DraftMailDetailActivity activity;

    DraftCcFocusListener(DraftMailDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // isActive gates DraftCcTextWatcher, so separators only turn text into cc receivers
            // while this flag is set.
            activity.isActive = true;
            activity.addCcLayout.setVisibility(View.VISIBLE);
            if (activity.ccReceivers.size() > 0) {
                // 抄送人显示
                activity.ccGrid.setVisibility(View.VISIBLE);
            } else {
                // With no receivers yet, the grid takes no space.
                activity.ccGrid.setVisibility(View.GONE);
            }
            // 恢复之前输入
            activity.ccInput.setText(activity.ccAddress);
        } else {
            activity.isActive = false;
            // INVISIBLE keeps the row's layout space while the field is idle.
            activity.addCcLayout.setVisibility(View.INVISIBLE);
            activity.ccListView.setVisibility(View.GONE);

            // The leftover typed text is saved so the next focus gain can restore it.
            activity.ccAddress = activity.ccInput.getText().toString().trim();
            // Reset before the join below, so each focus loss rebuilds the names instead of
            // appending to the old string.
            activity.subjectCache = "";
            // 如果输入的地址不存在
            String deptId = DingDingApplication.getDeptId(activity.ccAddress);
            // A failed lookup only warns: the text is not added to ccReceivers and stays in
            // ccAddress for the next focus gain.
            if (deptId.equals("")) {
                ShowUtils.showToast("抄送人地址 \"" + activity.ccAddress + "\"不存在");
            }
            // subjectCache joins cc names with ", ", e.g. A, B, C with no trailing separator.
            for (int i = 0; i < activity.ccReceivers.size(); i++) {
                if (i < activity.ccReceivers.size() - 1) {
                    activity.subjectCache += activity.ccReceivers.get(i).getName() + ", ";
                } else {
                    activity.subjectCache += activity.ccReceivers.get(i).getName();
                }
            }
        }
    }
}
