/*
 * Sorts users by username in String's natural order, which is case sensitive, so uppercase letters
 * sort before lowercase ones.
 */
package com.caldanor.wxgs.activity.chat;

import com.caldanor.wxgs.bean.User;

import java.util.Comparator;

/**
 * Orders users by username.
 */
class UserNameComparator implements Comparator<User> {
    final PickContactNoCheckboxActivity activity;

    UserNameComparator(PickContactNoCheckboxActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(User lhs, User rhs) {
        return lhs.getUsername().compareTo(rhs.getUsername());
    }
}
