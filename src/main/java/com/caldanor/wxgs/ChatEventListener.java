/*
 * Routes IM events. A new message goes to the session manager's onMessage. A command message's
 * action is broadcast within this app's package to the ConflictReceiver that the constructor
 * registers. Other events are ignored.
 */
package com.caldanor.wxgs;

import android.content.Intent;
import android.content.IntentFilter;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMMessage;
import com.easemob.chat.CmdMessageBody;

/**
 * IM 消息事件：新消息交给提醒，命令消息的内容以广播交给 ConflictReceiver 提示。
 */
class ChatEventListener implements EMEventListener {
	static final String ACTION_CMD = "com.caldanor.wxgs.CMD_MESSAGE";
	final ChatApplication app;

	ChatEventListener(ChatApplication app) {
		this.app = app;
		app.context.registerReceiver(new ConflictReceiver(this), new IntentFilter(ACTION_CMD));
	}

	@Override
	public void onEvent(EMNotifierEvent event) {
		EMMessage message = (EMMessage) event.getData();
		if (event.getEvent() == EMNotifierEvent.Event.EventNewMessage) {
			app.getSessionManager().onMessage(message);
		} else if (event.getEvent() == EMNotifierEvent.Event.EventNewCMDMessage) {
			// setPackage keeps the broadcast inside this app, and the receiver finds the action
			// under cmd_value.
			Intent intent = new Intent(ACTION_CMD).setPackage(app.context.getPackageName());
			intent.putExtra("cmd_value", ((CmdMessageBody) message.getBody()).action);
			app.context.sendBroadcast(intent);
		}
	}
}
