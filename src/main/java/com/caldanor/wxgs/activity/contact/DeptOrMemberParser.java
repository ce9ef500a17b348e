/*
 * Turns the contact server's JSON into DeptOrMemberResult objects made of DeptOrMemberBean
 * entries. Each entry gets the same fixed set of string fields plus a pinyin spelling of its name
 * from Utils.converterToSpell. parseResult reads a tree: each "dept" entry's "children" array is
 * walked by parseChildren, which calls itself for nested departments. parseDeptAndUserList reads
 * two flat arrays, deptList then userList, into one list with departments first and no children.
 * Both public methods return null instead of throwing when a required key is missing or malformed,
 * so callers must check for null.
 */
package com.caldanor.wxgs.activity.contact;

import android.text.TextUtils;

import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 数据解释
public class DeptOrMemberParser {

	// 结果集合的最外层
	public static DeptOrMemberResult parseResult(String jq) {
		String returnCode;
		String description;
		DeptOrMemberBean deptOrMemberBean;
		JSONArray member;

		// The result is only returned once the whole array has parsed. A failure partway drops the
		// partly filled object.
		DeptOrMemberResult result = new DeptOrMemberResult();
		ArrayList<DeptOrMemberBean> resultList;// 结果集
		try {
			JSONObject jqJSONObject = new JSONObject(jq);
			returnCode = jqJSONObject.getString("returnCode");
			// An empty code and the text "null" are both normalised to "", so a reply whose
			// returnCode reads "null" yields returnCode "".
			returnCode = (TextUtils.isEmpty(returnCode) ||
					returnCode.equals("null")) ? "" : returnCode;
			result.setReturnCode(returnCode);

			// description gets the same "null"-to-"" rule as returnCode.
			description = jqJSONObject.getString("description");
			
			description = (TextUtils.isEmpty(description) || description.equals("null"))
					? "" : description;
			result.setDescription(description);

			
			// resultList is required. If it is absent, getJSONArray throws and the method returns
			// null even though the codes were already read.
			member = jqJSONObject.getJSONArray("resultList");
			resultList = new ArrayList<DeptOrMemberBean>();

			int length = member.length(); // 遍历json
			for (int i = 0; i < length; i++) {

				JSONObject jsonObject = member.getJSONObject(i);
				deptOrMemberBean = new DeptOrMemberBean();
				// Each getString here throws if its key is absent, so every listed field is
				// required in every entry. One missing field fails the whole parse.
				String name = jsonObject.getString("name");
				String id = jsonObject.getString("id");
				String type = jsonObject.getString("type");
				String head_url = jsonObject.getString("head_url");
				// 得到 name的拼音
				String temp_pinyin = Utils.converterToSpell(name);

				String mobile = jsonObject.getString("mobile");
				String mobile2 = jsonObject.getString("mobile2");
				String tel = jsonObject.getString("tel");
				String parent_id = jsonObject.getString("parent_id");

				String dept_id = jsonObject.getString("dept_id");
				// IM账号
				String account = jsonObject.getString("account");
				String dept_short = jsonObject.getString("dept_short");
				// 是否有效标识
				String stateflag="0";
				try {
					stateflag = jsonObject.getString("stateflag");
				} catch (Exception e) {
				}
				
				// order_index is required as well; a missing key aborts the parse here.
				deptOrMemberBean.setOrder_index(jsonObject.getString("order_index"));
				
				deptOrMemberBean.setStateflag(stateflag);
				deptOrMemberBean.setDept_short(dept_short);
				deptOrMemberBean.setAccount(account);
				deptOrMemberBean.setHead_url(head_url);
				deptOrMemberBean.setId(id);
				deptOrMemberBean.setMobile(mobile);
				deptOrMemberBean.setMobile2(mobile2);
				deptOrMemberBean.setName(name);
				deptOrMemberBean.setParent_id(parent_id);
				deptOrMemberBean.setDept_id(dept_id);
				deptOrMemberBean.setPinyin(temp_pinyin);
				deptOrMemberBean.setTel(tel);
				deptOrMemberBean.setType(type);
				// Only entries typed exactly "dept" have children parsed, and such an entry must
				// carry a "children" array or the whole parse fails.
				if (type.equals("dept")) {// 组
					deptOrMemberBean.setChild(parseChildren(
							jsonObject));

				}

				// Entries keep the server's order; nothing is sorted here.
				resultList.add(deptOrMemberBean);// 加入集合
			}
			result.setResultList(resultList);

		} catch (JSONException e) {
			e.printStackTrace();

			// Both catch blocks print the trace and return null, so callers cannot tell a
			// malformed reply from any other failure.
			return null;// 分析错误,返回{结果为空}
		} catch (Exception e) {
			e.printStackTrace();

			return null;
		}
		return result;// 分析不为空时返回结果集
	}

