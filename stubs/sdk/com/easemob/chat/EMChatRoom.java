// Stands in for the EaseMob IM SDK class com.easemob.chat.EMChatRoom.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMChatRoom {
	String name;
	final List<String> members = new ArrayList<>();

	public String getName() {
		return name;
	}
}
