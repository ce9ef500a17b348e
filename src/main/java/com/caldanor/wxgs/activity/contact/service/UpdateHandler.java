/*
 * Turns what-12345 messages from LastChangesCallback into toasts. A positive arg1 shows the change
 * count followed by a fixed notice, zero or less shows a different fixed notice, and other codes
 * are ignored.
 */
package com.caldanor.wxgs.activity.contact.service;

import android.os.Handler;
import android.os.Message;

import com.caldanor.wxgs.utils.ShowUtils;

class UpdateHandler extends Handler {
    final ContactService service;

    UpdateHandler(ContactService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 12345:
                if (msg.arg1 > 0) {
                    ShowUtils.showToast(new StringBuilder(String.valueOf(msg.arg1)).append("条数据正在更新,请稍等").toString());
                    return;
                } else {
                    ShowUtils.showToast("通讯录已是最新数据，无需更新！");
                    return;
                }
            default:
                return;
        }
    }
}
