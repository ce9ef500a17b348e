/*
 * Routes a tap on a contact list row by the row's display name first and its username second. The
 * fixed entries are therefore caught before the default case opens a one-to-one chat.
 */
package com.caldanor.wxgs.activity.contact;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.chat.ChatActivity;
import com.caldanor.wxgs.activity.chat.GroupsActivity;
import com.caldanor.wxgs.activity.chat.NewFriendsMsgActivity;
import com.caldanor.wxgs.bean.User;
import com.caldanor.wxgs.helper.UserCache;

class ContactItemClickListener implements AdapterView.OnItemClickListener {
    final ContactsActivity activity;

    ContactItemClickListener(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        String username = activity.contactAdapter.getUser(i).getUsername();
        String name = activity.contactAdapter.getUser(i).getName();

        // The row's name must be non-null here. A row named "单位部门" opens CompanyActivity at the
        // top level, with fatherId "1" and that name as its title.
        if (name.equals("单位部门")) {

            activity.startActivity(new Intent(activity,
                    CompanyActivity.class).putExtra("fatherId", "1")
                    .putExtra("title", "单位部门"));

        } else if (name.equals(activity.getString(R.string.group_chat))) {
            Intent intent = new Intent(activity, GroupsActivity.class);

            activity.startActivity(intent);

        } else if ("item_new_friends".equals(username)) {
            // 进入申请与通知页面
            User user = (User) UserCache.getContactList().get(
                    "item_new_friends");
            // The cached "item_new_friends" entry must exist in UserCache. Its unread count is
            // zeroed before the notification screen opens.
            user.setUnreadMsgCount(0);
            activity.startActivity(new Intent(activity,
                    NewFriendsMsgActivity.class));

        } else if ("item_groups".equals(username)) {
            // 进入群聊页面
            activity.startActivity(new Intent(activity,
                    GroupsActivity.class));
        } else if ("item_chatroom".equals(username)) {
            // 聊天室入口不做跳转

        } else {
            // Any other row opens ChatActivity, passing the row's username as userId and its name
            // as userName; the user is fetched again from the adapter by position.
            activity.startActivity(new Intent(
                    activity,
                    ChatActivity.class)
                    .putExtra(
                            "userId",
                            activity.contactAdapter.getUser(
                                    i).getUsername())
                                    .putExtra(
                            "userName",
                            activity.contactAdapter.getUser(
                                    i).getName()));

        }

    }
}
