/*
 * Reacts to typing in the Cc field while the activity's isInitialized flag is set. Text that ends
 * in a separator (an ASCII or full-width semicolon, or an ASCII or full-width comma) is taken as a
 * finished name. That name is resolved with getDeptId and, when found, added to the Cc grid. Any
 * other text runs a name or pinyin LIKE query on cacheManager and refills ccList with member rows
 * for the suggestion list.
 */
package com.caldanor.wxgs.activity.mail;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.caldanor.wxgs.DingDingApplication;
import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.utils.ShowUtils;

import java.io.Serializable;
import java.util.ArrayList;

class CcTextWatcher
  implements TextWatcher
{
	final NewMailActivity activity;

	CcTextWatcher(NewMailActivity activity)
	{
		this.activity = activity;
	}

	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	public void afterTextChanged(Editable editable)
	{
		String inputStr = this.activity.addCcEdit.getText().toString().trim();
		// Empty input, or isInitialized being false, ends here without touching any list, view or
		// adapter.
		if ((TextUtils.isEmpty(inputStr)) || (!this.activity.isInitialized))
			return;

		if ((inputStr.endsWith(";")) || (inputStr.endsWith("；")) || (inputStr.endsWith("，")) || (inputStr.endsWith(",")))
		{
			this.activity.ccInput = this.activity.addCcEdit.getText().toString().trim();
			DeptOrMemberBean member = new DeptOrMemberBean();
			// Only the one separator character is dropped, and trimming happened before that, so
			// "sales ;" gives "sales " with the space kept.
			String name = inputStr.substring(0, inputStr.length() - 1);
			String id = DingDingApplication.getDeptId(name);
			// An empty id from getDeptId leaves the text in the field and shows a not-found toast.
			if (id.equals("")) {
				ShowUtils.showToast("抄送人地址  \"" + name + "\" 不存在");
			} else {
				member.setName(inputStr.substring(0, inputStr.length() - 1));
				member.setSelect(true);
				member.setId(id);
				this.activity.ccGridItems.add(member);
				this.activity.addCcEdit.setText("");
				this.activity.ccListView.setVisibility(View.GONE);
				this.activity.ccGridView.setVisibility(View.VISIBLE);
			}
		} else {
			this.activity.ccList.clear();
			// Each single quote in the untrimmed field text is doubled before it goes into the
			// quoted LIKE pattern, e.g. it's becomes it''s. Rows come back in the order given by
			// the ordering string, with type descending first.
			ArrayList<Serializable> queryResult = this.activity.cacheManager.query(null, "name like '%" + 
					this.activity.addCcEdit.getText().toString().replace("'", "''") + "%' OR pinyin like '%" + 
					this.activity.addCcEdit.getText().toString().replace("'", "''") + "%'", null, null, null, "type DESC ,null,_id");
			// The list is shown whenever the query returned any row, even if none of them is a
			// member and ccList stays empty.
			if (queryResult.size() > 0)
				this.activity.ccListView.setVisibility(View.VISIBLE);
			else
				this.activity.ccListView.setVisibility(View.GONE);

			for (int i = 0; i < queryResult.size(); i++) {
				DeptOrMemberBean member = (DeptOrMemberBean)queryResult.get(i);
				if (member.getType().equals("member")) {
					this.activity.ccList.add(member);
				}
			}
			this.activity.ccListAdapter.notifyDataSetChanged();
		}
		this.activity.ccGridAdapter.notifyDataSetChanged();
	}
}
