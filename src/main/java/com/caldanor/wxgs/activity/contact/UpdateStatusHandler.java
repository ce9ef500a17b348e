/*
 * Shows a progress toast for code 12345: a positive arg1 gives "N records are updating, please
 * wait", and zero or less gives "nothing needs updating". Other codes are ignored.
 */
package com.caldanor.wxgs.activity.contact;

import android.os.Handler;
import android.os.Message;

import com.caldanor.wxgs.utils.ShowUtils;

class UpdateStatusHandler extends Handler {
	final ContactsFragment outer;
	UpdateStatusHandler(ContactsFragment outer) {
		this.outer = outer;
	}
	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 12345:
			if (message.arg1 > 0) {
				ShowUtils.showToast(message.arg1 + "条数据正在更新,请稍等");
			} else {
				ShowUtils.showToast("没有需要更新的数据");
			}
			break;
		default:
			break;
		}
	}
}
