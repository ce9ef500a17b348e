/*
 * Shows friend requests and group join requests. A message with no group id is a friend request;
 * one with a group id is an application to that group. Pressing agree accepts through the chat or
 * group manager. It then marks the message AGREED in memory and in FavContactsStore and redraws,
 * which disables the button.
 */
package com.caldanor.wxgs.activity.chat;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.caldanor.db.FavContactsStore;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.domain.FriendMsg;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;

import java.util.List;

/**
 * 申请与通知：好友申请与入群申请，未处理的可点“同意”。
 */
public class NewFriendsMsgAdapter extends ArrayAdapter<FriendMsg> {

	public NewFriendsMsgAdapter(Context context, int res, List<FriendMsg> msgs) {
		super(context, res, msgs);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.row_invite_msg, null);
		}
		final FriendMsg msg = getItem(position);
		((TextView) convertView.findViewById(R.id.name)).setText(msg.getFrom());
		((TextView) convertView.findViewById(R.id.message)).setText(TextUtils.isEmpty(msg.getGroupId()) ? msg.getReason()
				: getContext().getString(R.string.Apply_to_the_group_of) + msg.getGroupName());
		Button agree = (Button) convertView.findViewById(R.id.user_state);
		// AGREED is the only status treated as handled. Any other value, null included, leaves the
		// button active.
		boolean agreed = "AGREED".equals(msg.getStatus());
		agree.setText(agreed ? R.string.Has_agreed_to : R.string.agree);
		agree.setEnabled(!agreed);
		agree.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The accept call runs on the UI thread. If it throws, a toast shows the exception
				// message and neither the status nor the store changes.
				try {
					if (TextUtils.isEmpty(msg.getGroupId())) {
						EMChatManager.getInstance().acceptInvitation(msg.getFrom());
					} else {
						EMGroupManager.getInstance().acceptApplication(msg.getFrom(), msg.getGroupId());
					}
					msg.setStatus("AGREED");
					ContentValues values = new ContentValues();
					values.put("status", msg.getStatus());
					// Updates the stored row by the message's id, writing only the status column.
					new FavContactsStore(getContext()).update(msg.getId(), values);
					notifyDataSetChanged();
				} catch (Exception e) {
					Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		});
		return convertView;
	}
}
