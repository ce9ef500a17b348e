/*
 * Handles the reply to a verification-code check, delivered as the response string in msg.obj. It
 * stores returnCode and description on RegisterActivity as checkCodeReturnCode and
 * checkCodeDescription. On success it opens RegisterInformationActivity with the password and
 * phone the activity already holds, and otherwise it shows a toast. Every branch, including both
 * catch blocks, hides the loading indicator.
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

class RegisterCodeHandler extends Handler {

	final RegisterActivity activity;

	RegisterCodeHandler(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressLint("NewApi")
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			String data = (String) msg.obj;
			// An empty reply or the marker "-1" counts as a failed request and is never parsed.
			if (!TextUtils.isEmpty(data) && !"-1".equals(data)) {
				JSONObject result = new JSONObject(data);
				activity.checkCodeReturnCode = result.getString("returnCode");
				activity.checkCodeDescription = result.getString("description");

				// Only the last character is checked: "0" passes and "1" fails.
				if (activity.checkCodeReturnCode.endsWith("0")) {
					activity.hideLoading();

					Intent tiao = new Intent(activity,
							RegisterInformationActivity.class);
					tiao.putExtra("password", activity.password);
					tiao.putExtra("phoneNumber", activity.phone);
					activity.startActivity(tiao);
				} else {
					Toast.makeText(activity, activity.checkCodeDescription,
							Toast.LENGTH_SHORT).show();
					activity.hideLoading();
				}
			} else {
				activity.hideLoading();
				Toast.makeText(activity, "\u68c0\u67e5\u9a8c\u8bc1\u7801\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5",
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			// Malformed JSON, or a reply missing returnCode or description, lands here.
			activity.hideLoading();
			Toast.makeText(activity, "\u7f51\u7edc\u4e0d\u53ef\u7528", Toast.LENGTH_SHORT)
					.show();
			e.printStackTrace();
		} catch (Exception e) {
			activity.hideLoading();
			e.printStackTrace();
		}
	}
}
