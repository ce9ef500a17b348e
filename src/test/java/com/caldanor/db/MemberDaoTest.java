/*
 * Robolectric tests of MemberDao and FavContactDao on the app's SQLite tables. They check that
 * saving the same key twice replaces a row, that search matches a name, pinyin or phone fragment
 * within a department, that stateflag "1" hides a member from the filtered lookups, and that
 * favourites are kept per user and resolved back to member rows.
 */
package com.caldanor.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.bean.contact.FavContactsBean;

import java.io.Serializable;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MemberDaoTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Every member made here is typed "member" and belongs to department "d1", the department the
	 * searches ask for.
	 */
	private static DeptOrMemberBean member(String id, String name, String pinyin, String mobile, String stateflag) {
		DeptOrMemberBean b = new DeptOrMemberBean();
		b.setId(id);
		b.setName(name);
		b.setPinyin(pinyin);
		b.setMobile(mobile);
		b.setType("member");
		b.setParent_id("d1");
		b.setStateflag(stateflag);
		return b;
	}

	@Test
	public void savedMembersAreFoundByNamePinyinAndPhoneUnlessHidden() {
		MemberDao dao = new MemberDao(context, "table_deptormember", new MemberRowMapper());
		dao.save(member("1", "张三", "ZHANGSAN", "13800000001", "0"));
		dao.save(member("2", "李四", "LISI", "13900000002", "1"));
		// Same id and type as the first save. The count of 2 below shows this save replaced that
		// row instead of adding a third.
		dao.save(member("1", "张三丰", "ZHANGSANFENG", "13800000001", "0"));

		assertEquals("张三丰", ((DeptOrMemberBean) dao.search("d1", "张").get(0)).getName());
		assertEquals(1, dao.search("d1", "ZHANGSAN").size());
		// "0000001" is part of the first member's phone only, so the match must come from the
		// mobile column.
		assertEquals(1, dao.search("d1", "0000001").size());
		// Null filters return every row, the hidden member included: the two distinct ids.
		assertEquals(2, dao.queryAll(null, null, null, null, null, null).size());
		// stateflag "1" hides the member from every filtered query
		assertTrue(dao.search("d1", "李").isEmpty());
		assertNull(dao.findById("2"));
	}

	@Test
	public void saveAllUpsertsByIdAndType() {
		MemberDao dao = new MemberDao(context, "table_deptormember", new MemberRowMapper());
		DeptOrMemberBean dept = member("7", "办公室", "BANGONGSHI", "", "0");
		dept.setType("dept");
		ArrayList<Serializable> list = new ArrayList<Serializable>();
		list.add(member("7", "王五", "WANGWU", "137", "0"));
		list.add(dept);
		dao.saveAll(list);
		list.set(0, member("7", "王小五", "WANGXIAOWU", "137", "0"));
		dao.saveAll(list);

		assertEquals(2, dao.queryAll(null, null, null, null, null, null).size());
		assertEquals("王小五", dao.findByName("王小五").getName());
	}

	@Test
	public void favouritesAreAddedFoundAndDeletedPerUser() {
		// findMembersByUser reads the member rows from mirror A while the two counters are equal
		MemberDao members = new MemberDao(context, "table_deptormember_mirror_a", new MemberRowMapper());
		members.save(member("m1", "赵六", "ZHAOLIU", "136", "0"));
		FavContactDao fav = new FavContactDao(context, "table_contact", new FavContactsConverter());
		FavContactsBean bean = new FavContactsBean();
		bean.setUser_id("u1");
		bean.setMember_id("m1");
		bean.setCreate_time("2018-09-05 09:26:00");
		fav.insert(bean);

		assertTrue(fav.isFavorite("u1", "m1"));
		assertFalse(fav.isFavorite("u2", "m1"));
		assertEquals("赵六", ((DeptOrMemberBean) fav.findMembersByUser("u1").get(0)).getName());
		// A user with no favourites gets null, not an empty list.
		assertNull(fav.findMembersByUser("u2"));

		// delete returns the number of rows removed.
		assertEquals(1, fav.delete("u1", "m1"));
		assertFalse(fav.isFavorite("u1", "m1"));
	}
}
