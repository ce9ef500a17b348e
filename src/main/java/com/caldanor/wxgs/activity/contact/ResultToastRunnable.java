/*
 * Reports a sync result on the UI thread through the activity reached as parent.parent.outer.
 * Success hides the progress bar and refreshes the list; failure shows a long
 * get_failed_please_check toast and also hides the bar.
 */
package com.caldanor.wxgs.activity.contact;

import android.view.View;
import android.widget.Toast;

import com.caldanor.wxgs.R;

class ResultToastRunnable implements Runnable {
    final PostResultRunnable parent;
    private final boolean success;

    ResultToastRunnable(PostResultRunnable parent, boolean success) {
        this.parent = parent;
        this.success = success;
    }

    @Override
    public void run() {
        if (success) {
            parent.parent.outer.progressBar.setVisibility(View.GONE);
            parent.parent.outer.refreshList();
        } else {
            String s = parent.parent.outer.getResources().getString(R.string.get_failed_please_check);
            Toast.makeText(parent.parent.outer, s, Toast.LENGTH_LONG).show();
            parent.parent.outer.progressBar.setVisibility(View.GONE);
        }
    }
}
