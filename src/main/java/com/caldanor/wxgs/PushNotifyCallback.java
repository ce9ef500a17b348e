/*
 * Intercepts each push notification before it is shown. Notifications that MessageReceiver says to
 * skip are dropped. The rest are displayed, with sound and vibration removed when the user's
 * push-sound preference is off.
 */
package com.caldanor.wxgs;

import android.util.Log;

import com.caldanor.wxgs.push.MessageReceiver;
import com.caldanor.wxgs.utils.SharedPreferencesManager;
import com.tencent.android.tpush.XGNotifaction;
import com.tencent.android.tpush.XGPushNotifactionCallback;

class PushNotifyCallback implements XGPushNotifactionCallback {
	final DingDingApplication application;

	PushNotifyCallback(DingDingApplication application) {
		this.application = application;
	}

	@Override
	public void handleNotify(XGNotifaction notification) {
		Log.i("test", "处理信鸽通知：" + notification);
		notification.getTitle();
		notification.getContent();
		notification.getCustomContent();
		if(!MessageReceiver.shouldSkipNotification(notification)) {
			// The preference is read fresh for every notification, so a change takes effect on the
			// next one.
			boolean pushSound = (new SharedPreferencesManager(DingDingApplication.appContext)).readIsPushSound();
			if(!pushSound) {
				// lights only, no sound or vibration
				notification.getNotifaction().defaults = 4;
			}

			notification.doNotify();
		}

	}
}
