/*
 * Holds one SQL condition as a clause with a single ? placeholder, with the value kept apart as
 * its bound argument.
 */
package com.raltafen.frame.db.sqlite;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个条件 "列 运算符 ?"，值作为参数绑定。
 */
public class WhereBuilder {

	public final String clause;
	public final List<String> args = new ArrayList<String>();

	private WhereBuilder(String column, String op, Object value) {
		// For example, b("age", ">", 18) gives the clause "age > ?" and args ["18"].
		clause = column + " " + op + " ?";
		// String.valueOf turns a null value into the text "null", which is then bound as a string.
		args.add(String.valueOf(value));
	}

	public static WhereBuilder b(String column, String op, Object value) {
		return new WhereBuilder(column, op, value);
	}
}
