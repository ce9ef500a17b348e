/*
 * Handles the department-list response. The message object is a JSON string whose result array
 * replaces allDepartments. Then departments is rebuilt from the entries whose parent_id equals
 * fatherId, the adapter is refreshed and the raw string is cached in shared preferences. Any JSON
 * or other exception is only printed.
 */
package com.caldanor.wxgs.activity.contact;

import android.os.Handler;
import android.os.Message;

import com.caldanor.wxgs.bean.contact.DepartmentBean;
import com.caldanor.wxgs.utils.DataSharedPreferencesManager;
import com.caldanor.wxgs.utils.JsonUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DepartmentResponseHandler extends Handler {
	final DepartmentActivity outer;
	DepartmentResponseHandler(DepartmentActivity outer) {
		this.outer = outer;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Dismissed first so the waiting dialog closes even when parsing throws.
		outer.hideWaitingDialog();
		try {

			String str = (String) msg.obj;
			JSONObject jsonObject = new JSONObject(str);
			// optInt yields 0 when returnCode is absent, so a reply without it is handled as
			// success.
			int responseStatus = jsonObject.optInt("returnCode");
			if (responseStatus == 0) {
				JSONArray arr = jsonObject.getJSONArray("result");
				outer.allDepartments.clear();
				for (int i = 0; i < arr.length(); i++) {
					DepartmentBean dept = new DepartmentBean();
					dept = (DepartmentBean) JsonUtil.parseJsonToBean(
							arr.getJSONObject(i), DepartmentBean.class);
					outer.allDepartments.add(dept);
				}
				outer.departments.clear();
				for (DepartmentBean var : outer.allDepartments) {
					if (outer.fatherId.equals(var.getParent_id())) {
						outer.departments.add(var);
					}
				}
				outer.adapter.notifyDataSetChanged();

				new DataSharedPreferencesManager(outer.context).writeREQUEST_NAME_Dep(str);

			}
			jsonObject.getString("description");
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