	// 数据解释
	private static ArrayList<DeptOrMemberBean> parseChildren(JSONObject object)
			throws JSONException {

		DeptOrMemberBean deptOrMemberBean;
		JSONArray children;

		ArrayList<DeptOrMemberBean> resultList;
		// Builds one department's child list. JSONException is thrown upward rather than caught,
		// so a bad child makes parseResult return null.
		resultList = new ArrayList<DeptOrMemberBean>();
		// 遍历 “children”
		children = object.getJSONArray("children");// 传递的对象组是否为空

		if (children != null) {// 不为空
			int length = children.length(); // 遍历json
			// Children are read like top-level entries, with the same required fields and
			// stateflag defaulting to "0".
			for (int i = 0; i < length; i++) {

				JSONObject jsonObject = children.getJSONObject(i);
				deptOrMemberBean = new DeptOrMemberBean();
				String name = jsonObject.getString("name");
				String id = jsonObject.getString("id");
				String type = jsonObject.getString("type");
				String head_url = jsonObject.getString("head_url");
				// 得到 name的拼音
				String temp_pinyin = Utils.converterToSpell(name);

				String mobile = jsonObject.getString("mobile");
				String mobile2 = jsonObject.getString("mobile2");
				String tel = jsonObject.getString("tel");
				String parent_id = jsonObject.getString("parent_id");

				String dept_id = jsonObject.getString("dept_id");
				// IM账号
				String account = jsonObject.getString("account");
				String order_index = jsonObject.getString("order_index");
				String dept_short = jsonObject.getString("dept_short");
				// 是否有效标识
				String stateflag="0";
				try {
					stateflag = jsonObject.getString("stateflag");
				} catch (Exception e) {
				}
				
				
				deptOrMemberBean.setStateflag(stateflag);
				deptOrMemberBean.setDept_short(dept_short);
				deptOrMemberBean.setAccount(account);
				deptOrMemberBean.setHead_url(head_url);
				deptOrMemberBean.setId(id);
				deptOrMemberBean.setMobile(mobile);
				deptOrMemberBean.setMobile2(mobile2);
				deptOrMemberBean.setName(name);
				deptOrMemberBean.setParent_id(parent_id);
				deptOrMemberBean.setDept_id(dept_id);
				deptOrMemberBean.setPinyin(temp_pinyin);
				deptOrMemberBean.setTel(tel);
				deptOrMemberBean.setType(type);
				deptOrMemberBean.setOrder_index(order_index);
				// Nested departments recurse depth-first, so the result mirrors the JSON tree. For
				// dept > dept > member, parseChildren is called twice.
				if (type.equals("dept")) {// 组
					deptOrMemberBean.setChild(parseChildren(
							jsonObject));

				}
				resultList.add(deptOrMemberBean);// 加入集合
			}
		}

		// An empty children array gives an empty list, not null.
		return resultList;// 分析不为空时返回结果集
	}

