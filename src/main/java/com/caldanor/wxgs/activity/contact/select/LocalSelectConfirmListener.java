/*
 * Closes the local select screen. When selectedMembers is not empty, it first sets a result that
 * carries the list under memberBeanList.
 */
package com.caldanor.wxgs.activity.contact.select;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class LocalSelectConfirmListener
			implements View.OnClickListener {
	final ContactsSelectLocalActivity activity;
	
	LocalSelectConfirmListener(ContactsSelectLocalActivity activity) {
		this.activity = activity;
	}
    
	public void onClick(View v) {
    	if(activity.selectedMembers.size() <= 0)
		{
			activity.finish();
		}
		else
		{
			Intent intent = new Intent();
			intent.putExtra("memberBeanList",activity.selectedMembers);
			// BUTTON_POSITIVE equals -1, the same value as RESULT_OK, so a caller that checks
			// RESULT_OK sees success.
			activity.setResult(Dialog.BUTTON_POSITIVE, intent);
			activity.finish();
		}
         
    }
    
}
