/*
 * Shows the members of one group in a grid, reading the group from the SDK's local cache by the
 * groupId extra. refreshMembers rebuilds the member beans, taking display names from
 * DingDingApplication.getDeptName and falling back to the username. initData reruns it and
 * rewrites the header count. The group owner gets two extra cells: one adds members through a
 * picker, the other switches on remove mode. Confirmed removals and picked additions come back
 * through onActivityResult. A static instance points at the live screen until onDestroy.
 */
package com.caldanor.wxgs.activity.chat;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.caldanor.wxgs.DingDingApplication;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.BaseActivity;
import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.utils.UserUtils;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 群详情：成员列表；群主可添加成员、长按或在删除模式下点按移除成员。
 */
public class GroupDetailsActivity extends BaseActivity {
	/**
	 * Cleared in onDestroy so the static reference does not outlive the screen.
	 */
	static GroupDetailsActivity instance;
	String groupId;
	EMGroup group;
	/**
	 * The grid's backing list. It is cleared and refilled in place, so the adapter keeps reading
	 * the same object.
	 */
	List<DeptOrMemberBean> members = new ArrayList<DeptOrMemberBean>();
	ArrayList<DeptOrMemberBean> memberBeans = new ArrayList<DeptOrMemberBean>();
	/**
	 * The username awaiting a removal confirmation, read when request 4 returns.
	 */
	String pendingUserId;
	/**
	 * Closes the header text: a group named Team with 5 affiliations shows "Team(5人)".
	 */
	String countSuffix = "人)";
	private GroupDetailsAdapter adapter;

	@Override
	public int getLayoutResId() {
		return R.layout.activity_group_details;
	}

	@Override
	public void initViews(Context ctx, View root) {
		instance = this;
		groupId = getIntent().getStringExtra("groupId");
		adapter = new GroupDetailsAdapter();
	}

	@Override
	public void initData() {
		refreshMembers();
		((TextView) findViewById(R.id.group_name)).setText(group.getGroupName() + "(" + group.getAffiliationsCount() + countSuffix);
		((GridView) findViewById(R.id.gridview)).setAdapter(adapter);
	}

	@Override
	public void initImageFetcher() {
	}

	@Override
	protected void onDestroy() {
		instance = null;
		super.onDestroy();
	}

	/** Reads the group's members again; each bean's id is the member's IM username. */
	void refreshMembers() {
		// The header text and the owner check in getCount both read this cached group.
		group = EMGroupManager.getInstance().getGroup(groupId);
		members.clear();
		for (String username : group.getMembers()) {
			DeptOrMemberBean bean = new DeptOrMemberBean();
			bean.setId(username);
			String name = DingDingApplication.getDeptName(username);
			bean.setName(TextUtils.isEmpty(name) ? username : name);
			members.add(bean);
		}
	}

	void updateAdapter() {
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both request codes proceed only on RESULT_OK.
		if (resultCode != RESULT_OK) {
			return;
		}
		// Request 4 is the removal confirmation. The removal goes through a
		// RemoveMemberClickListener built just for its removeMember call, with no self-removal
		// message.
		if (requestCode == 4) {
			new RemoveMemberClickListener(adapter, pendingUserId, null, getString(R.string.Are_removed),
					getString(R.string.Delete_failed)).removeMember(pendingUserId);
		} else if (requestCode == 0 && data != null) {
			// Picked beans are compared with the current members by account, so null entries and
			// accounts already in the group are skipped.
			List<DeptOrMemberBean> picked = (List<DeptOrMemberBean>) data.getSerializableExtra("memberBeanList");
			final List<String> newMembers = new ArrayList<String>();
			for (DeptOrMemberBean bean : picked) {
				if (bean != null && !group.getMembers().contains(bean.getAccount())) {
					newMembers.add(bean.getAccount());
				}
			}
			// The server call runs on a new thread. Either way, initData runs on the UI thread to
			// reload the members and the header, after a toast if the call failed.
			new Thread(new Runnable() {
				public void run() {
					String error = null;
					try {
						EMGroupManager.getInstance().addUsersToGroup(groupId, newMembers.toArray(new String[0]));
					} catch (Exception e) {
						error = getString(R.string.Add_group_members_fail) + e.getMessage();
					}
					final String text = error;
					runOnUiThread(new Runnable() {
						public void run() {
							if (text != null) {
								Toast.makeText(GroupDetailsActivity.this, text, Toast.LENGTH_SHORT).show();
							}
							initData();
						}
					});
				}
			}).start();
		}
	}

	/** Members, then for the owner an "add" and a "remove" cell. */
	class GroupDetailsAdapter extends BaseAdapter {
		final GroupDetailsActivity activity = GroupDetailsActivity.this;
		/**
		 * When true, member cells show their delete badge.
		 */
		boolean removeMode;

		@Override
		public int getCount() {
			// Only the owner gets the two extra cells. With 5 members the owner sees 7 cells and
			// everyone else sees 5.
			return members.size() + (EMChatManager.getInstance().getCurrentUser().equals(group.getOwner()) ? 2 : 0);
		}

		@Override
		public Object getItem(int position) {
			// The add and remove cells have no backing item.
			return position < members.size() ? members.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(activity, R.layout.grid_group_member, null);
			}
			ImageView avatar = (ImageView) convertView.findViewById(R.id.avatar);
			TextView name = (TextView) convertView.findViewById(R.id.name);
			View badge = convertView.findViewById(R.id.badge_delete);
			// A recycled view may still carry a member row's badge or long-click listener, so both
			// are reset before binding.
			badge.setVisibility(View.GONE);
			convertView.setOnLongClickListener(null);
			if (position < members.size()) {
				String username = members.get(position).getId();
				name.setText(members.get(position).getName());
				UserUtils.setUserAvatar(activity, username, avatar);
				badge.setVisibility(removeMode ? View.VISIBLE : View.GONE);
				// A tap on a member goes to RemoveMemberClickListener with the self-removal
				// message. A long press asks for confirmation with text naming the member.
				convertView.setOnClickListener(new RemoveMemberClickListener(this, username, getString(R.string.not_delete_myself),
						getString(R.string.Are_removed), getString(R.string.Delete_failed)));
				convertView.setOnLongClickListener(new MemberLongClickListener(this, username,
						getString(R.string.remove_member_confirm, members.get(position).getName())));
			} else if (position == members.size()) {
				name.setText(R.string.add_member);
				avatar.setImageResource(R.drawable.icon_shop_add_pic);
				convertView.setOnClickListener(new AddMemberClickListener(this, "add"));
			} else {
				name.setText(R.string.delete);
				avatar.setImageResource(R.drawable.close_icon);
				convertView.setOnClickListener(new ShowRemoveModeClickListener(this, "remove"));
			}
			return convertView;
		}
	}
}
