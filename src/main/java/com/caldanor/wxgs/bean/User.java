/*
 * Serializable chat contact holding the user name and display names, the sort header and pinyin,
 * two phone fields, an unread count and a checked flag for pick lists.
 */
package com.caldanor.wxgs.bean;

import com.google.gson.Gson;
import java.io.Serializable;

/**
 * 聊天联系人；toString 为 JSON（搜索记录按此存取）。
 */
public class User implements Serializable {
	private String username;
	private String nick;
	private String avatar;
	private String name;
	private String header;
	private String pinyin;
	private String phone;
	private String tel;
	private int unreadMsgCount;
	private boolean checked;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public int getUnreadMsgCount() {
		return unreadMsgCount;
	}

	public void setUnreadMsgCount(int unreadMsgCount) {
		this.unreadMsgCount = unreadMsgCount;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	/**
	 * The no-argument constructor leaves every field null, 0 or false until the setters fill them.
	 */
	public User() {
	}

	/**
	 * Sets only username; every other field stays null, 0 or false.
	 */
	public User(String username) {
		this.username = username;
	}

	@Override
	public String toString() {
		// Gson writes every non-static field, including unreadMsgCount and checked, and by default
		// skips nulls. A stored entry therefore keeps the count and flag it had when it was saved.
		return new Gson().toJson(this);
	}
}
