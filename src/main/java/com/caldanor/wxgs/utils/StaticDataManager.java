/*
 * Supplies the fixed work-nature list as items, as names, or as names looked up from a
 * comma-separated id string.
 */
package com.caldanor.wxgs.utils;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 固定的基础数据：工作性质。
 */
public class StaticDataManager {

	/** 一种工作性质。 */
	public static class NatureItem {
		public String int_id;
		public String name;

		/**
		 * Package-private, so items are created only by getNatureItems.
		 */
		NatureItem(String int_id, String name) {
			this.int_id = int_id;
			this.name = name;
		}
	}

	/**
	 * Each pair is {id, name}; the order here is the order of every list returned.
	 */
	private static final String[][] NATURES = { { "1", "行政" }, { "2", "业务" }, { "3", "技术" }, { "4", "后勤" } };

	public static ArrayList<NatureItem> getNatureItems() {
		ArrayList<NatureItem> items = new ArrayList<NatureItem>();
		for (String[] n : NATURES) {
			// A new list is built on each call, so a caller may change it without affecting other
			// callers.
			items.add(new NatureItem(n[0], n[1]));
		}
		return items;
	}

	public static String[] getNatureNames() {
		String[] names = new String[NATURES.length];
		for (int i = 0; i < NATURES.length; i++) {
			names[i] = NATURES[i][1];
		}
		return names;
	}

	/** 逗号分隔的工作性质 id 转为逗号分隔的名称，不认识的 id 跳过。 */
	public static String getNatureStr(String ids) {
		if (TextUtils.isEmpty(ids)) {
			return "";
		}
		ArrayList<String> names = new ArrayList<String>();
		// "1, 3" trims to "1" and "3" and gives "行政,技术"; an id such as "9" is skipped, and a
		// repeated id gives a repeated name.
		for (String id : ids.split(",")) {
			for (String[] n : NATURES) {
				if (n[0].equals(id.trim())) {
					names.add(n[1]);
				}
			}
		}
		return TextUtils.join(",", names);
	}
}
