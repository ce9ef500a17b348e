/*
 * Runs on a worker thread. It reads the name, introduction and selected accounts from
 * NewGroupActivity and creates a public group from them. On both success and failure,
 * progressDialog3 is dismissed back on the UI thread.
 */
package com.caldanor.wxgs.activity.chat;

import android.widget.Toast;

import com.easemob.chat.EMGroupManager;

/**
 * Creates the group from the typed name and introduction with the picked members, off the UI
 * thread; on success the screen closes with RESULT_OK.
 */
class GroupCreateTask implements Runnable {
    final NewGroupActivity activity;
    private final String failText;

    GroupCreateTask(NewGroupActivity activity, String failText) {
        this.activity = activity;
        this.failText = failText;
    }

    @Override
    public void run() {
        // Only the name is trimmed; the introduction is used exactly as typed.
        final String name = activity.groupNameEdit.getText().toString().trim();
        final String desc = activity.introductionEdit.getText().toString();
        final String[] members = activity.getSelectedAccounts().toArray(new String[0]);
        try {
            // The members array comes from getSelectedAccounts, and the call passes true and 200
            // as its last two arguments.
            EMGroupManager.getInstance().createPublicGroup(name, desc, members, true, 200);
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    activity.progressDialog3.dismiss();
                    activity.setResult(NewGroupActivity.RESULT_OK);
                    activity.finish();
                }
            });
        } catch (final Exception e) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    activity.progressDialog3.dismiss();
                    // The toast text is the caller's failure prefix followed by the exception
                    // message.
                    Toast.makeText(activity, failText + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        }
    }
}
