/*
 * Lists the groups the user has joined. The adapter is rebuilt from the SDK on every resume, so
 * groups created or joined on other screens appear on return. The first two rows open group
 * creation or the public group list; every other row opens a group chat.
 */
package com.caldanor.wxgs.activity.chat;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.BaseActivity;
import com.easemob.chat.EMGroupManager;

/**
 * 群聊：已加入的群；也可新建群聊、查看公开群。
 */
public class GroupsActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private ListView listView;
	private GroupListAdapter adapter;

	@Override
	public int getLayoutResId() {
		return R.layout.activity_groups;
	}

	@Override
	public void initViews(Context ctx, View root) {
		listView = (ListView) findViewById(R.id.list);
	}

	@Override
	public void initData() {
		listView.setOnItemClickListener(this);
	}

	@Override
	public void initImageFetcher() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		adapter = new GroupListAdapter(this, 1, EMGroupManager.getInstance().getAllGroups());
		listView.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions 0 and 1 are GroupListAdapter's fixed rows. Group rows subtract 2, so position
		// 2 is the first group.
		if (position == 0) {
			startActivityForResult(new Intent(this, NewGroupActivity.class), 0);
		} else if (position == 1) {
			startActivityForResult(new Intent(this, PublicGroupsActivity.class), 0);
		} else {
			// chatType 2 together with groupId is what ChatActivity reads to open a group chat.
			startActivity(new Intent(this, ChatActivity.class).putExtra("chatType", 2)
					.putExtra("groupId", adapter.getItem(position - 2).getGroupId()));
		}
	}
}
