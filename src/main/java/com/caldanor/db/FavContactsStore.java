/*
 * Thin wrapper over the DataManager singleton for favourite contacts: building a store initialises
 * the singleton with the given context, and each method then delegates exactly one call to it.
 */
package com.caldanor.db;

import android.content.ContentValues;
import android.content.Context;

import com.caldanor.wxgs.domain.FriendMsg;

import java.util.List;

public class FavContactsStore {

    public FavContactsStore(Context context) {
        // Runs on every construction, so each new store passes its context to init again.
        DataManager.getInstance().init(context);
    }

    public Integer insert(FriendMsg friendMsg) {
        return DataManager.getInstance().insertFavorite(friendMsg);
    }

    public void update(int id, ContentValues contentValues) {
        DataManager.getInstance().updateFavorite(id, contentValues);
    }

    public List<FriendMsg> getAll() {
        return DataManager.getInstance().getFavorites();
    }

    public void delete(String id) {
        DataManager.getInstance().deleteFavorite(id);
    }
}
