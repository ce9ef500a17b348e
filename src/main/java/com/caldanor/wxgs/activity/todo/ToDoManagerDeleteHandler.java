package com.caldanor.wxgs.activity.todo;

import android.os.Handler;
import android.os.Message;

import com.caldanor.wxgs.utils.ShowUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to deleting a to-do: on success the row at position (counted with the list's header row)
 * leaves the list. The server's description is shown either way.
 */
class ToDoManagerDeleteHandler extends Handler {
	final ToDoManagerActivity activity;
	final int position;

	ToDoManagerDeleteHandler(ToDoManagerActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The dialog is dismissed before parsing, so it closes even when the reply is unreadable.
		activity.hideWaitingDialog();
		try {
			JSONObject json = new JSONObject((String) msg.obj);
			if (json.getString("returnCode").endsWith("0")) {
				activity.todoList.remove(position - 1);
				activity.adapter.notifyDataSetChanged();
			}
			ShowUtils.showToast(json.getString("description"));
		} catch (JSONException e) {
			ShowUtils.showToast("网络不可用");
		}
	}
}