	// 解析部门和人员列表
	public static DeptOrMemberResult parseDeptAndUserList(String jq) {
		String returnCode;
		// Reads a flat reply. No description is read, so the result keeps its default "", and no
		// entry gets a child list.
		DeptOrMemberResult result = new DeptOrMemberResult();
		ArrayList<DeptOrMemberBean> resultList;// 结果集
		try {
			JSONObject jqJSONObject = new JSONObject(jq);
			returnCode = jqJSONObject.getString("returnCode");
			returnCode = (TextUtils.isEmpty(returnCode) ||
					returnCode.equals("null")) ? "" : returnCode;
			result.setReturnCode(returnCode);

			// 部门信息
			{
				// deptList and userList are both required; if either is missing, null is returned.
				JSONArray deptInfo = jqJSONObject.getJSONArray("deptList");
				resultList = new ArrayList<DeptOrMemberBean>();

				int length = deptInfo.length(); // 遍历json
				for (int i = 0; i < length; i++) {
					JSONObject jsonObject = deptInfo.getJSONObject(i);
					DeptOrMemberBean deptOrMemberBean = new DeptOrMemberBean();
					String order_index = jsonObject.getString("order_index");
					String name = jsonObject.getString("name");
					String id = jsonObject.getString("id");
					String type = jsonObject.getString("type");
					String head_url = jsonObject.getString("head_url");
					// 得到 name的拼音
					String temp_pinyin = Utils.converterToSpell(name);

					String mobile = jsonObject.getString("mobile");
					String mobile2 = jsonObject.getString("mobile2");
					String tel = jsonObject.getString("tel");
					// 父类ID
					String parent_id = jsonObject.getString("parent_id");
					String dept_id = jsonObject.getString("dept_id");
					// IM账号
					String account = jsonObject.getString("account");
					String dept_short = jsonObject.getString("dept_short");
					// 是否有效标识
					String stateflag="0";
					try {
						stateflag = jsonObject.getString("stateflag");
					} catch (Exception e) {
					}
					
					deptOrMemberBean.setStateflag(stateflag);
					deptOrMemberBean.setDept_short(dept_short);
					deptOrMemberBean.setAccount(account);
					deptOrMemberBean.setDept_id(dept_id);
					deptOrMemberBean.setHead_url(head_url);
					deptOrMemberBean.setId(id);
					deptOrMemberBean.setMobile(mobile);
					deptOrMemberBean.setMobile2(mobile2);
					deptOrMemberBean.setName(name);
					deptOrMemberBean.setParent_id(parent_id);
					deptOrMemberBean.setPinyin(temp_pinyin);
					deptOrMemberBean.setTel(tel);
					deptOrMemberBean.setType(type);
					deptOrMemberBean.setOrder_index(order_index);
					resultList.add(deptOrMemberBean);// 加入集合
				}
			}
			// 用户信息
			{
				// Users are appended to the same resultList. With 2 departments and 3 users the
				// list holds 5 entries, departments at indexes 0-1 and users at 2-4.
				JSONArray userInfo = jqJSONObject.getJSONArray("userList");

				int length = userInfo.length(); // 遍历json
				for (int i = 0; i < length; i++) {
					JSONObject jsonObject = userInfo.getJSONObject(i);
					DeptOrMemberBean deptOrMemberBean = new DeptOrMemberBean();
					String order_index = jsonObject.getString("order_index");
					String name = jsonObject.getString("name");
					String id = jsonObject.getString("id");
					String type = jsonObject.getString("type");
					String head_url = jsonObject.getString("head_url");
					// 得到 name的拼音
					String temp_pinyin = Utils.converterToSpell(name);

					String mobile = jsonObject.getString("mobile");
					String mobile2 = jsonObject.getString("mobile2");
					String tel = jsonObject.getString("tel");
					// 父类ID
					String parent_id = jsonObject.getString("parent_id");
					String dept_id = jsonObject.getString("dept_id");
					// IM账号
					String account = jsonObject.getString("account");
					String dept_short = jsonObject.getString("dept_short");
					// 是否有效标识
					String stateflag="0";
					try {
						stateflag = jsonObject.getString("stateflag");
					} catch (Exception e) {
					}
					
					deptOrMemberBean.setStateflag(stateflag);
					deptOrMemberBean.setDept_short(dept_short);
					deptOrMemberBean.setAccount(account);
					deptOrMemberBean.setHead_url(head_url);
					deptOrMemberBean.setId(id);
					deptOrMemberBean.setMobile(mobile);
					deptOrMemberBean.setMobile2(mobile2);
					deptOrMemberBean.setName(name);
					deptOrMemberBean.setParent_id(parent_id);
					deptOrMemberBean.setDept_id(dept_id);
					deptOrMemberBean.setPinyin(temp_pinyin);
					deptOrMemberBean.setTel(tel);
					deptOrMemberBean.setType(type);
					deptOrMemberBean.setOrder_index(order_index);
					resultList.add(deptOrMemberBean);// 加入集合
				}
			}
			result.setResultList(resultList);
		} catch (Exception e) {
			// A single catch covers every exception here, with the same null result as
			// parseResult.
			e.printStackTrace();
			return null;// 分析错误,返回{结果为空}
		}
		return result;// 分析不为空时返回结果集
	}
}
