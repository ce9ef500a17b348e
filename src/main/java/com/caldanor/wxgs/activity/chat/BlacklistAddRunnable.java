/*
 * Adds a user to the chat SDK blacklist off the UI thread. It then posts either a success or a
 * failure runnable to the activity's UI thread, and hands each one this runnable and the progress
 * dialog to close.
 */
package com.caldanor.wxgs.activity.chat;

import android.app.ProgressDialog;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;

/**
 * Blacklist add runnable
 */
class BlacklistAddRunnable implements Runnable {
    final ChatActivity activity;
    private final String username;
    private final ProgressDialog pd;

    BlacklistAddRunnable(ChatActivity activity, String username, ProgressDialog pd) {
        this.activity = activity;
        this.username = username;
        this.pd = pd;
    }

    @Override
    public void run() {
        try {
            EMContactManager.getInstance().addUserToBlackList(username, false);
            // Reached only when addUserToBlackList returns without throwing an EaseMobException.
            activity.runOnUiThread(new BlacklistAddSuccessRunnable(this, pd));
        } catch (EaseMobException e1) {
            e1.printStackTrace();
            activity.runOnUiThread(new BlacklistAddFailureRunnable(this, pd));
        }
    }
}
