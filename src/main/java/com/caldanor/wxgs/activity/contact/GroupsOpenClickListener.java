/*
 * Click handler that opens GroupsActivity from the contacts fragment through a plain startActivity
 * with no extras and no result expected.
 */
package com.caldanor.wxgs.activity.contact;

import android.content.Intent;
import android.view.View;

import com.caldanor.wxgs.activity.chat.GroupsActivity;

class GroupsOpenClickListener implements View.OnClickListener {
	final ContactsFragment outer;
	GroupsOpenClickListener(ContactsFragment outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		outer.startActivity(new Intent(outer.getActivity(),
				GroupsActivity.class));
	}
}
