/*
 * Thin wrapper over the DataManager singleton for saved users and robot users: constructing it
 * initialises the singleton with the given context, and every method forwards one call and returns
 * DataManager's result as is.
 */
package com.caldanor.db;

import android.content.Context;

import com.caldanor.wxgs.bean.User;
import com.caldanor.wxgs.domain.RobotUser;

import java.util.List;
import java.util.Map;

public class UserStore {

    public UserStore(Context context) {
        // Runs on every construction, so each new UserStore passes its context to init again.
        DataManager.getInstance().init(context);
    }

    public void saveUsers(List<User> list) {
        DataManager.getInstance().saveUsers(list);
    }

    public Map<String, User> getUsers() {
        return DataManager.getInstance().getUserMap();
    }

    public void removeUser(String username) {
        DataManager.getInstance().removeUser(username);
    }

    public void saveUser(User user) {
        DataManager.getInstance().saveUser(user);
    }

    public List<String> getUserNames() {
        return DataManager.getInstance().getUserNames();
    }

    public List<String> getRobotNames() {
        return DataManager.getInstance().getRobotNames();
    }

    public Map<String, RobotUser> getRobotUsers() {
        return DataManager.getInstance().getRobotUsers();
    }

}
