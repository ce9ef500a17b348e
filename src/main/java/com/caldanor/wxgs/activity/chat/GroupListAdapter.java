/*
 * Lists the joined groups behind two fixed leading rows, so list positions are offset by two from
 * the wrapped group list.
 */
package com.caldanor.wxgs.activity.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.caldanor.wxgs.R;
import com.easemob.chat.EMGroup;

import java.util.List;

/**
 * 群聊列表：第 0 行“新建群聊”，第 1 行“公开群聊”，其后是已加入的群（getItem(position - 2)）。
 */
public class GroupListAdapter extends ArrayAdapter<EMGroup> {

	public GroupListAdapter(Context context, int res, List<EMGroup> groups) {
		super(context, res, groups);
	}

	@Override
	public int getCount() {
		// Adds the two fixed rows. With 3 groups, getCount is 5 and position 4 shows getItem(2).
		return super.getCount() + 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.row_group, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.name);
		if (position == 0) {
			name.setText(R.string.The_new_group_chat);
		} else if (position == 1) {
			name.setText(R.string.public_group);
		} else {
			name.setText(getItem(position - 2).getGroupName());
		}
		return convertView;
	}
}
