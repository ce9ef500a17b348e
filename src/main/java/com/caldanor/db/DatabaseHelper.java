/*
 * Creates and upgrades the SQLite schema for the department or member directory, its two mirror
 * tables, saved contacts and notebook entries. Opening through this helper runs onCreate once for
 * a new file, and onUpgrade when DatabaseConfig.databaseVersion rises above the stored version.
 */
package com.caldanor.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.caldanor.wxgs.utils.SharedPreferencesManager;

public class DatabaseHelper extends SQLiteOpenHelper{
    
    private SharedPreferencesManager preferences = null;
    
    public DatabaseHelper(Context context){
        super(context, DatabaseConfig.databaseName , null, DatabaseConfig.databaseVersion);
        preferences = new SharedPreferencesManager(context);
    }
    
    
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE table_deptormember (_id INTEGER DEFAULT '1' NOT NULL PRIMARY KEY AUTOINCREMENT,name TEXT NOT NULL,id TEXT NOT NULL,type TEXT NOT NULL,stateflag TEXT NOT NULL,head_url ,login_name ,pinyin ,mobile ,tel ,dept_short ,mobile_cornet ,police_siren ,order_index INTEGER ,office_phone ,other_phone ,zzzk ,zwmc ,zwjb ,zzbm ,sflx ,user_part_type ,phone_inner ,rybh ,dept_id ,parent_id)");
        // The main table and both mirrors declare the same columns in the same order, because
        // refreshMirror copies rows with INSERT ... SELECT *, which matches columns by position.
        db.execSQL("CREATE TABLE table_deptormember_mirror_a (_id INTEGER DEFAULT '1' NOT NULL PRIMARY KEY AUTOINCREMENT,name TEXT NOT NULL,id TEXT NOT NULL,type TEXT NOT NULL,stateflag TEXT NOT NULL,head_url ,login_name ,pinyin ,mobile ,tel ,dept_short ,mobile_cornet ,police_siren ,order_index INTEGER ,office_phone ,other_phone ,zzzk ,zwmc ,zwjb ,zzbm ,sflx ,user_part_type ,phone_inner ,rybh ,dept_id ,parent_id)");
        db.execSQL("CREATE TABLE table_deptormember_mirror_b (_id INTEGER DEFAULT '1' NOT NULL PRIMARY KEY AUTOINCREMENT,name TEXT NOT NULL,id TEXT NOT NULL,type TEXT NOT NULL,stateflag TEXT NOT NULL,head_url ,login_name ,pinyin ,mobile ,tel ,dept_short ,mobile_cornet ,police_siren ,order_index INTEGER ,office_phone ,other_phone ,zzzk ,zwmc ,zwjb ,zzbm ,sflx ,user_part_type ,phone_inner ,rybh ,dept_id ,parent_id)");
        db.execSQL("CREATE TABLE table_contact (_id INTEGER DEFAULT '1' NOT NULL PRIMARY KEY AUTOINCREMENT,user_id TEXT NOT NULL,id,member_id TEXT NOT NULL,create_time)");
        db.execSQL("CREATE TABLE table_notebook (_id INTEGER DEFAULT '1' NOT NULL PRIMARY KEY AUTOINCREMENT,user_id TEXT NOT NULL,note_id,img_urls TEXT ,media_urls TEXT ,note_title TEXT ,note_content TEXT ,create_time)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS table_deptormember");
        db.execSQL("DROP TABLE IF EXISTS table_deptormember_mirror_a");
        db.execSQL("DROP TABLE IF EXISTS table_deptormember_mirror_b");
        db.execSQL("DROP TABLE IF EXISTS table_contact");
        db.execSQL("DROP TABLE IF EXISTS table_notebook");
        preferences.writeLastUpdate("");
        onCreate(db);
    }
}
