/*
 * Runs a text search within the deepest breadcrumb department when the user submits the search
 * box. The shown members are replaced with the matches, favourite flags are refreshed, and the
 * adapter redraws.
 */
package com.caldanor.wxgs.activity.contact;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.util.DebugLog;
import com.caldanor.wxgs.utils.ShowUtils;

import java.util.ArrayList;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

	final ContactsLocalActivity activity;

	SearchEditorActionListener(ContactsLocalActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView editView, int actionId, KeyEvent event) {
		ShowUtils.hideSoftInput(activity);
		// 在非空的情况下,点击Enter 或者 软键盘的搜索按钮后,
		// 根据最底层的父id,搜索联系人
		if (!TextUtils.isEmpty(activity.searchEdit.getText().toString())) {
			// A hardware Enter arrives with a key event but possibly another action id, while the
			// IME search button may arrive with a null event, so both cases are checked and the
			// event is null-guarded.
			if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
				activity.members.clear();
				// The last parentIds entry is the current crumb; for example, with the path root,
				// A, B, the id of B is passed to search as the parent.
				ArrayList<DeptOrMemberBean> deptOrMemberList = (ArrayList) activity.contactDao.search(activity.parentIds.get(activity.parentIds.size() - 1), activity.searchEdit.getText().toString());
				for (int i = 0; i < deptOrMemberList.size(); i++) {
					activity.members.add(deptOrMemberList.get(i));
				}
				// 初始化收藏标记
				activity.setFavorites(activity.members);
				DebugLog.log("onSuccess", "" + activity.members.size());
				activity.contactAdapter.notifyDataSetChanged();
				return true;
			}
		}

		return true;
	}
}
