/*
 * Applies the JSON reply of a mail status update to MailActivity on the handler's thread. It hides
 * the waiting dialog and stores returnCode and description. On a returnCode ending in "0" it
 * removes the mailList row at selectedPosition, which the long-click listener set before showing
 * the dialog. The description is shown as a toast in either case.
 */
package com.caldanor.wxgs.activity.mail;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class MailDeleteHandler extends Handler {
	final MailActivity activity;

	MailDeleteHandler(MailActivity activity) {
		super();
		this.activity = activity;
	}

	@SuppressLint("NewApi")
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			activity.hideWaitingDialog();
			String result = (String) msg.obj;
			// An empty or null reply only hides the dialog.
			if (!TextUtils.isEmpty(result)) {
				JSONObject job = new JSONObject(result);
				activity.returnCode = job.getString("returnCode");
				activity.description = job.getString("description");
				if (activity.returnCode.endsWith("0")) {
					activity.mailList.remove(activity.selectedPosition);
					activity.mailAdapter.notifyDataSetChanged();
					Toast.makeText(activity, activity.description, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity, activity.description, Toast.LENGTH_SHORT).show();
				}
			}
		} catch (JSONException e) {
			// A malformed reply shows a fixed message, while any other exception shows its own
			// text.
			activity.hideWaitingDialog();
			Toast.makeText(activity, "网络不可用", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		} catch (Exception e) {
			activity.hideWaitingDialog();
			Toast.makeText(activity, e.toString(), Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}
}
