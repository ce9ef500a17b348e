/*
 * Carries a success flag from a contact sync listener onto the outer activity's UI thread, where
 * ResultToastRunnable reports it.
 */
package com.caldanor.wxgs.activity.contact;

class PostResultRunnable implements Runnable {
    final ContactsActivity.ContactSyncListener parent;
    private final boolean success;

    PostResultRunnable(ContactsActivity.ContactSyncListener parent, boolean success) {
        this.parent = parent;
        this.success = success;
    }

    @Override
    public void run() {
        parent.outer.runOnUiThread(new ResultToastRunnable(this, success));
    }
}
