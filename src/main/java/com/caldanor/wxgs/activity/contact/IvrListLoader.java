/*
 * Callback for an asynchronous contact download. onPreSuccess parses the reply and replaces the
 * local contact table, then onSuccess refreshes the list through the search-all button. onFailure
 * hides the progress indicator and shows a toast. onPreSuccess hands back the raw reply string,
 * which is why onSuccess can cast its result to String.
 */
package com.caldanor.wxgs.activity.contact;

import android.text.TextUtils;
import android.widget.Toast;

import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.util.DebugLog;
import com.caldanor.wxgs.util.net.soap.AsyncLoader;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

class IvrListLoader implements AsyncLoader.AsyncCallback {

	final ContactsLocalActivity activity;

	IvrListLoader(ContactsLocalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result) {
		this.onIvrListSuccess((String) result);
	}

	@Override
	public Object onPreSuccess(String result) throws Exception {
		return this.parseIvrList(result);
	}

	public void onIvrListSuccess(String result) {
		DebugLog.log("onSuccess_getIvrList", result);
		activity.searchAllButton.performClick();
		activity.hideProgress();
	}

	@Override
	public void onFailure(Exception e) {
		activity.hideProgress();
		DebugLog.log("onFailure_getIvrList", e.getMessage());
		e.printStackTrace();
		String message = e.getMessage();
		// A failure without a message falls back to a generic retry prompt.
		if (TextUtils.isEmpty(message)) {
			Toast.makeText(activity, "加载失败,请重试！", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
		}
	}

	public String parseIvrList(final String result) throws Exception {
		DebugLog.log("onPreSuccess_getIvrList", result);
		DeptOrMemberResult deptOrMemberResult = DeptOrMemberParser.parseResult(result);
		// If parsing returns null, the stored contacts and the last-update time are left
		// untouched.
		if (deptOrMemberResult != null) {
			activity.contactDao.deleteAll();// 删除之前的联系人数据
			ArrayList<Serializable> list = new ArrayList<Serializable>();
			for (int i = 0; i < deptOrMemberResult.getResultList().size(); i++) {
				DeptOrMemberBean bean = (DeptOrMemberBean) deptOrMemberResult.getResultList().get(i);
				// collectMembers adds each parsed result's rows to list, which is then written
				// with a single insertAll.
				activity.collectMembers(bean, list);
			}
			activity.contactDao.insertAll(list);
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			activity.prefsManager.writeLastUpdate(df.format(Calendar.getInstance().getTime()));
		}
		return result;
	}

}
