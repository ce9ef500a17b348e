/*
 * Reads and writes department and member rows kept in one table and told apart by the type column
 * ('dept' or 'member'). save and saveAll upsert: they first query for an existing row, then call
 * insert or update. search hands off to one of three member searches by queryMode. searchInTree
 * gets its department list from the recursive collectChildDepts, which reuses the caller's open
 * database. Every search and id lookup here keeps only rows with stateflag = 0 and orders them by
 * type, order_index, pinyin and _id.
 */
package com.caldanor.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.caldanor.wxgs.bean.DeptOrMemberBean;

import java.io.Serializable;
import java.util.ArrayList;

public class MemberDao extends DeptOrMemberDao {

	/**
	 * Only set here, so search dispatches to searchAll.
	 */
	private int queryMode = 2;// 0搜索当前部门及子部门 。1。搜索当前部门 2.搜索全部人员

	public MemberDao(Context context, String tableName, RecordConverter converter) {
		super(context, tableName, converter);
	}

	public long save(DeptOrMemberBean s) {
		// Keyed on id alone: an existing row with this id is updated, otherwise the bean is
		// inserted.
		ArrayList<Serializable> members = query(null, "id = ?", new String[] { s.getId() }, null, null, null);

		long index = -1;
		SQLiteDatabase db = helper.getWritableDatabase();

		if (members.size() <= 0) {
			index = insert(s);
			System.out.println("insert=" + index);
		} else {
			index = update(s, "id = ?", new String[] { s.getId() });
			System.out.println("update=" + index);
		}

		db.close();
		return index;

	}
	
	public long saveAll(ArrayList<Serializable> ms) {
		// Returns the insert or update result for the last bean only, or -1 when the list is
		// empty.
		long index = -1;
		DeptOrMemberBean s;
		for(int i=0; i<ms.size(); i++) {
			s = (DeptOrMemberBean)ms.get(i);
			// The match key is id plus type, so a department and a member may share an id without
			// overwriting each other.
			ArrayList<Serializable> members = query(null, "id = ? AND type = ?", new String[] { s.getId(), s.getType() }, null, null, null);
			
			SQLiteDatabase db = helper.getWritableDatabase();
			if (members.size() <= 0) {
				index = insert(s);
				System.out.println("insert=" + index);
			} else {
				index = update(s, "id = ? AND type = ?", new String[] { s.getId(), s.getType() });
				System.out.println("update=" + index);
			}
			db.close();
		}
		
		return index;
	}

	public ArrayList<Serializable> search(String parentId, String constant) {
		if (queryMode == 0) {
			return searchInTree(parentId, constant);
		} else if (queryMode == 1) {
			return searchInParent(parentId, constant);
		} else if (queryMode == 2) {
			return searchAll(parentId, constant);
		}
		return searchAll(parentId, constant);
	}

	public ArrayList<Serializable> searchInTree(String parentId, String constant) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ArrayList<String> deptIds = new ArrayList<String>();

		// collectChildDepts adds parentId first and then each descendant department, so deptIds is
		// never empty and the IN list has at least one placeholder.
		collectChildDepts(parentId, deptIds, db);

