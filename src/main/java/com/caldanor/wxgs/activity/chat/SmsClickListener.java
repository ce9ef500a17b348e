/*
 * Click listener on a contact row's message button that opens an SMS app addressed to the
 * contact's mobile number, or shows a toast when there is none.
 */
package com.caldanor.wxgs.activity.chat;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.caldanor.wxgs.bean.DeptOrMemberBean;

class SmsClickListener implements View.OnClickListener {
    final ContactsSelectAdapter adapter;
    private final DeptOrMemberBean contact;

    SmsClickListener(ContactsSelectAdapter adapter, DeptOrMemberBean bean) {
        this.adapter = adapter;
        contact = bean;
    }

    @Override
    public void onClick(View v) {
        // Only the mobile number is checked; the fixed-line number is never used for SMS.
        if (TextUtils.isEmpty(contact.getMobile())) {
            Toast.makeText(adapter.context, "该人员无法使用该功能!", Toast.LENGTH_SHORT)
                    .show();
        } else {
            // ACTION_SENDTO with an smsto: URI opens a messaging app with the recipient filled in
            // and sends nothing by itself.
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri
                    .parse("smsto:" + contact.getMobile()));
            adapter.context.startActivity(sendIntent);
        }
    }
}
