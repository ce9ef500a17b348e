/*
 * Holds one friend or group request as plain fields. AppContactListener.saveRequest stamps the
 * status and time before the record is stored. A friend invitation leaves groupId and groupName
 * unset, while a group application fills both.
 */
package com.caldanor.wxgs.domain;

import java.io.Serializable;

/**
 * 好友或群的申请消息。
 */
public class FriendMsg implements Serializable {
	private int id;
	private String from;
	private String groupId;
	private String groupName;
	private String reason;
	/**
	 * Set to "NEW" when the request is saved.
	 */
	private String status;
	/**
	 * Epoch milliseconds from System.currentTimeMillis at save time.
	 */
	private long time;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
