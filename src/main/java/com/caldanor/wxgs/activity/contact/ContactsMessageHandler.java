/*
 * Handles the reply to a member-list request for DepartmentContactsActivity. It closes the waiting
 * dialog and parses message.obj as JSON. On returnCode 0 it replaces the activity's members with
 * the parsed result array and refreshes the activity's adapter.
 */
package com.caldanor.wxgs.activity.contact;

import android.os.Handler;
import android.os.Message;

import com.caldanor.wxgs.bean.contact.DepartmentContactsBean;
import com.caldanor.wxgs.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析单位成员列表的返回结果并刷新列表
 */
class ContactsMessageHandler extends Handler
{
	
	final DepartmentContactsActivity activity;
	
	ContactsMessageHandler(DepartmentContactsActivity activity)
	{
		this.activity = activity;
	}
	
	public void handleMessage(Message message)
	{
		// The waiting dialog is hidden before parsing, so it closes even when the reply cannot be
		// parsed.
		activity.hideWaitingDialog();
		super.handleMessage(message);
		try
		{
			String result = (String) message.obj;
			JSONObject jsonObject;
			jsonObject = new JSONObject(result);
			int retCode = jsonObject.optInt("returnCode");
			if(retCode ==0){
				List<DepartmentContactsBean> beans = new ArrayList<DepartmentContactsBean>();

				JSONArray jsonArray = jsonObject.getJSONArray("result");
				for (int i = 0; i < jsonArray.length(); i++)
				{
					DepartmentContactsBean bean = new DepartmentContactsBean();
					bean = (DepartmentContactsBean) JsonUtil.parseJsonToBean(jsonArray.getJSONObject(i), DepartmentContactsBean.class);
					beans.add(bean);
				}
				// An empty result array leaves the current list on screen instead of clearing it.
				if(beans.size()>0){
					activity.members.clear();
					activity.members.addAll(beans);
					activity.adapter.notifyDataSetChanged();
				}
			}
			jsonObject.getString("description");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}catch (Exception e){
			e.printStackTrace();
		}
	}
}
