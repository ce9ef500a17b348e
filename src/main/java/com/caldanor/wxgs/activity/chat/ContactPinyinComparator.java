/*
 * Orders User objects by getPinyin using String.compareTo, which compares UTF-16 code units
 * case-sensitively. ContactsLoadHandler sorts the picker's users with it.
 */
package com.caldanor.wxgs.activity.chat;

import com.caldanor.wxgs.bean.User;

import java.util.Comparator;

class ContactPinyinComparator implements Comparator {
    final ContactsLoadHandler handler;

    ContactPinyinComparator(ContactsLoadHandler handler) {
        this.handler = handler;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return comparePinyin((User) o1, (User) o2);
    }

    public int comparePinyin(User lhs, User rhs) {
        String str1 = lhs.getPinyin();
        String str2 = rhs.getPinyin();

        // Uppercase sorts before lowercase: "Z" comes before "a", and "ab" comes before "abc".
        return (str1.compareTo(str2));

    }
}
