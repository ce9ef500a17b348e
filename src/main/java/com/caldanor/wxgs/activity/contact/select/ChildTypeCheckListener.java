/*
 * Child-click hook for the expandable select list. It looks up the clicked child bean through the
 * adapter's group list and always returns false, so the click stays unconsumed and the list's
 * default handling still runs.
 */
package com.caldanor.wxgs.activity.contact.select;

import android.view.View;
import android.widget.ExpandableListView;

import com.caldanor.wxgs.bean.DeptOrMemberBean;

class ChildTypeCheckListener implements ExpandableListView.OnChildClickListener {
    
    ChildTypeCheckListener(ContactsSelectListActivity act) {
		this.activity = act;
    }
    
    final ContactsSelectListActivity activity;
    
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        SelectContactsAdapter adapter = (SelectContactsAdapter) parent.getExpandableListAdapter();
        // Member clicks are not handled here
        if (!((DeptOrMemberBean) ((DeptOrMemberBean) adapter.getDeptOrMemberList().get(groupPosition)).getChild().get(childPosition)).getType().equals("dept")) {
        }
        return false;
    }
    
}
