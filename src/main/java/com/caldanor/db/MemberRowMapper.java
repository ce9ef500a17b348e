/*
 * Converts between DeptOrMemberBean objects and rows of the department/member table.
 * toContentValues gives the column values that inserts and updates store. fromCursor rebuilds
 * beans from query rows, reading the same columns plus _id. Two bean properties map to columns
 * under other names: account to login_name and mobile2 to mobile_cornet.
 */
package com.caldanor.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.raltafen.frame.util.LogUtils;
import com.caldanor.wxgs.bean.DeptOrMemberBean;

import java.io.Serializable;
import java.util.ArrayList;

public class MemberRowMapper implements RecordConverter {

	@Override
	public ContentValues toContentValues(Serializable obj) {
		// The cast throws ClassCastException for any object that is not a DeptOrMemberBean.
		DeptOrMemberBean t = (DeptOrMemberBean) obj;
		ContentValues cv = new ContentValues();
		cv.put("head_url", t.getHead_url());
		// _id is not put here, yet fromCursor reads it, so queried rows must include that column.
		cv.put("id", t.getId());
		cv.put("login_name", t.getAccount());
		cv.put("mobile", t.getMobile());
		cv.put("name", t.getName());
		cv.put("dept_short", t.getDept_short());
		cv.put("parent_id", t.getParent_id());
		cv.put("dept_id", t.getDept_id());
		cv.put("pinyin", t.getPinyin());
		cv.put("tel", t.getTel());
		cv.put("type", t.getType());
		// Stored as the bean gives it; MemberDao's searches and lookups return only rows where it
		// equals 0.
		cv.put("stateflag", t.getStateflag());
		cv.put("mobile_cornet", t.getMobile2());
		cv.put("police_siren", t.getPolice_siren());
		cv.put("order_index", t.getOrder_index());
		cv.put("zwjb", t.getZwjb());
		cv.put("zwmc", t.getZwmc());
		cv.put("zzbm", t.getZzbm());
		cv.put("zzzk", t.getZzzk());
		cv.put("office_phone", t.getOffice_phone());
		cv.put("other_phone", t.getOther_phone());
		cv.put("rybh", t.getRybh());
		cv.put("sflx", t.getSflx());
		cv.put("phone_inner", t.getPhone_inner());
		cv.put("user_part_type", t.getUser_part_type());
		
		return cv;
	}

	@Override
	public ArrayList<Serializable> fromCursor(Cursor cursor) {

		ArrayList<Serializable> result = new ArrayList<Serializable>();

		try {
			// Every column is read as a string whatever its stored type, so numeric columns such
			// as order_index come back as text.
			while (cursor.moveToNext()) {

				DeptOrMemberBean m = new DeptOrMemberBean();

				// The query feeding this mapper must return every column named below; MemberDao's
				// lookups pass null columns, which selects all of them.
				m.set_id(cursor.getString(cursor.getColumnIndex("_id")));
				m.setHead_url(cursor.getString(cursor.getColumnIndex("head_url")));
				m.setId(cursor.getString(cursor.getColumnIndex("id")));
				m.setAccount(cursor.getString(cursor.getColumnIndex("login_name")));
				m.setMobile(cursor.getString(cursor.getColumnIndex("mobile")));
				m.setName(cursor.getString(cursor.getColumnIndex("name")));
				m.setDept_short(cursor.getString(cursor.getColumnIndex("dept_short")));
				m.setParent_id(cursor.getString(cursor.getColumnIndex("parent_id")));
				m.setDept_id(cursor.getString(cursor.getColumnIndex("dept_id")));
				m.setPinyin(cursor.getString(cursor.getColumnIndex("pinyin")));
				m.setTel(cursor.getString(cursor.getColumnIndex("tel")));
				m.setType(cursor.getString(cursor.getColumnIndex("type")));
				m.setStateflag(cursor.getString(cursor.getColumnIndex("stateflag")));
				m.setPolice_siren(cursor.getString(cursor.getColumnIndex("police_siren")));
				m.setMobile2(cursor.getString(cursor.getColumnIndex("mobile_cornet"))); 
				m.setOrder_index(cursor.getString(cursor.getColumnIndex("order_index"))); 
				m.setZwjb(cursor.getString(cursor.getColumnIndex("zwjb"))); 
				m.setZwmc(cursor.getString(cursor.getColumnIndex("zwmc"))); 
				m.setZzbm(cursor.getString(cursor.getColumnIndex("zzbm"))); 
				m.setZzzk(cursor.getString(cursor.getColumnIndex("zzzk"))); 
				m.setOffice_phone(cursor.getString(cursor.getColumnIndex("office_phone"))); 
				m.setOther_phone(cursor.getString(cursor.getColumnIndex("other_phone"))); 
				m.setRybh(cursor.getString(cursor.getColumnIndex("rybh"))); 
				m.setSflx(cursor.getString(cursor.getColumnIndex("sflx"))); 
				m.setPhone_inner(cursor.getString(cursor.getColumnIndex("phone_inner"))); 
				m.setUser_part_type(cursor.getString(cursor.getColumnIndex("user_part_type"))); 
				
				result.add(m);
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.e(e.toString());
			cursor.close();
		}

		// The cursor is closed here, so callers must not use it after fromCursor.
		cursor.close();
		return result;
	}
}
