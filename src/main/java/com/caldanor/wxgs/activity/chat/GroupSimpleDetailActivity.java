/*
 * Shows a public group's name, owner and description and lets the user ask to join it. The group
 * comes either from a groupinfo intent extra, from which only the name and id are read before the
 * full EMGroup is fetched from the server on a worker thread, or from
 * PublicGroupsSeachActivity.selectedGroup, which is shown at once. showGroupInfo fills the views
 * and needs group to be set. addToGroup sends the join request on a worker thread and reports the
 * outcome with a toast.
 */
package com.caldanor.wxgs.activity.chat;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupInfo;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.BaseActivity;

/**
 * 公开群详情 Activity
 */
public class GroupSimpleDetailActivity extends BaseActivity {
	private TextView nameTextView;
	private Button joinBtn;
	ProgressBar progressBar;
	/**
	 * Set from the static selectedGroup or by the server fetch; written on the worker thread and
	 * read by showGroupInfo on the UI thread after runOnUiThread.
	 */
	EMGroup group;
	private TextView adminTV;
	String groupId;
	private TextView introductionTV;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_simle_details);
		nameTextView = (TextView) findViewById(R.id.name);
		adminTV = (TextView) findViewById(R.id.tv_admin);
		joinBtn = (Button) findViewById(R.id.btn_add_to_group);
		introductionTV = (TextView) findViewById(R.id.tv_introduction);
		progressBar = (ProgressBar) findViewById(R.id.loading);
		EMGroupInfo groupInfo = (EMGroupInfo) getIntent().getSerializableExtra("groupinfo");
		String groupName = "";
		// The extra takes precedence over the static group; if neither is available the method
		// returns early, leaving the name empty and the progress bar in its layout state.
		if (groupInfo != null) {
			groupName = groupInfo.getGroupName();
			groupId = groupInfo.getGroupId();
		} else {
			group = PublicGroupsSeachActivity.selectedGroup;
			if (group == null)
				return;
			groupName = group.getGroupName();
			groupId = group.getGroupId();
		}
		nameTextView.setText(groupName);

		if (group != null) {
			// 如果能获取EMGroup，直接开始显示群聊信息
			showGroupInfo();
		} else {
			// 显示一个ProgressBar, 然后开始后台获取群聊信息
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						// The server call blocks, which is why it runs off the UI thread; views
						// are touched only inside runOnUiThread.
						group = EMGroupManager.getInstance().getGroupFromServer(groupId);
						
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								showGroupInfo();
							}
						});
					} catch (EaseMobException e) {
						// On failure the spinner is hidden and a toast shown; group stays null, so
						// showGroupInfo is not called on this path.
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								progressBar.setVisibility(View.INVISIBLE);
								Toast.makeText(getApplicationContext(), R.string.failde_to_get_group_chat_information, Toast.LENGTH_SHORT).show();
							}
						});
					}
				}
			}).start();

		}
	}

	public void addToGroup(View view) {
		String st = getResources().getString(R.string.Is_sending_a_request);
		String str2 = getResources().getString(R.string.Request_to_join);
		String stsendrequstis = getResources().getString(R.string.send_the_request_is);
		String strjoingroupchat = getResources().getString(R.string.Join_the_group_chat);
		String strfailedtojoingroupchat = getResources().getString(R.string.Failed_to_join_the_group_chat);
		// Touches outside the dialog do not close it, so it stays up until the request finishes
		// and either outcome dismisses it on the UI thread.
		final ProgressDialog pd = new ProgressDialog(this);
		pd.setMessage(st);
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// Passes the Request_to_join string as the second argument of the join
					// request.
					EMGroupManager.getInstance().applyJoinToGroup(groupId, str2);
					runOnUiThread(new Runnable() {
						public void run() {
							pd.dismiss();
							Toast.makeText(getApplicationContext(), stsendrequstis, Toast.LENGTH_SHORT).show();
						}

					});
				} catch (final Exception e) {
					// Any exception is caught here, and its message is appended to the failure
					// text in the toast.
					runOnUiThread(new Runnable() {
						public void run() {
							pd.dismiss();
							Toast.makeText(getApplicationContext(), strfailedtojoingroupchat + e.getMessage(), Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}).start();
	}

	/**
	 * 显示群聊信息
	 */
	final void showGroupInfo() {
		progressBar.setVisibility(View.INVISIBLE);
		// The join button is only ever enabled here, when the current user is not among the
		// members; otherwise it keeps the state the layout gives it.
		if (!group.getMembers().contains(EMChatManager.getInstance().getCurrentUser())) {
			joinBtn.setEnabled(true);
		}
		nameTextView.setText(group.getGroupName());
		adminTV.setText(group.getOwner());
		introductionTV.setText(group.getDescription());
	}

	@Override
	public void back(View view) {
		finish();
	}

	@Override
	public void initViews(Context context, View rootView) {
		nameTextView = (TextView) findViewById(R.id.name);
		adminTV = (TextView) findViewById(R.id.tv_admin);
		joinBtn = (Button) findViewById(R.id.btn_add_to_group);
		introductionTV = (TextView) findViewById(R.id.tv_introduction);
		progressBar = (ProgressBar) findViewById(R.id.loading);
		EMGroupInfo groupInfo = (EMGroupInfo) getIntent().getSerializableExtra("groupinfo");
		String groupName = "";
		if (groupInfo != null) {
			groupName = groupInfo.getGroupName();
			groupId = groupInfo.getGroupId();
		} else {
			group = PublicGroupsSeachActivity.selectedGroup;
			if (group == null)
				return;
			groupName = group.getGroupName();
			groupId = group.getGroupId();
		}
		nameTextView.setText(groupName);

		if (group != null) {
			// 如果能获取EMGroup，直接开始显示群聊信息
			showGroupInfo();
		} else {
			// 显示一个ProgressBar, 然后开始后台获取群聊信息
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						group = EMGroupManager.getInstance().getGroupFromServer(groupId);
						
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								showGroupInfo();
							}
						});
					} catch (EaseMobException e) {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								progressBar.setVisibility(View.INVISIBLE);
								Toast.makeText(getApplicationContext(), R.string.failde_to_get_group_chat_information, Toast.LENGTH_SHORT).show();
							}
						});
					}
				}
			}).start();

		}
	}

	@Override
	public void initData() {
	}

	@Override
	public int getLayoutResId() {
		// The same layout that onCreate sets directly.
		return R.layout.activity_group_simle_details;
	}

    @Override
    public void initImageFetcher() {
    }

}
