/*
 * Runs a department-tab search when the keyboard's search action or the Enter key fires, after
 * hiding the keyboard on any action.
 */
package com.caldanor.wxgs.activity.contact;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.util.DebugLog;
import com.caldanor.wxgs.utils.ShowUtils;

import java.io.Serializable;
import java.util.ArrayList;

class DeptSearchEditorListener implements TextView.OnEditorActionListener {
	
	final ContactsFragment fragment;
	
	DeptSearchEditorListener(ContactsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onEditorAction(
			TextView v,
			int actionId,
			KeyEvent event) {
		ShowUtils.hideSoftInput(fragment.getActivity());
		// An empty query returns early, leaving the previous results in the list.
		if (TextUtils.isEmpty(fragment.deptSearchInput.getText().toString())) {
		return true;}
		if (actionId == EditorInfo.IME_ACTION_SEARCH ||
				(event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					// dbHelper.search is given the id at the top of deptIdStack, the department of
					// the last crumb, together with the query text; deptResults is refilled in
					// place.
					fragment.deptResults.clear();
					ArrayList<Serializable> records =
							fragment.dbHelper.search(fragment.deptIdStack.get(fragment.deptIdStack.size()-1),
									fragment.deptSearchInput.getText().toString());
					for (int i = 0; i < records.size(); i++) {
						DeptOrMemberBean bean = (DeptOrMemberBean) records.get(i);
						fragment.deptResults.add(bean);
					}
					DebugLog.log("onSuccess", fragment.deptResults.size()+"");
					fragment.deptAdapter.notifyDataSetChanged();
		}
		// Returns true on every path, so the editor action counts as handled.
		return true;}
}
