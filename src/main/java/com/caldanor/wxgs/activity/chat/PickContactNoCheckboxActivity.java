/*
 * Shows a single-choice contact list and returns the chosen contact's username to the caller.
 * initViews links the sidebar to the list and creates the users list. initImageFetcher then builds
 * UserAdapter over that same list and fills it through loadUsers, so it depends on initViews
 * having run first. Row clicks go to ContactItemClickListener, and returnUsername ends the
 * activity with RESULT_OK and a "username" extra.
 */
package com.caldanor.wxgs.activity.chat;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.BaseActivity;
import com.caldanor.wxgs.activity.contact.ItemClickCallback;
import com.caldanor.wxgs.activity.contact.UserAdapter;
import com.caldanor.wxgs.bean.User;
import com.caldanor.wxgs.helper.UserCache;
import com.caldanor.wxgs.views.Sidebar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 选择联系人（单选）
 * 
 * 
 */
public class PickContactNoCheckboxActivity extends BaseActivity implements ItemClickCallback {

    protected UserAdapter adapter;
    private ListView listView;
    private Sidebar sidebar;
    private List<User> users;


    /**
     * The position indexes the adapter's rows. The result carries only the username string.
     */
    protected void returnUsername(int position) {

        setResult(RESULT_OK, new Intent().putExtra("username", adapter.getUser(position).getUsername()));
        finish();
    }

    @Override
    public void back(View view) {
        finish();
    }

    /**
     * Clears and refills the list in place, so the instance given to the adapter stays the same.
     * Every cached contact is copied except the three placeholder keys, and the list is then
     * sorted with UserNameComparator.
     */
    private void loadUsers() {

        users.clear();

        for(Map.Entry<String, User> entry : UserCache.getContactList().entrySet()) {
            if(!entry.getKey().equals("item_new_friends")
                    && !entry.getKey().equals("item_groups")
                    && !entry.getKey().equals("item_chatroom"))
                users.add(entry.getValue());
        }

        // 排序
        Collections.sort(users, new UserNameComparator(this));
    }

    /**
     * The ItemClickCallback hook does nothing here. Selection is handled by the list's item click
     * listener set in initData.
     */
    @Override
    public void onClick(View convertView, View view, int position, int id){
    }

	@Override
	public void initViews(Context ctx, View root) {
		listView = (ListView) findViewById(R.id.list);
		sidebar = (Sidebar) findViewById(R.id.sidebar);
		sidebar.setListView(listView);
		users = new ArrayList<User>();
	}

	@Override
	public void initData() {
		listView.setOnItemClickListener(new ContactItemClickListener(this));
	}

	@Override
	public void initImageFetcher() {
		// The adapter is built while users is still empty, and the list is filled right after.
		adapter = new UserAdapter(PickContactNoCheckboxActivity.this, R.layout.row_contact, users, sidebar, this);
		listView.setAdapter(adapter);

		loadUsers();
	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_pick_contact_no_checkbox;
	}
}
