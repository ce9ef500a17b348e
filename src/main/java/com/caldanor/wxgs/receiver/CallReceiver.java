/*
 * Ignores calls while not logged in to IM. Only a type of exactly "video" opens the video page;
 * null or any other value opens voice. "from" is passed on as "username", and NEW_TASK is needed
 * because the activity is started from a receiver's context.
 */
package com.caldanor.wxgs.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.caldanor.wxgs.activity.chat.VideoCallActivity;
import com.caldanor.wxgs.activity.chat.VoiceCallActivity;
import com.easemob.chat.EMChat;

/**
 * IM 来电：按类型（extra "type" 为 "video" 时是视频）打开通话页面，extra "from" 为对方。
 */
public class CallReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!EMChat.getInstance().isLoggedIn()) {
			return;
		}
		Class<?> page = "video".equals(intent.getStringExtra("type")) ? VideoCallActivity.class : VoiceCallActivity.class;
		context.startActivity(new Intent(context, page).putExtra("username", intent.getStringExtra("from"))
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
