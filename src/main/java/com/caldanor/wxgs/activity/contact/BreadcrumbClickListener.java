/*
 * Reloads the contact list for a clicked breadcrumb entry: the header is trimmed to that index,
 * the children of the matching parent id are fetched, favourite flags are set, and the adapter
 * redraws.
 */
package com.caldanor.wxgs.activity.contact;

import android.view.View;

import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.util.DebugLog;

import java.util.ArrayList;

class BreadcrumbClickListener implements View.OnClickListener {
	final ContactsLocalActivity activity;
	private final int position;

	BreadcrumbClickListener(ContactsLocalActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// 根据位置调整列表
		activity.trimHeader(position);
		// 更新列表
		ArrayList<DeptOrMemberBean> deptOrMemberList = (ArrayList) activity.contactDao.query(null, "parent_id = ? ", new String[] { activity.parentIds.get(position) }, null, null, "type DESC ,order_index,pinyin");
		activity.members.clear();
		for (int i = 0; i < deptOrMemberList.size(); i++) {
			activity.members.add(deptOrMemberList.get(i));
		}
		// 初始化收藏标记
		activity.setFavorites(activity.members);
		DebugLog.log("onSuccess", "" + activity.members.size());
		activity.contactAdapter.notifyDataSetChanged();
	}
}
