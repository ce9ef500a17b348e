/*
 * Reads and writes rows of one table through a RecordConverter, which turns beans into
 * ContentValues and cursors back into lists. Each method gets its own writable database from
 * DatabaseHelper and closes it before returning, so no connection is held between calls. query and
 * the find methods return only rows whose stateflag is 0, while queryAll applies the caller's
 * selection unchanged. refreshMirror copies table_deptormember into one of two mirror tables,
 * choosing the mirror by version counters kept in shared preferences.
 */
package com.caldanor.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.utils.SharedPreferencesManager;

import java.io.Serializable;
import java.util.ArrayList;

public class DeptOrMemberDao {
    
    /**
     * Set per instance, so the same class can serve the main table or a mirror; refreshMirror
     * ignores it and always copies from table_deptormember.
     */
    public String tableName;
    public RecordConverter converter;
    public DatabaseHelper helper;
    public Context context = null;
    
    public DeptOrMemberDao(
            Context context,
            String tableName,
            RecordConverter converter){
    	this.tableName = tableName;
        this.converter = converter;
        this.context = context;
        this.helper = new DatabaseHelper(context);
    }
    
    public long insert(Serializable data){
        SQLiteDatabase db = helper.getWritableDatabase();
        long id = db.insert(tableName, null, converter.toContentValues(data));
        db.close();
        return id;
    }

    /**
     * Inserts the items one by one and returns the row id of the last insert, or -1 for an empty
     * list or when that last insert failed.
     */
    public long insertAll(ArrayList<Serializable> datas) {
    	long id = -1;
    	SQLiteDatabase db = helper.getWritableDatabase();
    	for(int i=0; i<datas.size(); i++){
    		id = db.insert(tableName, null, converter.toContentValues(datas.get(i)));
    	}
    	db.close();
    	return id;
    }
    
    public long delete(String whereClause, String[] whereArgs){
        SQLiteDatabase db = helper.getWritableDatabase();
        long affectedRecords = db.delete(tableName, whereClause, whereArgs);
        db.close();
        return affectedRecords;
    }
    
    public long deleteAll(){
        SQLiteDatabase db = helper.getWritableDatabase();
        long affectedRecords = db.delete(tableName, null, null);
        db.close();
        return affectedRecords;
    }
    
    /**
     * Runs the update inside a transaction and returns the number of rows changed; the finally
     * block ends the transaction and closes the database even if the update throws.
     */
    public long update(Serializable data, String whereClause, String[] whereArgs){
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        long affectedRecords = -1;
        try{
            affectedRecords = db.update(tableName ,converter.toContentValues(data), whereClause, whereArgs);
            db.setTransactionSuccessful();
        }finally{
            db.endTransaction();
            db.close();
        }
        return affectedRecords;
    }
    
    public ArrayList<Serializable> query(
    		String[] columns,
    		String selection,
    		String[] selectionArgs,
    		String groupBy,
    		String having,
    		String orderBy){
    	// The selection gets AND stateflag = 0 appended, so callers pass a condition without that
    	// filter; for example id = ? becomes id = ? AND stateflag = 0.
    	SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor = db.query(
                tableName,
                columns,
                selection + " AND stateflag = 0 ",
                selectionArgs,
                groupBy,
                having,
                orderBy);
        // fromCursor must read the cursor fully here, because the database is closed right after.
        ArrayList<Serializable> result = converter.fromCursor(cursor);
        db.close();
        return result;
    }
    
    public ArrayList<Serializable> queryAll(
    		String[] columns,
    		String selection,
    		String[] selectionArgs,
    		String groupBy,
    		String having,
    		String orderBy){
         SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor = db.query(
                tableName,
                columns,
                selection,
                selectionArgs,
                groupBy,
                having,
                orderBy);
        ArrayList<Serializable> result = converter.fromCursor(cursor);
        db.close();
        return result;
    }
    
    /**
     * Looks up by id first and, if nothing matches, retries the same value against login_name;
     * returns the first matching row or null.
     */
    public DeptOrMemberBean findById(String id){
		ArrayList<Serializable> serList = query(null, "id = ?",
				new String[] { id }, null, null, null);
		DeptOrMemberBean dept = null;
		
		if (serList == null || serList.size() <= 0) {
			serList = query(null, "login_name = ?", new String[] { id }, null,
					null, null);
		}

		if (serList != null && serList.size() > 0) {
			dept = (DeptOrMemberBean) serList.get(0);
			return dept;
		}
		return null;
    }
    
    /**
     * Uses the same two-step lookup as findById, but the first try matches name.
     */
    public DeptOrMemberBean findByName(String name){
		ArrayList<Serializable> serList = query(null, "name = ?",
				new String[] { name }, null, null, null);
		DeptOrMemberBean dept = null;
		
		if (serList == null || serList.size() <= 0) {
			serList = query(null, "login_name = ?", new String[] { name }, null,
					null, null);
		}

		if (serList != null && serList.size() > 0) {
			dept = (DeptOrMemberBean) serList.get(0);
			return dept;
		}
		return null;
    }
    
    public void refreshMirror(){
    	try{
		    SQLiteDatabase db = helper.getWritableDatabase();
		    
		    SharedPreferencesManager preferencesUtils = new SharedPreferencesManager(context);
		    // Refreshes mirror A when its counter is at least mirror B's, otherwise mirror B, and
		    // then increments the counter of the mirror just written; with equal counters A is
		    // chosen.
		    if(preferencesUtils.readContactAVersion() >= preferencesUtils
		    		.readContactBVersion()){
		    	db.delete("table_deptormember_mirror_a", null, null);
		    	db.execSQL("INSERT INTO table_deptormember_mirror_a SELECT * FROM table_deptormember");
		    	preferencesUtils.addContactAUpdate();
		    }else{
		    	db.delete("table_deptormember_mirror_b", null, null);
		    	db.execSQL("INSERT INTO table_deptormember_mirror_b SELECT * FROM table_deptormember");
		    	preferencesUtils.addContactBUpdate();
		    }
    	}catch (SQLException exception) {
			exception.printStackTrace();
		}
    }
}
