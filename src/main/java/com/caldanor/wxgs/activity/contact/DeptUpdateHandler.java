/*
 * Member-tab counterpart of code 111 in DeptTabHandler. The bundled DeptOrMemberBean is pushed
 * onto memberIdStack and memberNameStack, and the header is redrawn at the new top. Then
 * memberResults is reloaded with its children from dbHelper, and every other code is ignored.
 */
package com.caldanor.wxgs.activity.contact;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.util.DebugLog;

import java.io.Serializable;
import java.util.ArrayList;

class DeptUpdateHandler extends Handler {
	final ContactsFragment outer;
	DeptUpdateHandler(ContactsFragment outer) {
		this.outer = outer;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle bundle = msg.getData();
		DeptOrMemberBean deptOrMemberBean = (DeptOrMemberBean) bundle
				.getSerializable("deptOrMemberBean");
		ArrayList<Serializable> rows;
		switch (msg.what) {
		case 111:
			outer.memberIdStack.add(deptOrMemberBean.getId());
			// The label falls back to name when dept_short is empty or null.
			if (TextUtils.isEmpty(deptOrMemberBean.getDept_short())) {
				outer.memberNameStack.add(deptOrMemberBean.getName());
			} else {
				outer.memberNameStack.add(deptOrMemberBean.getDept_short());
			}
			outer.renderMemberHead(outer.memberNameStack.size() - 1);
			// The sort puts order_index first, unlike the department tab, but the single parent_id
			// filter makes both orders equal.
			rows = outer.dbHelper.query(
					null,
					"parent_id = ? ", new String[] { deptOrMemberBean.getId()},
					null, null, "order_index ASC, parent_id ASC");
			outer.memberResults.clear();
			for (int i = 0; i < rows.size(); i++) {
				DeptOrMemberBean bean = (DeptOrMemberBean) rows.get(i);
				outer.memberResults.add(bean);
			}
			DebugLog.log("onSuccess", new StringBuilder(String.valueOf(outer.memberResults
							.size())).toString());
			outer.memberAdapter.notifyDataSetChanged();
			break;

		default:
			break;
		}
	}
}
