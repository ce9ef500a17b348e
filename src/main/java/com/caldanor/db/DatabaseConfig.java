/*
 * Holds the database file name and schema version that DatabaseHelper opens with.
 */
package com.caldanor.db;

public class DatabaseConfig {
	public static  String databaseName = "deptormember_db";
	public static int databaseVersion = 36;
	
	public static  String updateTime = "2018-09-05 09:26:00";
	
}
