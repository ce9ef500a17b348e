/*
 * Orders users by their pinyin string using String.compareTo; a user with null pinyin makes
 * compare throw NullPointerException.
 */
package com.caldanor.wxgs.activity.contact;

import com.caldanor.wxgs.bean.User;

import java.util.Comparator;

class UserPinyinComparator implements Comparator<User> {
	final ContactsActivity activity;
	
	UserPinyinComparator(ContactsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public int compare(User user1, User user2) {
		return user1.getPinyin().compareTo(user2.getPinyin());
	}
}
