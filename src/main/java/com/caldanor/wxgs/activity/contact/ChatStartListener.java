/*
 * Click handler for a contact entry that starts a one-to-one chat. Only entries typed "member"
 * react. If the entry's id equals the stored user id, a toast is shown instead of ChatActivity.
 */
package com.caldanor.wxgs.activity.contact;

import android.view.View;

import com.caldanor.wxgs.activity.chat.ChatActivity;
import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.utils.ShowUtils;

	class ChatStartListener implements View.OnClickListener {
			final ContactListAdapter adapter;
			private final DeptOrMemberBean bean;
			ChatStartListener(ContactListAdapter adapter, DeptOrMemberBean bean) {
				this.adapter = adapter;
				this.bean = bean;
			}
			@Override
			public void onClick(View v) {//发起单聊
				if(bean.getType().equals("member")){				//只有人员才可以发起单聊,部门不能发起单聊
					if(adapter.preferences.readUserId().equals(bean.getId())){
						ShowUtils.showToast("不能和自己聊天");
					}else{
						// The chat is opened with the account field, not the id compared above.
						String userId = bean.getAccount();
						String userName = bean.getName();
						ChatActivity.start(adapter.context, userId, userName);	
					}
				}
			}
		}
