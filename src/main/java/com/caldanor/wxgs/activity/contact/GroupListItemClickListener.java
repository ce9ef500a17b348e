/*
 * Handles taps on the group list, whose first two rows are fixed entries. Row 0 opens
 * NewGroupActivity, row 1 opens PublicGroupsActivity, and any later row opens ChatActivity for a
 * group. Each activity is started for a result with request code 0.
 */
package com.caldanor.wxgs.activity.contact;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.easemob.chat.EMGroup;
import com.caldanor.wxgs.activity.chat.ChatActivity;
import com.caldanor.wxgs.activity.chat.NewGroupActivity;
import com.caldanor.wxgs.activity.chat.PublicGroupsActivity;

class GroupListItemClickListener implements AdapterView.OnItemClickListener {
	final ContactsFragment outer;
	GroupListItemClickListener(ContactsFragment outer) {
		this.outer = outer;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (position == 0) {
			outer.startActivityForResult(new Intent(outer.getActivity(),
							NewGroupActivity.class), 0);
		} else if (position == 1) {
			outer.startActivityForResult(
					new Intent(outer.getActivity(),
							PublicGroupsActivity.class), 0);
		} else {
			Intent intent = new Intent(outer.getActivity(), ChatActivity.class);
			intent.putExtra("chatType", 2);
			// Offset by the two fixed rows, so list row 5 maps to groupAdapter item 3.
			intent.putExtra("groupId",
					((EMGroup) outer.groupAdapter.getItem(position - 2)).getGroupId());
			outer.startActivityForResult(intent, 0);
		}
	}
}
