/*
 * Dispatches three message codes from the contacts screen. 111 pushes a department onto the
 * breadcrumb path and lists its children, 112 triggers the search-all button, and 911 toggles a
 * contact's favourite state. Each branch that changes data reapplies favourite flags to the shared
 * members list before notifying the adapter.
 */
package com.caldanor.wxgs.activity.contact;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.bean.contact.FavContactsBean;
import com.caldanor.wxgs.util.DebugLog;

import java.util.ArrayList;
import java.util.Date;

/**
 * 自定义的handler
 * 通知UI更新面包屑导航,在listview中显示最底层联系人;
 */
 class ContactsLocalHandler extends Handler {
	final ContactsLocalActivity activity;

	ContactsLocalHandler(ContactsLocalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle b = msg.getData();
		// Messages sent without data, such as 112 from sendEmptyMessage, leave this null; only
		// cases 111 and 911 dereference it.
		DeptOrMemberBean deptOrMemberBean = (DeptOrMemberBean) b.getSerializable("deptOrMemberBean");
		switch (msg.what) {
		case 111:
			activity.parentIds.add(deptOrMemberBean.getId());
			activity.parentNames.add(deptOrMemberBean.getName());
			// The new crumb is the last entry, so its index is size minus one, and the id and name
			// must be added before trimming.
			activity.trimHeader(activity.parentNames.size() - 1);
			/**
			 * 加载最新的数据,并取出type和parent_id为参数的值,作为列表联系人的数据
			 */
			ArrayList<DeptOrMemberBean> deptOrMemberList = (ArrayList) activity.contactDao.query(null, "parent_id = ? ",
					new String[] { deptOrMemberBean.getId() }, null, null, "type DESC ,order_index,pinyin");
			activity.members.clear();
			for (int i = 0; i < deptOrMemberList.size(); i++) {
				activity.members.add(deptOrMemberList.get(i));
			}
			// 初始化收藏标记
			activity.setFavorites(activity.members);
			DebugLog.log("onSuccess", "" + activity.members.size());
			activity.contactAdapter.notifyDataSetChanged();
			break;

		case 112:
			activity.searchAllButton.performClick();
			break;

		case 911:
			activity.showProgress("");
			// 切换指定联系人的收藏（本地表及服务器）;
			FavContactsBean bean = new FavContactsBean();
			bean.setMember_id(deptOrMemberBean.getId());
			bean.setUser_id(activity.userId);
			// The creation time is the current epoch milliseconds written as a decimal string.
			bean.setCreate_time(new Date().getTime() + "");
			activity.favoriteTable.toggleFavorite(bean);

			// Flags are recomputed after the toggle so the change shows at once.
			activity.setFavorites(activity.members);
			// 刷新联系人表
			activity.contactAdapter.notifyDataSetChanged();
			activity.hideProgress();
			break;

		default:
			break;
		}
	}
}
