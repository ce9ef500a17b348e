/*
 * Keeps two strings, the member-list and department-list data, in the private "data" preferences
 * file. Values pass through EncryptionUtils.encode on write and EncryptionUtils.decode on read. A
 * missing key is handed to decode as the default empty string.
 */
package com.caldanor.wxgs.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 
 * @ClassName: DataSharedPreferencesManager
 * @Description: 备份本地数据
 */
public class DataSharedPreferencesManager {
	private static final String REQUEST_NAME = "data_getMemberList"; // 本地数据
	private static final String REQUEST_NAME_GETDEPTLIST =  "data_getDeptList";
	private static final String PROP = "data"; // SharedPreferences文件名

	private SharedPreferences sharedPreferences;

	public DataSharedPreferencesManager(Context context) {
		this.sharedPreferences = context.getSharedPreferences(PROP,
				Context.MODE_PRIVATE);
	}

	public void writeREQUEST_NAME(String value) {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(REQUEST_NAME, EncryptionUtils.encode(value)); // 加密后保存
		// apply() writes to disk asynchronously, so the new value is visible in memory at once but
		// may not be persisted yet.
		editor.apply();
	}

	public String readREQUEST_NAME() {
		return EncryptionUtils.decode(sharedPreferences.getString(REQUEST_NAME,
				"")); // 解密后获取
	}
	
	public void writeREQUEST_NAME_Dep(String value) {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(REQUEST_NAME_GETDEPTLIST, EncryptionUtils.encode(value)); // 加密后保存
		// commit() writes synchronously on the caller's thread, unlike the member-list writer; its
		// success flag is ignored.
		editor.commit();
	}

	public String readREQUEST_NAME_Dep() {
		return EncryptionUtils.decode(sharedPreferences.getString(REQUEST_NAME_GETDEPTLIST,
				"")); // 解密后获取
	}

	public void clear() {
		// Removes both keys and anything else stored in the "data" file.
		sharedPreferences.edit().clear().commit(); // 清除sharedPreferences内数据
	}

}
