/*
 * Opens an app that handles ACTION_SENDTO, addressed through an smsto: URI to the bean's mobile
 * number, or shows a toast when that number is empty.
 */
package com.caldanor.wxgs.activity.contact.select;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.caldanor.wxgs.bean.DeptOrMemberBean;

class SmsClickListener implements View.OnClickListener {
    final ContactListAdapter adapter;
    private final DeptOrMemberBean bean;

    SmsClickListener(final ContactListAdapter adapter,
            final DeptOrMemberBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(final View v) {
        if (TextUtils.isEmpty(bean.getMobile())) {
            Toast.makeText(adapter.context, "该人员无法使用该功能!",
                    Toast.LENGTH_SHORT).show();
        }
        else {
            // The URI is the scheme followed by the raw number; for example, a mobile of 12345
            // gives smsto:12345.
            final Intent it = new Intent(Intent.ACTION_SENDTO, Uri
                    .parse("smsto:" + bean.getMobile()));
            adapter.context.startActivity(it);
        }
    }
}
