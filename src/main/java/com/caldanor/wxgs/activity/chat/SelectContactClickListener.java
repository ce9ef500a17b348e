/*
 * Toggles one contact's selection when its checkbox is tapped, editing the adapter's shared
 * selection lists. Afterwards it always signals the adapter's handler and redraws the list, even
 * when the tap was rejected.
 */
package com.caldanor.wxgs.activity.chat;

import android.view.View;

import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.utils.ShowUtils;

class SelectContactClickListener implements View.OnClickListener {
    final ContactsSelectAdapter adapter;
    private final DeptOrMemberBean contact;

    SelectContactClickListener(ContactsSelectAdapter adapter, DeptOrMemberBean bean) {
        this.adapter = adapter;
        contact = bean;
    }

    @Override
    public void onClick(View v) {
        // The logged-in user's id comes from preferences; tapping your own row is refused, and the
        // selection stays unchanged.
        if (adapter.prefsManager.readUserId().equals(contact.getId())) {
            ShowUtils.showToast("不能选择自己");
        } else {
            contact.setSelect(!contact.isSelect());
            // In single-select mode, selecting clears the list and adds only this contact, and
            // deselecting leaves the list empty.
            if (adapter.singleSelect) {
                if (contact.isSelect()) {
                    adapter.selectedContacts.clear();
                    adapter.selectedContacts.add(contact);
                } else {
                    adapter.selectedContacts.clear();
                }
            } else {
                if (adapter.preselected.contains(contact)) {
                    // preselected contacts stay as they are
                } else {
                    if (contact.isSelect()) {
                        // Removing before adding keeps a contact from being listed twice when it
                        // is selected again.
                        adapter.selectedContacts.remove(contact);
                        adapter.selectedContacts.add(contact);
                    } else {
                        adapter.selectedContacts.remove(contact);
                    }
                }
            }
        }

        // Message 112 is sent whatever the branch was, so the handler always sees the latest
        // selection; notifyDataSetChanged then rebinds rows, which re-derives every select flag
        // from selectedContacts.
        adapter.handler.sendEmptyMessage(112);
        adapter.notifyDataSetChanged();
    }
}
