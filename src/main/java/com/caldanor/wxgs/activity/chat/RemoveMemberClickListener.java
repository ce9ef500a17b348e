/*
 * Removes a group member when a cell is clicked while the adapter is in removeMode. Clicking one's
 * own cell only shows the AlertDialog activity with the message. Otherwise, if
 * com.easemob.util.o.a returns true, it shows a progress dialog and runs RemoveMemberTask on a new
 * thread, and that task later dismisses the dialog.
 */
package com.caldanor.wxgs.activity.chat;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.caldanor.wxgs.R;

class RemoveMemberClickListener implements
        android.view.View.OnClickListener {
    final GroupDetailsActivity.GroupDetailsAdapter adapter;
    private final String userId;
    private final String message;
    private final String progressMessage;
    private final String errorPrefix;

    RemoveMemberClickListener(GroupDetailsActivity.GroupDetailsAdapter adapter, String userId,
            String message, String progressMessage, String errorPrefix) {
        this.adapter = adapter;
        this.userId = userId;
        this.message = message;
        this.progressMessage = progressMessage;
        this.errorPrefix = errorPrefix;
    }

    @Override
    public void onClick(View v) {
        // Outside removeMode the click does nothing, so ordinary taps on member cells never remove
        // anyone.
        if (!adapter.removeMode) {
            return;
        }
        // This compares the current Easemob user with this cell's userId, so a user cannot remove
        // themself this way.
        if (EMChatManager.getInstance().getCurrentUser().equals(userId)) {
            adapter.activity.startActivity(new Intent(adapter.activity,
                    AlertDialog.class).putExtra("msg", message));
        } else {
            // When o.a returns false, no removal is tried and only a short network_unavailable
            // toast appears.
            if (!com.easemob.util.o.a(adapter.activity.getApplicationContext())) {
                Toast.makeText(
                        adapter.activity.getApplicationContext(),
                        adapter.activity
                                .getString(com.caldanor.wxgs.R.string.network_unavailable),
                        Toast.LENGTH_SHORT).show();
            } else {
                String st19 = "group";
                com.easemob.util.e.a(st19, "remove user from group:" + userId);
                removeMember(userId);
            }
        }

    }

    protected void removeMember(String toRemoveUser) {
        final ProgressDialog pd = new ProgressDialog(adapter.activity);
        pd.setMessage(progressMessage);
        // Touches outside the dialog don't close it, so only RemoveMemberTask or its success
        // runnable dismisses it.
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        // The server call runs on a plain new thread so the UI thread is not blocked. Results come
        // back through runOnUiThread.
        new Thread(new RemoveMemberTask(this, toRemoveUser, pd, errorPrefix))
                .start();

    }
}
