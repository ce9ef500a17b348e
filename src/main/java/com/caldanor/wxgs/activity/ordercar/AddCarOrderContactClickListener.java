/*
 * Opens the local contact picker in single-selection mode when its view is clicked, passing the
 * activity's current selectedMembers list so the picker receives them; the pick comes back through
 * the activity's onActivityResult with request code 117.
 */
package com.caldanor.wxgs.activity.ordercar;

import android.content.Intent;
import android.view.View;

import com.caldanor.wxgs.activity.contact.select.ContactsSelectLocalActivity;

class AddCarOrderContactClickListener implements View.OnClickListener{
	final AddCarOrderActivity activity;
    AddCarOrderContactClickListener(AddCarOrderActivity xivity){
    	activity = xivity;
    }

	@Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, ContactsSelectLocalActivity.class);
        intent.putExtra("memberBeanList", activity.selectedMembers);
        intent.putExtra("isSingleSelection", true);
        activity.startActivityForResult(intent, 117);
    }
}
