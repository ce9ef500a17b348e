// Stands in for the EaseMob IM SDK class com.easemob.chat.EMGroupInfo.
package com.easemob.chat;

import java.io.Serializable;

public class EMGroupInfo implements Serializable {
	private final String groupId;
	private final String groupName;

	EMGroupInfo(String groupId, String groupName) {
		this.groupId = groupId;
		this.groupName = groupName;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}
}
