/*
 * Keeps a user's favourite contacts in a local table and mirrors each change to a SOAP web
 * service. toggleFavorite checks isFavorite first. It then pairs a remote call (removeTopContact
 * or addTopContact) with the matching local delete or insert. findMembersByUser turns stored
 * favourite rows into full member records by passing their member ids to a MemberDao. Each method
 * that opens the database closes it before returning.
 */
package com.caldanor.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.caldanor.wxgs.bean.contact.FavContactsBean;
import com.caldanor.wxgs.util.net.soap.SoapClientFactory;
import com.caldanor.wxgs.utils.SharedPreferencesManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FavContactDao extends DeptOrMemberDao {

	/**
	 * Held because findMembersByUser and both SOAP calls need a Context after construction.
	 */
	Context context2 = null;

	public FavContactDao(Context _context, String tableName, RecordConverter converter) {
		super(_context, tableName, converter);
		this.context2 = _context;
	}

	@Override
	public ArrayList<Serializable> query(String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor cursor = db.query(tableName, columns, selection + " ", selectionArgs, groupBy, having, orderBy); // 查询并获得游标
		// The converter given to the constructor maps each row, so the element type of the result
		// depends on it; findMembersByUser expects FavContactsBean.
		ArrayList<Serializable> ret = converter.fromCursor(cursor);
		db.close();
		return ret;
	}

	public ArrayList<Serializable> findByUserId(String userId) {
		SQLiteDatabase db = helper.getWritableDatabase();
		String sql = "user_id = ? ";
		Cursor cursor = db.query(tableName, null, sql, new String[] { userId }, null, null, null); // 查询并获得游标
		ArrayList<Serializable> ret = converter.fromCursor(cursor);
		db.close();
		return ret;
	}

	public boolean isFavorite(String userId, String memberId) {
		SQLiteDatabase db = helper.getWritableDatabase();
		String sql = "user_id = ? AND member_id = ?";
		Cursor cursor = db.query(tableName, null, sql, new String[] { userId, memberId }, null, null, null); // 查询并获得游标
		// A pair counts as a favourite when at least one matching row exists, so duplicate rows
		// still read as true.
		boolean ret = cursor.getCount() > 0;
		db.close();
		return ret;
	}

	public long delete(String userId, String memberId) {
		SQLiteDatabase db = helper.getWritableDatabase();
		long index = db.delete(tableName, "user_id = ? AND member_id = ?", new String[] { userId, memberId });
		db.close();
		return index;
	}

	public ArrayList<Serializable> findMembersByUser(String userId) {

		SharedPreferencesManager s = new SharedPreferencesManager(context2);
		MemberRowMapper converter = new MemberRowMapper();
		// Member rows are read from the table that SharedPreferencesManager.getTableNameByVersin
		// names, not from this DAO's table.
		MemberDao deptDao = new MemberDao(context2, s.getTableNameByVersin(), converter);
		ArrayList<Serializable> ids = findByUserId(userId);
		ArrayList<String> memberIds = new ArrayList<String>();
		for (int i = 0; i < ids.size(); i++) {
			FavContactsBean fav = (FavContactsBean) ids.get(i);
			memberIds.add(fav.getMember_id());
		}
		// Returns null rather than an empty list when the user has no favourites; this also means
		// getMembersByIds never gets an empty id list from here.
		if (memberIds.size() == 0)
			return null;
		else
			return deptDao.getMembersByIds(memberIds);
	}

	public long toggleFavorite(FavContactsBean s) {
		long ret = -1;
		// If the pair is stored, delTopContact is requested and the local delete count is
		// returned; otherwise addTopContact is requested and insert's result is returned. The
		// local table changes right after the call is issued, and the SOAP outcome goes to the
		// callback, not here.
		if (isFavorite(s.getUser_id(), s.getMember_id())) {
			removeTopContact(s.getUser_id(), s.getMember_id());
			ret = delete(s.getUser_id(), s.getMember_id());
		} else {
			addTopContact(s.getUser_id(), s.getMember_id());
			ret = insert(s);
		}
		return ret;
	}

	// 添加常用联系人
	public void addTopContact(String uId, String memberId) {
		Map map = new HashMap<String, String>();
		// The service takes one argument, arg0, holding a quote-delimited JSON-like string built
		// by concatenation.
		map.put("arg0", "{'member_intid':'" + uId + "','contact_intids':'" + memberId + "'}");
		SoapClientFactory.create(context2, 1).call(map, "/wxgsoa/webservice/PhoneWSService?wsdl", "http://impl.ws.soap.example/",
				"addTopContacts", new FavAddCallback(this));
	}

	// 删除常用联系人
	public void removeTopContact(String uId, String memberId) {
		Map map = new HashMap<String, String>();
		// The delete payload names the contact field contact_intid, where the add payload uses
		// contact_intids.
		map.put("arg0", "{'member_intid':'" + uId + "','contact_intid':'" + memberId + "'}");
		SoapClientFactory.create(context2, 1).call(map, "/wxgsoa/webservice/PhoneWSService?wsdl", "http://impl.ws.soap.example/",
				"delTopContact", new FavDelCallback(this));
	}
}
