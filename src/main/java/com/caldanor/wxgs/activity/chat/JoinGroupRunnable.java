/*
 * Joins, or applies to join, activity.group off the UI thread. It then posts JoinSuccessRunnable
 * or JoinFailureRunnable to the UI thread with the shared progress dialog and the caller's message
 * strings. activity.group must already be set, because its members-only flag chooses which call is
 * made.
 */
package com.caldanor.wxgs.activity.chat;

import android.app.ProgressDialog;

import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

/**
 * Join-group runnable
 */
class JoinGroupRunnable implements Runnable {
    final GroupSimpleDetailActivity activity;
    private final ProgressDialog pd;
    private final String password;
    private final String joinRequestedMessage;
    private final String joinedMessage;
    /**
     * Placed in front of the exception message by JoinFailureRunnable.
     */
    private final String failurePrefix;

    JoinGroupRunnable(GroupSimpleDetailActivity activity, String password,
                      ProgressDialog pd, String joinRequestedMessage,
                      String joinedMessage, String failurePrefix) {
        this.activity = activity;
        this.password = password;
        this.pd = pd;
        this.joinRequestedMessage = joinRequestedMessage;
        this.joinedMessage = joinedMessage;
        this.failurePrefix = failurePrefix;
    }

    @Override
    public void run() {
        try {
            // Members-only groups get a join application that carries the password. Other groups
            // are joined directly by id.
            if (activity.group.isMembersOnly()) {
                EMGroupManager.getInstance().applyJoinToGroup(activity.groupId, password);
            } else {
                EMGroupManager.getInstance().joinGroup(activity.groupId);
            }
            activity.runOnUiThread(new JoinSuccessRunnable(this, pd, joinRequestedMessage, joinedMessage));
        } catch (EaseMobException e) {
            e.printStackTrace();
            activity.runOnUiThread(new JoinFailureRunnable(this, pd, failurePrefix, e));
        }
    }
}
