/*
 * Reloads contacts through loadContactsFromServer, then notifies the adapter, so the list redraws
 * only after the reload step returns.
 */
package com.caldanor.wxgs.activity.contact;

class RefreshListTask implements Runnable {
    final ContactsActivity activity;

    RefreshListTask(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadContactsFromServer();
        activity.contactAdapter.notifyDataSetChanged();
    }
}
