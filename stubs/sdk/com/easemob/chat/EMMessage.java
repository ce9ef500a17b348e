// Stands in for the EaseMob IM SDK class com.easemob.chat.EMMessage.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Holds a message's type, parties, chat type, body and attributes; createSendMessage takes the
 * sender from EMChatManager.current, and received copies a message for its recipient as RECEIVE,
 * SUCCESS and unread, sharing the same body.
 */
public class EMMessage {
	public enum Type {
		TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD
	}

	public enum ChatType {
		Chat, GroupChat, ChatRoom
	}

	public enum Direct {
		SEND, RECEIVE
	}

	public enum Status {
		SUCCESS, FAIL, INPROGRESS, CREATE
	}

	public Direct direct = Direct.SEND;
	public Status status = Status.CREATE;
	final Type type;
	String msgId = UUID.randomUUID().toString();
	String from;
	String to;
	ChatType chatType = ChatType.Chat;
	MessageBody body;
	long msgTime = System.currentTimeMillis();
	boolean unread;
	final Map<String, Object> attributes = new HashMap<>();

	EMMessage(Type type) {
		this.type = type;
	}

	public static EMMessage createSendMessage(Type type) {
		EMMessage m = new EMMessage(type);
		m.from = EMChatManager.current;
		return m;
	}

	/** The recipient's copy of a sent message. */
	EMMessage received() {
		EMMessage m = new EMMessage(type);
		m.msgId = msgId;
		m.from = from;
		m.to = to;
		m.chatType = chatType;
		m.body = body;
		m.msgTime = msgTime;
		m.attributes.putAll(attributes);
		m.direct = Direct.RECEIVE;
		m.status = Status.SUCCESS;
		m.unread = true;
		return m;
	}

	public void addBody(MessageBody body) {
		this.body = body;
	}

	public MessageBody getBody() {
		return body;
	}

	public void setReceipt(String to) {
		this.to = to;
	}

	public void setChatType(ChatType chatType) {
		this.chatType = chatType;
	}

	public ChatType getChatType() {
		return chatType;
	}

	public Type getType() {
		return type;
	}

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public boolean getBooleanAttribute(String key, boolean defaultValue) {
		Object v = attributes.get(key);
		return v instanceof Boolean ? (Boolean) v : defaultValue;
	}

	public JSONObject getJSONObjectAttribute(String key) throws EaseMobException {
		Object v = attributes.get(key);
		if (v instanceof JSONObject)
			return (JSONObject) v;
		throw new EaseMobException("no JSON attribute " + key);
	}
}
