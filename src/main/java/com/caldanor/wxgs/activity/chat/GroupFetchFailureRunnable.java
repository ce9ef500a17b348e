/*
 * Runs on the UI thread after a failed group fetch. It hides the activity's progress bar and shows
 * a long toast made of the given prefix followed by the exception message.
 */
package com.caldanor.wxgs.activity.chat;

import android.view.View;
import android.widget.Toast;

import com.easemob.exceptions.EaseMobException;

/**
 * Group detail fetch failure action
 */
class GroupFetchFailureRunnable implements Runnable {
    final GroupFetchRunnable fetchRunnable;
    private final String prefix;
    private final EaseMobException e;

    GroupFetchFailureRunnable(GroupFetchRunnable fetchRunnable, String prefix, EaseMobException e) {
        this.fetchRunnable = fetchRunnable;
        this.prefix = prefix;
        this.e = e;
    }

    @Override
    public void run() {
        fetchRunnable.activity.progressBar.setVisibility(View.INVISIBLE);
        // If getMessage() returns null, string concatenation prints the text "null" after the
        // prefix.
        Toast.makeText(fetchRunnable.activity, prefix + e.getMessage(), Toast.LENGTH_LONG).show();
    }
}
