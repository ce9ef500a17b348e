/*
 * Resets the breadcrumb path to the single root department and lists that department's children,
 * reapplying favourite flags before the adapter refreshes.
 */
package com.caldanor.wxgs.activity.contact;

import android.view.View;

import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.util.DebugLog;

import java.util.ArrayList;

class RootDeptClickListener implements View.OnClickListener {

	final ContactsLocalActivity activity;

	RootDeptClickListener(ContactsLocalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.parentIds.clear();
		activity.parentNames.clear();
		// Both lists are cleared and refilled with exactly one entry, so the root crumb sits at
		// index 0, the index passed to trimHeader.
		activity.parentIds.add("000010001");
		activity.parentNames.add("示例单位");
		activity.trimHeader(0);
		// 加载最新的数据
		activity.members.clear();
		ArrayList<DeptOrMemberBean> list2 = (ArrayList) activity.contactDao.query(null, "parent_id = ? ", new String[] { "000010001" }, null, null, "type DESC ,order_index,pinyin");
		for (int i = 0; i < list2.size(); i++) {
			activity.members.add(list2.get(i));
		}
		// 初始化收藏标记
		activity.setFavorites(activity.members);
		DebugLog.log("onSuccess", "" + activity.members.size());
		activity.contactAdapter.notifyDataSetChanged();
	}
}
