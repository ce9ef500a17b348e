/*
 * Fills a new instance of any class from a JSONObject by reflection, matching each field name to a
 * key of the same name.
 */
package com.caldanor.wxgs.utils;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.json.JSONObject;

public class JsonUtil {

	/**
	 * 按字段名取 json 中同名的键赋值（含父类字段），json 中没有的键保留字段原值。
	 * 失败时返回 null。
	 */
	public static Object parseJsonToBean(JSONObject json, Class<?> cls) {
		if (json == null) {
			return null;
		}
		try {
			// The class needs a no-argument constructor; without one, the exception is caught and
			// null is returned.
			Object bean = cls.getDeclaredConstructor().newInstance();
			// Walks up the class hierarchy and stops before Object, so inherited fields are filled
			// as well.
			for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
				for (Field f : c.getDeclaredFields()) {
					String name = f.getName();
					// Static fields, absent keys and JSON null values are skipped, so those fields
					// keep their constructor defaults.
					if (Modifier.isStatic(f.getModifiers()) || !json.has(name) || json.isNull(name)) {
						continue;
					}
					f.setAccessible(true);
					Class<?> t = f.getType();
					if (t == String.class) {
						// The opt getters coerce values: a number 12 becomes the string "12", and
						// a string "12" becomes int 12.
						f.set(bean, json.optString(name));
					} else if (t == int.class || t == Integer.class) {
						f.set(bean, json.optInt(name));
					} else if (t == long.class || t == Long.class) {
						f.set(bean, json.optLong(name));
					} else if (t == double.class || t == Double.class) {
						f.set(bean, json.optDouble(name));
					} else if (t == boolean.class || t == Boolean.class) {
						f.set(bean, json.optBoolean(name));
					} else {
						// Any other type is parsed by Gson using the field's generic type, so a
						// List<Item> field gets Item elements.
						f.set(bean, new Gson().fromJson(json.get(name).toString(), f.getGenericType()));
					}
				}
			}
			return bean;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
