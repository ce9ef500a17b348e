/*
 * Handles taps on the company screen's department query results, reading the tapped row from
 * activity.deptList by position. A member row with a non-blank name opens ChatActivity for a
 * one-to-one chat, unless that name equals the current IM user, who gets a toast instead. Every
 * other row opens another CompanyActivity one level deeper.
 */
package com.caldanor.wxgs.activity.contact;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.caldanor.wxgs.activity.chat.ChatActivity;
import com.caldanor.wxgs.bean.DeptInfoBean.DeptBean;

	/**查询部门结果点击单聊*/
    class CompanyDeptItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        final CompanyActivity activity;

        CompanyDeptItemClickListener(CompanyActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
            // pos indexes deptList directly, so deptList must hold the adapter's rows in the same
            // order and number.
            DeptBean dept = activity.deptList.get(pos);
            if(null != dept) {
                // getType must not return null, since equals is called on it directly.
                String type = dept.getType();
                // A member with a blank name falls through to the department branch.
                if(type.equals("member") && !dept.getName().trim().equals("")) {		//只有人员才可以发起单聊
                	String userName = dept.getName().trim();
                	// The current IM user is compared as returned, without trimming, against the
                	// trimmed name.
                	String currentUser = EMChatManager.getInstance().getCurrentUser();
                    
                	// The self check compares the IM current user with the trimmed display name.
                	if(currentUser.equals(userName)) {
                		Toast.makeText(activity, "不能和自己聊天", Toast.LENGTH_SHORT).show();
                	}else {
                	
                		// The untrimmed name is passed as both userId and userName.
                		activity.startActivity(new Intent(activity, ChatActivity.class)
                		.putExtra("userId", dept.getName())
                		.putExtra("userName", dept.getName()));
                	}

                } else {													//部门不能发起单聊
                    // Other rows reopen this screen one level down, keyed by the row's int id and
                    // titled with its name.
                    activity.startActivity(new Intent(activity, CompanyActivity.class)
                                .putExtra("fatherId", dept.getInt_id())
                                .putExtra("title", dept.getName()));
                }
            }
        }
    }
