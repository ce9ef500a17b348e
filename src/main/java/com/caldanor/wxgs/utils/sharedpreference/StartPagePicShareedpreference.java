/*
 * Stores the start-page picture list as one Gson JSON string and reads it back as a typed list.
 */
package com.caldanor.wxgs.utils.sharedpreference;

import android.content.Context;
import android.content.SharedPreferences;

import com.caldanor.wxgs.bean.StartPagePicItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 启动页广告图列表，以 JSON 存在 "start_page_pics" 文件中。
 */
public class StartPagePicShareedpreference {

	private static final String KEY = "pics";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("start_page_pics", Context.MODE_PRIVATE);
	}

	public static void clearData(Context context) {
		// Removes every key in the start_page_pics file, not just the list.
		prefs(context).edit().clear().commit();
	}

	public static void saveStartPagePics(Context context, ArrayList<StartPagePicItem> pics) {
		// Each save replaces the whole stored list.
		prefs(context).edit().putString(KEY, new Gson().toJson(pics)).commit();
	}

	/** 没有保存过时为空列表。 */
	public static ArrayList<StartPagePicItem> getStartPagePics(Context context) {
		String json = prefs(context).getString(KEY, null);
		if (json == null) {
			return new ArrayList<StartPagePicItem>();
		}
		// The anonymous TypeToken subclass keeps the generic type, so the elements come back as
		// StartPagePicItem objects.
		return new Gson().fromJson(json, new TypeToken<ArrayList<StartPagePicItem>>() {
		}.getType());
	}
}
