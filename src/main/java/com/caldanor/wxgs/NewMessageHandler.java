/*
 * Decides whether an incoming chat message produces a notification. Silent messages are ignored.
 * The sender (one-to-one chat) or target group is checked against the muted lists kept in
 * UserDbHelper before sendNotification and vibrateAndPlayTone run.
 */
package com.caldanor.wxgs;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.util.e;
import com.easemob.util.f;
import com.caldanor.chat.model.Notifier;

import java.util.List;

class NewMessageHandler extends Notifier {
	final ChatApplication helper;

	NewMessageHandler(ChatApplication helper) {
		this.helper = helper;
	}

	@Override
	public synchronized void onMessage(EMMessage message) {
		if(!EMChatManager.getInstance().isSlientMessage(message)) {
			String target;
			List<String> disabledIds;
			if(message.getChatType() == EMMessage.ChatType.Chat) {
				target = message.getFrom();
				// Requires helper.dbHelper to be a UserDbHelper; any other type makes this cast
				// throw.
				disabledIds = ((UserDbHelper)this.helper.dbHelper).getDisabledIds();
			} else {
				target = message.getTo();
				disabledIds = ((UserDbHelper)this.helper.dbHelper).getDisabledGroups();
			}

			// muted users and groups get no notification
			if(disabledIds == null || !disabledIds.contains(target)) {
				if(!f.a(this.appContext)) {
					e.a("DemoHXSDKHelper", "app is running in backgroud");
					this.sendNotification(message, false);
				} else {
					this.sendNotification(message, true);
				}

				this.vibrateAndPlayTone(message);
			}
		}
	}
}
