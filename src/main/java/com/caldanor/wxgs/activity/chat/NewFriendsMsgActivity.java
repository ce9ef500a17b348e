/*
 * Shows the stored friend-request and notification messages in a list, then clears the unread
 * count on the new-friends entry. onCreate reads every FriendMsg from FavContactsStore and wraps
 * them in NewFriendsMsgAdapter. It then sets the unread count of the user held under
 * "item_new_friends" in the application's user map to zero.
 */
package com.caldanor.wxgs.activity.chat;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.caldanor.db.FavContactsStore;
import com.caldanor.chat.core.AppHolder;
import com.caldanor.wxgs.ChatApplication;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.bean.User;
import com.caldanor.wxgs.domain.FriendMsg;

import java.util.List;

/**
 * 申请与通知
 *
 */
public class NewFriendsMsgActivity extends Activity {
	private ListView a;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_friends_msg);
        a=(ListView) findViewById(R.id.list);
        FavContactsStore store=new FavContactsStore(this);
        List<FriendMsg> msgs = store.getAll();
        NewFriendsMsgAdapter adapter = new NewFriendsMsgAdapter(this,
                1, msgs);
        a.setAdapter(adapter);
        // This relies on the application's user map holding an entry under "item_new_friends".
        // Without one, user is null and the next line throws.
        User user = (User) ((ChatApplication)AppHolder.getInstance()).getUserMap().get("item_new_friends");
        user.setUnreadMsgCount(0);
    }

    public void back(View view) {
        finish();
    }
}
