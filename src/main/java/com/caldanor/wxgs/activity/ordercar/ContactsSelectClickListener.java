/*
 * Opens ContactsSelectLocalActivity in single-selection mode and passes the detail activity's
 * selectedMembers as the current selection; the pick returns to the owner's onActivityResult under
 * request code 117.
 */
package com.caldanor.wxgs.activity.ordercar;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.caldanor.wxgs.activity.contact.select.ContactsSelectLocalActivity;

class ContactsSelectClickListener implements OnClickListener {

	final CheckedDetailActivity owner;

	ContactsSelectClickListener(CheckedDetailActivity checkedDetailActivity) {
		owner = checkedDetailActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner, ContactsSelectLocalActivity.class);
		intent.putExtra("memberBeanList", owner.selectedMembers);
		intent.putExtra("isSingleSelection", true);
		// The owner must check for 117 when the result arrives to tell this pick apart from other
		// results.
		owner.startActivityForResult(intent, 117);
	}
}
