/*
 * Describes a query as the entity class to read plus at most one condition. from() creates it, and
 * where() fills in the condition and returns the same object so calls can chain.
 */
package com.raltafen.frame.db.sqlite;

/**
 * 查询某个实体类的表，可带一个条件。
 */
public class Selector {

	final Class<?> entityType;
	WhereBuilder where;

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	/**
	 * Each call replaces the earlier condition, so only the last where() takes effect.
	 */
	public Selector where(String column, String op, Object value) {
		where = WhereBuilder.b(column, op, value);
		return this;
	}

	public Class<?> getEntityType() {
		return entityType;
	}

	public WhereBuilder getWhere() {
		return where;
	}
}
