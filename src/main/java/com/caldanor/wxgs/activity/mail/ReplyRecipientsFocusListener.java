/*
 * When the reply screen's field gains focus, turns the chosen recipients and cc members back into
 * editable text. It hides both chip grids and joins the members into attachmentIds and pendingIds.
 * Those joined strings are then put into receiverEdit and ccEdit along with whatever the user
 * typed earlier. Losing focus does nothing.
 */
package com.caldanor.wxgs.activity.mail;

import android.text.TextUtils;
import android.view.View;

class ReplyRecipientsFocusListener implements View.OnFocusChangeListener {
    final ReplyMailActivity activity;

    ReplyRecipientsFocusListener(ReplyMailActivity paramReplyMailActivity) {
        this.activity = paramReplyMailActivity;
    }

    @Override
    public void onFocusChange(View paramView, boolean paramBoolean) {
        // Only focus gain is handled, so the grids stay hidden and the text stays as it is after
        // focus moves away.
        if (paramBoolean) {
            this.activity.receiverGrid.setVisibility(View.GONE);
            this.activity.attachmentIds = "";
            // Each receiver contributes its name, or its id when the name is empty, joined with ",
            // ". For example, names "A" and "" with id "u7" give "A, u7".
            for (int i = 0; i < this.activity.receivers.size(); i++) {
                if (i < -1 + this.activity.receivers.size()) {
                    if (TextUtils.isEmpty(this.activity.receivers.get(i).getName())) {
                        this.activity.attachmentIds = (this.activity.attachmentIds + this.activity.receivers.get(i).getId() + ", ");
                    } else {
                        this.activity.attachmentIds = (this.activity.attachmentIds + this.activity.receivers.get(i).getName() + ", ");
                    }
                } else if (TextUtils.isEmpty(this.activity.receivers.get(i).getName())) {
                    this.activity.attachmentIds = (this.activity.attachmentIds + this.activity.receivers.get(i).getId());
                } else {
                    this.activity.attachmentIds = (this.activity.attachmentIds + this.activity.receivers.get(i).getName());
                }
            }
            // With no receivers only the typed text is shown, and with no typed text only the
            // joined list. Otherwise both are shown, so "A, u7" and "x" become "A, u7, x".
            if (TextUtils.isEmpty(this.activity.attachmentIds)) {
                this.activity.receiverEdit.setText(this.activity.receiverInput);
            } else if (TextUtils.isEmpty(this.activity.receiverInput)) {
                this.activity.receiverEdit.setText(this.activity.attachmentIds);
            } else {
                this.activity.receiverEdit.setText(this.activity.attachmentIds + ", " + this.activity.receiverInput);
            }
            this.activity.ccGrid.setVisibility(View.GONE);
            this.activity.pendingIds = "";
            // The cc members are joined with the same name-or-id rule into pendingIds.
            for (int j = 0; j < this.activity.ccMembers.size(); j++) {
                if (j < -1 + this.activity.ccMembers.size()) {
                    if (TextUtils.isEmpty(this.activity.ccMembers.get(j).getName())) {
                        this.activity.pendingIds = (this.activity.pendingIds + this.activity.ccMembers.get(j).getId() + ", ");
                    } else {
                        this.activity.pendingIds = (this.activity.pendingIds + this.activity.ccMembers.get(j).getName() + ", ");
                    }
                } else if (TextUtils.isEmpty(this.activity.ccMembers.get(j).getName())) {
                    this.activity.pendingIds = (this.activity.pendingIds + this.activity.ccMembers.get(j).getId());
                } else {
                    this.activity.pendingIds = (this.activity.pendingIds + this.activity.ccMembers.get(j).getName());
                }
            }
            // ccEdit gets pendingIds, ccInput, or both joined with ", ", following the same three
            // cases as the recipient field.
            if (TextUtils.isEmpty(this.activity.pendingIds)) {
                this.activity.ccEdit.setText(this.activity.ccInput);
                return;
            }
            if (TextUtils.isEmpty(this.activity.ccInput)) {
                this.activity.ccEdit.setText(this.activity.pendingIds);
                return;
            }
            this.activity.ccEdit.setText(this.activity.pendingIds + ", " + this.activity.ccInput);
            return;
        }
    }
}
