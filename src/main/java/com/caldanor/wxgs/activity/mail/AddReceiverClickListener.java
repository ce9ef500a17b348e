/*
 * Opens the local contact picker for the To field on click, passing in the recipients already
 * chosen and allowing several selections.
 */
package com.caldanor.wxgs.activity.mail;

import android.content.Intent;
import android.view.View;

import com.caldanor.wxgs.activity.contact.select.ContactsSelectLocalActivity;

class AddReceiverClickListener
  implements View.OnClickListener
{
  final NewMailActivity activity;

  AddReceiverClickListener(NewMailActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View v)
  {
    Intent intent = new Intent();
    intent.setClass(this.activity, ContactsSelectLocalActivity.class);
    intent.putExtra("memberBeanList", this.activity.receiverGridItems);
    intent.putExtra("isSingleSelection", false);
    // The picker's answer comes back to the activity's onActivityResult under request code 115, so
    // the handler there must check for that code.
    this.activity.startActivityForResult(intent, 115);
  }
}
