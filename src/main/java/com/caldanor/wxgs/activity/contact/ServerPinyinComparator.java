/*
 * Orders users by pinyin with String.compareTo, which compares UTF-16 code units, so uppercase
 * letters sort before lowercase ones.
 */
package com.caldanor.wxgs.activity.contact;

import com.caldanor.wxgs.bean.User;

import java.util.Comparator;

class ServerPinyinComparator implements Comparator<User> {
	final ContactsLoadHandler handler;
	
	ServerPinyinComparator(ContactsLoadHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public int compare(User user1, User user2) {

		return user1.getPinyin().compareTo(user2.getPinyin());
	}

}