		StringBuffer parents = new StringBuffer();
		parents.append("(");
		// args starts with the dept ids so their order matches the IN placeholders, and the six
		// LIKE values follow. Example: parent A with child depts B and C gives "(?,?,?)" and args
		// [A, B, C, then the pattern six times].
		ArrayList<String> args = new ArrayList<String>(deptIds);
		for (int i = 0; i < deptIds.size(); i++) {
			parents.append("?");
			if (i == deptIds.size() - 1) {
				parents.append(")");
			} else {
				parents.append(",");
			}
		}
		// 搜索词作为参数绑定
		String like = "%" + constant + "%";
		for (int i = 0; i < 6; i++) {
			args.add(like);
		}
		String sql = "parent_id IN " + parents.toString() + " AND ( " + "name like ? " + "OR tel like ? "
				+ "OR police_siren like ? " + "OR mobile_cornet like ? " + "OR mobile like ? "
				+ "OR pinyin like ? " + ") AND type = 'member'";
		Cursor cursor = db.query(tableName, null, sql + " AND stateflag = 0 ", args.toArray(new String[args.size()]), null, null, "type DESC ,order_index,pinyin,_id"); // 查询并获得游标
		ArrayList<Serializable> ret = converter.fromCursor(cursor);
		db.close();
		return ret;
	}

	public ArrayList<Serializable> searchAll(String parentId, String constant) {
		SQLiteDatabase db = helper.getWritableDatabase();

		// 搜索词作为参数绑定
		String like = "%" + constant + "%";
		// parentId is not used here; every member row is searched.
		String sql = " ( " + "name like ? " + "OR tel like ? " + "OR police_siren like ? "
				+ "OR mobile_cornet like ? " + "OR mobile like ? " + "OR pinyin like ? "
				+ ") AND type = 'member'";
		Cursor cursor = db.query(tableName, null, sql + " AND stateflag = 0 ", new String[] { like, like, like, like, like, like }, null, null, "type DESC ,order_index,pinyin,_id"); // 查询并获得游标
		ArrayList<Serializable> ret = converter.fromCursor(cursor);
		db.close();
		return ret;
	}

	public ArrayList<Serializable> searchInParent(String parentId, String constant) {
		SQLiteDatabase db = helper.getWritableDatabase();

		// 搜索词作为参数绑定
		String like = "%" + constant + "%";
		String sql = "parent_id = ? AND ( " + "name like ? " + "OR tel like ? "
				+ "OR police_siren like ? " + "OR mobile_cornet like ? " + "OR mobile like ? "
				+ "OR pinyin like ? " + ") AND type = 'member'";
		Cursor cursor = db.query(tableName, null, sql + " AND stateflag = 0 ", new String[] { parentId, like, like, like, like, like, like }, null, null, "type DESC ,order_index,pinyin,_id"); // 查询并获得游标
		ArrayList<Serializable> ret = converter.fromCursor(cursor);
		db.close();

		return ret;
	}

	public ArrayList<Serializable> collectChildDepts(String parentId, ArrayList<String> ids, SQLiteDatabase db) {

		// Adding before recursing puts each department ahead of its own children in ids.
		ids.add(parentId);

		String sql = "parent_id = ? AND type = 'dept'";
		// Runs on the caller's db and does not close it, because searchInTree keeps using it after
		// the recursion.
		Cursor cursor = db.query(tableName, null, sql + " AND stateflag = 0 ", new String[] { parentId }, null, null, "type DESC ,order_index,pinyin,_id"); // 查询并获得游标
		ArrayList<Serializable> ret = converter.fromCursor(cursor);

		for (int i = 0; i < ret.size(); i++) {
			DeptOrMemberBean b = (DeptOrMemberBean) ret.get(i);
			collectChildDepts(b.getId(), ids, db);
		}

		// Only the direct child departments are returned; callers rely on the filled ids list
		// instead.
		return ret;

	}

	public ArrayList<Serializable> getMembersByIds(ArrayList<String> ids) {
		SQLiteDatabase db = helper.getWritableDatabase();
		StringBuffer s = new StringBuffer();
		// One ? per id, joined by commas: three ids give "?,?,?", and the ids are bound as
		// arguments.
		for (int i = 0; i < ids.size(); i++) {
			s.append("?");
			if (i + 1 == ids.size())
				s.append("");
			else
				s.append(",");
		}
		String sql = "id IN (" + s.toString() + ") AND type = 'member'";
		Cursor cursor = db.query(tableName, null, sql + " AND stateflag = 0 ", ids.toArray(new String[ids.size()]), null, null, "type DESC ,order_index,pinyin,_id"); // 查询并获得游标
		ArrayList<Serializable> ret = converter.fromCursor(cursor);
		db.close();
		return ret;
	}

}
