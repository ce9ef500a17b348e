// Stands in for the EaseMob IM SDK class com.easemob.chat.EMGroup.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class EMGroup {
	final String id;
	String name;
	final String description;
	final String owner;
	final List<String> members = new ArrayList<>();
	final boolean isPublic;
	final boolean membersOnly;
	final int maxUsers;
	final Set<String> applicants = new LinkedHashSet<>();

	EMGroup(String id, String name, String description, String owner, boolean isPublic, boolean membersOnly, int maxUsers) {
		this.id = id;
		this.name = name;
		this.description = description;
		this.owner = owner;
		this.isPublic = isPublic;
		this.membersOnly = membersOnly;
		this.maxUsers = maxUsers > 0 ? maxUsers : 200;
		members.add(owner);
	}

	public String getGroupId() {
		return id;
	}

	public String getGroupName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getOwner() {
		return owner;
	}

	public List<String> getMembers() {
		synchronized (EMChatManager.accounts) {
			return new ArrayList<>(members);
		}
	}

	public boolean isMembersOnly() {
		return membersOnly;
	}

	public int getAffiliationsCount() {
		synchronized (EMChatManager.accounts) {
			return members.size();
		}
	}
}
