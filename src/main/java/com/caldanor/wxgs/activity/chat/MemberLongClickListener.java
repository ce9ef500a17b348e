/*
 * Handles a long press on a group member cell. If the current Easemob user owns the group and the
 * pressed member is not that user, it opens the AlertDialog activity with the message and a cancel
 * option, and stores the member in pendingUserId.
 */
package com.caldanor.wxgs.activity.chat;

import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMChatManager;

class MemberLongClickListener implements View.OnLongClickListener {
    final GroupDetailsActivity.GroupDetailsAdapter adapter;
    private final String userId;
    private final String message;

    MemberLongClickListener(GroupDetailsActivity.GroupDetailsAdapter adapter, String userId,
            String message) {
        this.adapter = adapter;
        this.userId = userId;
        this.message = message;
    }

    @Override
    public boolean onLongClick(View v) {
        // a long press on oneself is consumed; on others it is not
        boolean handled = true;
        // Both checks compare plain user id strings from EMChatManager's current user.
        if (!EMChatManager.getInstance().getCurrentUser().equals(userId)) {
            if (adapter.activity.group.getOwner().equals(
                    EMChatManager.getInstance().getCurrentUser())) {
                Intent deleteMember = new Intent(adapter.activity,
                        AlertDialog.class);
                deleteMember.putExtra("msg", message);
                deleteMember.putExtra("cancel", true);
                adapter.activity.startActivityForResult(deleteMember, 4);
                // pendingUserId is set in the same UI-thread call as the launch, so it is ready
                // before the result for request code 4 comes back.
                adapter.activity.pendingUserId = userId;
            }
            handled = false;
        }
        return handled;
    }
}
