/*
 * Serializable event detail holding title, calling unit, push time, comments, body text, an
 * attachment type and a list of Attachments.
 */
package com.caldanor.wxgs.bean.event;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 事件详情。
 */
public class EventDetailBean implements Serializable {
	private String title;
	private String callunit;
	private String pushtime;
	private String comments;
	private String text;
	private String attachment_type;
	/**
	 * Has no initial value, so getAttachments returns null until parsing or setAttachments
	 * supplies a list, unlike the lists inside Attachments.
	 */
	private ArrayList<Attachments> attachments;

	public String getTitle() {
		return title;
	}

	public String getCallunit() {
		return callunit;
	}

	public String getPushtime() {
		return pushtime;
	}

	public String getComments() {
		return comments;
	}

	public String getText() {
		return text;
	}

	public String getAttachment_type() {
		return attachment_type;
	}

	public ArrayList<Attachments> getAttachments() {
		return attachments;
	}

	public void setAttachments(ArrayList<Attachments> attachments) {
		this.attachments = attachments;
	}
}
