/*
 * Handles taps on the member tab's list. A member row opens ChatActivity with its login_name as
 * userId and its name as userName, unless its id equals currentUserId, which gives a toast
 * instead. Any other row drills down like the department tab, using memberIdStack,
 * memberNameStack, renderMemberHead and memberResults.
 */
package com.caldanor.wxgs.activity.contact;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.caldanor.wxgs.activity.chat.ChatActivity;
import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.util.DebugLog;
import com.caldanor.wxgs.utils.ShowUtils;

import java.io.Serializable;
import java.util.ArrayList;

class DeptMemberClickListener implements
AdapterView.OnItemClickListener {
	final ContactsFragment outer;
	DeptMemberClickListener(ContactsFragment outer) {
		this.outer = outer;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if ((outer.memberResults.get(position)).getType().equals("member")) {
			if (outer.currentUserId.equals((outer.memberResults.get(position)).getId())) {
				// Toast text: you can't chat with yourself.
				ShowUtils.showToast("不能和自己聊天");
			} else {
				// The check above compares id, but the chat is addressed by login_name.
				outer.startActivity(new Intent(outer.getActivity(), ChatActivity.class)
				.putExtra("userId", outer.memberResults.get(position).getLogin_name())
				.putExtra("userName", outer.memberResults.get(position).getName()));
			}
		} else {
			outer.selectedDeptName = (outer.memberResults.get(position)).getId();
			outer.memberIdStack.add((outer.memberResults.get(position)).getId());
			if (TextUtils.isEmpty((outer.memberResults.get(position)).getDept_short())) {
				outer.memberNameStack.add((outer.memberResults.get(position)).getName());
			} else {
				outer.memberNameStack.add((outer.memberResults.get(position)).getDept_short());
			}
			// The stacks grow in step, so size minus one is the index of the label just pushed;
			// for example, a third push renders index 2.
			outer.renderMemberHead(outer.memberNameStack.size() - 1);
			ArrayList<Serializable> rows = outer.dbHelper
					.query(null, "parent_id = ? ",
							new String[] { (outer.memberResults.get(
									position)).getId()	}, null, null,
							"order_index ASC, parent_id ASC");
			// Rows are copied in query order, order_index first; with a single parent_id,
			// order_index alone decides the order.
			outer.memberResults.clear();
			for (int i = 0; i < rows.size(); i++) {
				DeptOrMemberBean bean = (DeptOrMemberBean) rows.get(i);
				outer.memberResults.add(bean);
			}
			DebugLog.log("onSuccess", new StringBuilder(String.valueOf(outer.memberResults
							.size())).toString());
			outer.memberAdapter.notifyDataSetChanged();
		}
	}
}
