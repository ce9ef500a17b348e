/*
 * Receives the contacts query reply as a string in msg.obj and hides the waiting dialog. It then
 * either shows a toast or fills the activity's contact list, sorted by pinyin, with two fixed rows
 * on top.
 */
package com.caldanor.wxgs.activity.contact;

import android.os.Handler;
import android.os.Message;

import com.caldanor.wxgs.R;
import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.bean.User;
import com.caldanor.wxgs.utils.LogX;
import com.caldanor.wxgs.utils.ShowUtils;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ContactsLoadHandler extends Handler {
	final ContactsActivity activity;
	
	ContactsLoadHandler(ContactsActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);
		String result = (String) msg.obj;
		LogX.getInstance().e("test", result);
		activity.hideWaitingDialog();
		// Two sentinel replies are checked before any parsing: the network error resource text and
		// "-1". Any other reply is parsed as a JSON body.
		if (result.equals(activity.getResources().getString(R.string.network_err))) {
			ShowUtils.showToast(R.string.network_err);
		} else {
			if (result.equals("-1")) {
				ShowUtils.showToast(R.string.loading_error);
			} else {
				try {
					JSONObject json = new JSONObject(result);
					String returnCode = json.getString("returnCode");
					String description = json.getString("description");
					// Only returnCode "0" loads contacts; any other code shows the server's
					// description as a toast. A missing returnCode or description field throws
					// JSONException, which is printed and leaves the list untouched.
					if (returnCode.equals("0")) {

						JSONArray resultList = json.getJSONArray("resultList");
						ArrayList<DeptOrMemberBean> contacts = activity.parseContacts(resultList);
						activity.addContactsFromList(contacts);

						// Sorting runs before the fixed rows are inserted, so those rows stay at
						// positions 0 and 1 whatever their pinyin.
						Collections.sort(activity.contactList, new ServerPinyinComparator(
								this));

						// 单位部门
						User newFriends = new User();
						// These username values are the ones UserAdapter.getView checks to draw an
						// icon-only row with its call and message buttons hidden.
						newFriends.setName("单位部门");
						newFriends.setNick("单位部门");
						newFriends.setUsername("单位部门");
						newFriends.setPinyin("单位部门");
						activity.contactList.add(0, newFriends);

						// 添加"群聊"
						User groupUser = new User();
						String strGroup = activity.getString(R.string.group_chat);
						groupUser.setName(strGroup);
						groupUser.setNick(strGroup);
						groupUser.setUsername(strGroup);
						groupUser.setPinyin(strGroup);
						activity.contactList.add(1, groupUser);

						activity.contactAdapter.notifyDataSetChanged();

					} else {
						ShowUtils.showToast(description);
					}

				} catch (JSONException e) {

					e.printStackTrace();

				} catch (Exception e) {

					e.printStackTrace();

				}

			}
		}
	}
}
