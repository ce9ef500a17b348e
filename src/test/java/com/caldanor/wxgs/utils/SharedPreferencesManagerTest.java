/*
 * Checks, on a Robolectric application context, that SharedPreferencesManager keeps a UserBean
 * across manager instances. It also checks that the user and dept ids can be read on their own.
 * The first test writes a bean parsed from JSON, reads it back through a new manager, and then
 * looks into the raw "prop" preference file to see that the name is not saved verbatim. The second
 * test writes only a dept id and expects readUserBean to pick it up.
 */
package com.caldanor.wxgs.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import com.caldanor.wxgs.bean.user.UserBean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesManagerTest {

	/**
	 * Robolectric gives each test a fresh application, so the second test starts with no
	 * preferences left by the first.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void userBeanIsStoredEncodedAndReadBack() throws Exception {
		// org.json accepts the single-quoted keys and values, so the JSON needs no escaping inside
		// the Java literal.
		UserBean user = (UserBean) JsonUtil.parseJsonToBean(new JSONObject(
				"{'int_id':'42','username':'张三','account':'zhangsan','head_url':'/h/1.png','dept_name':'办公室','dept_id':'d1','mobile':'13800000001'}"),
				UserBean.class);
		SharedPreferencesManager prefs = new SharedPreferencesManager(context);
		prefs.writeUserBean(user);

		// Reading through a new manager keeps the check from resting on any state held by the
		// writing instance.
		UserBean read = new SharedPreferencesManager(context).readUserBean();
		assertEquals("42", read.getInt_id());
		assertEquals("张三", read.getUsername());
		assertEquals("zhangsan", read.getAccount());
		assertEquals("办公室", read.getDept_name());
		assertEquals("13800000001", read.getMobile());
		assertEquals("42", prefs.readUserId());
		assertEquals("d1", prefs.readDeptId());
		assertNotEquals("张三", context.getSharedPreferences("prop", 0).getString("member_name", ""));
	}

	@Test
	public void deptIdWrittenAloneIsReadByTheUserBean() {
		SharedPreferencesManager prefs = new SharedPreferencesManager(context);
		prefs.writeDeptId("d9");
		assertEquals("d9", prefs.readDeptId());
		assertEquals("d9", prefs.readUserBean().getDept_id());
		// unset keys decode to ""
		assertEquals("", prefs.readUserBean().getMobile());
	}
}
