/*
 * Maps between table rows and beans in both directions for DeptOrMemberDao.
 */
package com.caldanor.db;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.Serializable;
import java.util.ArrayList;

public interface RecordConverter {
    ArrayList<Serializable> fromCursor(Cursor cursor);
    ContentValues toContentValues(Serializable data);
}
