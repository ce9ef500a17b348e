/*
 * Handles the reply to the registration submit for RegisterInformationActivity. It parses msg.obj
 * as JSON and stores returnCode and description on the activity. On success it opens
 * IMLoginActivity, and otherwise it shows the server's description. Empty or "-1" replies and
 * parse failures each get their own fixed toast, and every path hides the loading indicator first.
 */
package com.caldanor.wxgs.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterSubmitHandler extends Handler {

	final RegisterInformationActivity activity;

	RegisterSubmitHandler(RegisterInformationActivity activity) {

		this.activity = activity;
	}

	@Override
	@SuppressLint("NewApi")
	public void handleMessage(Message msg) {

		super.handleMessage(msg);

		try {

			String data = (String) msg.obj;
			// "-1" is treated like an empty reply: the JSON is never parsed.
			if (!TextUtils.isEmpty(data) && !"-1".equals(data)) {

				JSONObject result = new JSONObject(data);
				activity.returnCode = result.getString("returnCode");
				activity.description = result.getString("description");

				// Success is judged by the last character of returnCode only, e.g. "0" succeeds
				// and "1" fails.
				if (activity.returnCode.endsWith("0")) {

					activity.hideLoading();
					
					Intent huan = new Intent(activity,
							IMLoginActivity.class);
					activity.startActivity(huan);
					
				} else {
					activity.hideLoading();
					Toast.makeText(activity, activity.description,
							Toast.LENGTH_SHORT).show();
				}
			  } else {
				  activity.hideLoading();
				  Toast.makeText(activity, "\u6ce8\u518c\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5",
							Toast.LENGTH_SHORT).show();
			  }
			  } catch (JSONException e) {

				  // Reached when the reply is not valid JSON or lacks one of the two keys.
				  activity.hideLoading();
				  Toast.makeText(activity,"\u7f51\u7edc\u4e0d\u53ef\u7528",
							Toast.LENGTH_SHORT).show();

			  e.printStackTrace();

			} catch (Exception e) {

				activity.hideLoading();

				e.printStackTrace();
			}
	}
}
