/*
 * Maps favourite-contact beans to and from database rows. toContentValues writes four columns for
 * an insert or update. fromCursor rebuilds one bean per row, and it also reads the _id column that
 * toContentValues never writes.
 */
package com.caldanor.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.caldanor.wxgs.bean.contact.FavContactsBean;

import java.io.Serializable;
import java.util.ArrayList;

public class FavContactsConverter
    implements RecordConverter {

    public FavContactsConverter() {
    }

    @Override
    public ContentValues toContentValues(Serializable serializable) {
        FavContactsBean favcontactsbean = (FavContactsBean)serializable;
        ContentValues contentvalues = new ContentValues();
        // Every value comes from the bean's getters; _id is left out, so an update built from
        // these values never changes it.
        contentvalues.put("create_time", favcontactsbean.getCreate_time());
        contentvalues.put("id", favcontactsbean.getId());
        contentvalues.put("member_id", favcontactsbean.getMember_id());
        contentvalues.put("user_id", favcontactsbean.getUser_id());
        return contentvalues;
    }

    @Override
    public ArrayList<Serializable> fromCursor(Cursor cursor) {
        ArrayList<Serializable> arraylist = new ArrayList<Serializable>();
        // Reads from the cursor's current position to its end, so rows before that position are
        // skipped and an empty cursor yields an empty list.
        while (cursor.moveToNext()) {
            FavContactsBean favcontactsbean = new FavContactsBean();
            favcontactsbean.set_id(cursor.getString(cursor.getColumnIndex("_id")));
            favcontactsbean.setCreate_time(cursor.getString(cursor.getColumnIndex("create_time")));
            favcontactsbean.setId(cursor.getString(cursor.getColumnIndex("id")));
            favcontactsbean.setMember_id(cursor.getString(cursor.getColumnIndex("member_id")));
            favcontactsbean.setUser_id(cursor.getString(cursor.getColumnIndex("user_id")));
            arraylist.add(favcontactsbean);
        }

        // The cursor is closed here even when no rows were read, so the caller must not read from
        // it after fromCursor returns.
        cursor.close();
        return arraylist;
    }
}
