/*
 * Runnable that closes the chat when a group notice concerns the group now open. It shows the
 * current-group message, finishes GroupDetailsActivity if an instance exists, then finishes the
 * host; for any other group id it does nothing.
 */
package com.caldanor.wxgs.activity.chat;

import android.widget.Toast;

import com.caldanor.wxgs.R;

class CurrentGroupNoticeRunnable implements Runnable {
    String message;
    final ChatActivity.GroupListener owner;
    private final String groupId;

    CurrentGroupNoticeRunnable(ChatActivity.GroupListener listener, String groupId) {
        owner = listener;
        this.groupId = groupId;
        // The text is resolved once, at construction, from the host's resources.
        message = listener.host.getResources().getString(R.string.the_current_group);
    }

    @Override
    public void run() {
        // The host's currentGroupId must not be null, or this comparison throws.
        if (owner.host.currentGroupId.equals(groupId)) {
            Toast.makeText(owner.host, message, Toast.LENGTH_LONG).show();
            if (GroupDetailsActivity.instance != null) {
                GroupDetailsActivity.instance.finish();
            }
            owner.host.finish();
        }
    }
}
