/*
 * Drills into a department when a list row is tapped: the tapped row becomes the newest breadcrumb
 * and the list is replaced with its children. Rows whose type is "member" are ignored.
 */
package com.caldanor.wxgs.activity.contact;

import android.view.View;
import android.widget.AdapterView;

import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.util.DebugLog;

import java.util.ArrayList;

class DeptItemClickListener implements AdapterView.OnItemClickListener {

	final ContactsLocalActivity activity;

	DeptItemClickListener(ContactsLocalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// getType must be non-null because equals is called on it.
		if (!activity.members.get(position).getType().equals("member")) {
			activity.parentIds.add(activity.members.get(position).getId());
			activity.parentNames.add(activity.members.get(position).getName());
			activity.trimHeader(activity.parentNames.size() - 1);
			/**
			 * 加载最新的数据,并取出type和parent_id为参数的值,作为列表联系人的数据
			 */
			ArrayList<DeptOrMemberBean> deptOrMemberList = (ArrayList) activity.contactDao.query(null, "parent_id = ? ",
					new String[] { activity.members.get(position).getId() }, null, null, "type DESC ,order_index,pinyin");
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
}
