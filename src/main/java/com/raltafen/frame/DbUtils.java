/*
 * Maps annotated entity classes onto tables of one private SQLite database, opened in the
 * constructor. Every operation first calls table, which runs CREATE TABLE IF NOT EXISTS built from
 * the class's @Column and @Id fields. Field values are then read or written by reflection.
 * ContentValues carry everything except blobs as strings, and query converts columns back by field
 * type. Any failure is wrapped in DBException.
 */
package com.raltafen.frame;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raltafen.frame.db.annotation.Column;
import com.raltafen.frame.db.annotation.Id;
import com.raltafen.frame.db.annotation.Table;
import com.raltafen.frame.db.sqlite.Selector;
import com.raltafen.frame.db.sqlite.WhereBuilder;
import com.raltafen.frame.exception.DBException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 按注解（@Table、@Column、@Id）把实体存入 SQLite。表在第一次用到时创建，@Id 列自增。
 */
public class DbUtils {

	private final SQLiteDatabase db;

	public DbUtils(Context context, String dbName) {
		db = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
	}

	public void save(Object entity) throws DBException {
		try {
			// values leaves out the @Id field, so SQLite assigns the key and insertOrThrow returns
			// it.
			long id = db.insertOrThrow(table(entity.getClass()), null, values(entity));
			Field idField = idField(entity.getClass());
			if (idField != null) {
				// The row id is a long; an int id field gets it narrowed.
				idField.set(entity, idField.getType() == long.class || idField.getType() == Long.class ? (Object) id : (Object) (int) id);
			}
		} catch (Exception e) {
			throw new DBException(e);
		}
	}

	public void update(Object entity) throws DBException {
		try {
			Field idField = idField(entity.getClass());
			// Matches the row by the entity's current id value, converted to text.
			db.update(table(entity.getClass()), values(entity), idField.getAnnotation(Id.class).column() + " = ?",
					new String[] { String.valueOf(idField.get(entity)) });
		} catch (Exception e) {
			throw new DBException(e);
		}
	}

	public void delete(Class<?> type, WhereBuilder where) throws DBException {
		try {
			db.delete(table(type), where.clause, where.args.toArray(new String[0]));
		} catch (Exception e) {
			throw new DBException(e);
		}
	}

	public <T> T findFirst(Selector selector) throws DBException {
		// The "1" becomes LIMIT 1, so only the first matching row is read.
		List<T> list = query(selector.getEntityType(), selector.getWhere(), "1");
		return list.isEmpty() ? null : list.get(0);
	}

	public <T> List<T> findAll(Class<?> type) throws DBException {
		return query(type, null, null);
	}

	@SuppressWarnings("unchecked")
	private <T> List<T> query(Class<?> type, WhereBuilder where, String limit) throws DBException {
		List<T> result = new ArrayList<T>();
		try {
			Cursor c = db.query(table(type), null, where == null ? null : where.clause,
					where == null ? null : where.args.toArray(new String[0]), null, null, null, limit);
			try {
				while (c.moveToNext()) {
					// Each entity class needs a no-argument constructor.
					Object entity = type.getDeclaredConstructor().newInstance();
					for (Field f : columns(type)) {
						int i = c.getColumnIndex(columnName(f));
						Class<?> t = f.getType();
						// SQL NULL leaves the field at the value the constructor gave it.
						if (c.isNull(i)) {
							continue;
						} else if (t == byte[].class) {
							f.set(entity, c.getBlob(i));
						} else if (t == long.class || t == Long.class) {
							f.set(entity, c.getLong(i));
						} else if (t == int.class || t == Integer.class) {
							f.set(entity, c.getInt(i));
						} else {
							// Fields of any other type receive the column as a String.
							f.set(entity, c.getString(i));
						}
					}
					result.add((T) entity);
				}
			} finally {
				c.close();
			}
		} catch (Exception e) {
			throw new DBException(e);
		}
		return result;
	}

	/** 表名；表不存在时先建表。 */
	private String table(Class<?> type) {
		String name = type.getAnnotation(Table.class).name();
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name + " (");
		for (Field f : columns(type)) {
			Class<?> t = f.getType();
			// @Id becomes the autoincrement key, byte[] becomes BLOB, String becomes TEXT and
			// every other type INTEGER. E.g. an @Id column id and a String @Column name give (id
			// INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT).
			sql.append(columnName(f)).append(f.isAnnotationPresent(Id.class) ? " INTEGER PRIMARY KEY AUTOINCREMENT"
					: t == byte[].class ? " BLOB" : t == String.class ? " TEXT" : " INTEGER").append(',');
		}
		// Turns the trailing comma into the closing parenthesis.
		sql.setCharAt(sql.length() - 1, ')');
		db.execSQL(sql.toString());
		return name;
	}

	private static ContentValues values(Object entity) throws IllegalAccessException {
		ContentValues cv = new ContentValues();
		for (Field f : columns(entity.getClass())) {
			Object v = f.get(entity);
			if (f.isAnnotationPresent(Id.class)) {
				continue;
			} else if (v instanceof byte[]) {
				cv.put(columnName(f), (byte[]) v);
			} else if (v != null) {
				// Every non-blob value is stored through its toString text.
				cv.put(columnName(f), v.toString());
			}
		}
		return cv;
	}

	private static List<Field> columns(Class<?> type) {
		List<Field> list = new ArrayList<Field>();
		for (Field f : type.getDeclaredFields()) {
			if (f.isAnnotationPresent(Column.class) || f.isAnnotationPresent(Id.class)) {
				// Lets reflection read and write private fields.
				f.setAccessible(true);
				list.add(f);
			}
		}
		return list;
	}

	private static Field idField(Class<?> type) {
		for (Field f : columns(type)) {
			if (f.isAnnotationPresent(Id.class)) {
				return f;
			}
		}
		return null;
	}

	private static String columnName(Field f) {
		// @Id fields take their column name from @Id, others from @Column.
		return f.isAnnotationPresent(Id.class) ? f.getAnnotation(Id.class).column() : f.getAnnotation(Column.class).column();
	}
}
