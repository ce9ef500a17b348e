/*
 * Turns the updatePWD reply into feedback for UpdatePasswordActivity. It parses msg.obj as JSON
 * and stores returnCode and description on the activity, then hides the waiting dialog. On success
 * it reports the change and calls activity.logout. Otherwise it shows the server's description, or
 * a fixed failure message when that description is empty.
 */
package com.caldanor.wxgs.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.caldanor.wxgs.utils.ShowUtils;

import org.json.JSONException;
import org.json.JSONObject;

class UpdatePasswordHandler extends Handler {

	final UpdatePasswordActivity activity;

	UpdatePasswordHandler(UpdatePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {

			String data = (String) msg.obj;
			// No empty check comes first: an empty reply makes JSONObject throw JSONException and
			// shows the fixed failure toast.
			JSONObject result = new JSONObject(data);
			activity.resultCode = result.getString("returnCode");
			activity.resultDescription = result.getString("description");

			// Success means returnCode ends in "0"; for example "0" succeeds and "1" fails.
			if (activity.resultCode.endsWith("0")) {

				activity.hideWaitingDialog();
				ShowUtils.showToast("\u4fee\u6539\u5bc6\u7801\u6210\u529f,\u8bf7\u91cd\u65b0\u767b\u9646");
				activity.logout();
			} else {
				activity.hideWaitingDialog();

				// An empty description falls back to the fixed message, so the user always sees
				// some text.
				if (!TextUtils.isEmpty(activity.resultDescription)) {
					Toast.makeText(activity.getBaseContext(),
							activity.resultDescription, Toast.LENGTH_SHORT)
							.show();

				} else {
					Toast.makeText(activity.getBaseContext(), "\u4fee\u6539\u5bc6\u7801\u5931\u8d25\u8bf7\u91cd\u8bd5\uff01",
							Toast.LENGTH_SHORT).show();

				}
			}

		} catch (JSONException e) {

			activity.hideWaitingDialog();

			Toast.makeText(activity.getBaseContext(), "\u4fee\u6539\u5bc6\u7801\u5931\u8d25\u8bf7\u91cd\u8bd5\uff01",
					Toast.LENGTH_SHORT).show();

			e.printStackTrace();
		} catch (Exception e) {

			e.printStackTrace();
			activity.hideWaitingDialog();

		}

	}
}
