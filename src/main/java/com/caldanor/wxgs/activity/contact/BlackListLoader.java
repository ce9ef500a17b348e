package com.caldanor.wxgs.activity.contact;

import com.easemob.chat.EMContactManager;

/**
 * Stores the blacklist from the chat SDK and only then calls refreshList, which comes
 * after the field is set.
 */
class BlackListLoader implements Runnable {
    final ContactsActivity.ConnectionListener parent;

    BlackListLoader(ContactsActivity.ConnectionListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.outer.blacklistUsernames = EMContactManager.getInstance().getBlackListUsernames();
        parent.outer.refreshList();
    }
}
