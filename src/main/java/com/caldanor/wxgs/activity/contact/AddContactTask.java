/*
 * Sends a friend request to the activity's username through the chat SDK, with the Add_a_friend
 * string as the request message. It then posts SendSuccessRunnable to the UI thread, or, on any
 * exception, AddBuddyFailureRunnable with that exception.
 */
package com.caldanor.wxgs.activity.contact;

import com.easemob.chat.EMContactManager;
import com.caldanor.wxgs.R;

class AddContactTask implements Runnable {
    final AddContactActivity activity;

    AddContactTask(AddContactActivity activity) {
        this.activity = activity;

    }

    @Override
    public void run() {
        try {
            String s = activity.getResources().getString(R.string.Add_a_friend);
            EMContactManager.getInstance().addContact(activity.username, s);
            activity.runOnUiThread(new SendSuccessRunnable(this));
        } catch (final Exception e) {
            activity.runOnUiThread(new AddBuddyFailureRunnable(this, e));
        }
    }
}
