/*
 * Runs on the UI thread when JoinGroupRunnable's join call throws. It dismisses the progress
 * dialog and shows a short toast of the failure prefix followed by the exception message.
 */
package com.caldanor.wxgs.activity.chat;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.easemob.exceptions.EaseMobException;

class JoinFailureRunnable implements Runnable {
    final JoinGroupRunnable joinRunnable;
    private final ProgressDialog pd;
    private final String prefix;
    private final EaseMobException e;

    JoinFailureRunnable(JoinGroupRunnable joinRunnable, ProgressDialog pd,
                        String prefix, EaseMobException e) {
        this.joinRunnable = joinRunnable;
        this.pd = pd;
        this.prefix = prefix;
        this.e = e;
    }

    @Override
    public void run() {
        pd.dismiss();
        Toast.makeText(joinRunnable.activity, prefix + e.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
