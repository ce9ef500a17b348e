/*
 * Runnable that closes the chat when a group notice concerns the group now open. It shows the
 * you-are-group message, finishes GroupDetailsActivity if an instance exists, then finishes the
 * host; for any other group id it does nothing.
 */
package com.caldanor.wxgs.activity.chat;

import android.widget.Toast;

import com.caldanor.wxgs.R;

class YouAreGroupNoticeRunnable implements Runnable {
    String message;
    final ChatActivity.GroupListener owner;
    private final String currentGroupId;

    YouAreGroupNoticeRunnable(ChatActivity.GroupListener listener, String groupId) {
        owner = listener;
        currentGroupId = groupId;
        // The text is resolved once, at construction, from the host's resources.
        message = listener.host.getResources().getString(R.string.you_are_group);
    }

    @Override
    public void run() {
        // The host's currentGroupId must not be null, or this comparison throws.
        if (owner.host.currentGroupId.equals(currentGroupId)) {
            Toast.makeText(owner.host, message, Toast.LENGTH_LONG).show();
            if (GroupDetailsActivity.instance != null) {
                GroupDetailsActivity.instance.finish();
            }
            owner.host.finish();
        }
    }
}
