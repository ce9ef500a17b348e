/*
 * Handles the server reply to a feedback submission. It dismisses the waiting dialog first, then
 * parses msg.obj as JSON. When returnCode is exactly "0" it closes the feedback activity. In
 * either case it toasts the server's description. A missing key or malformed JSON shows the
 * "数据出错了" toast instead.
 */
package com.caldanor.wxgs.activity.mine;

import android.os.Handler;
import android.os.Message;

import com.caldanor.wxgs.utils.ShowUtils;

import org.json.JSONException;
import org.json.JSONObject;

class FeedBackHandler extends Handler {

	final FeedBackActivity activity;

	FeedBackHandler(FeedBackActivity feedBackActivity) {
		this.activity = feedBackActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.hideWaitingDialog();
		String result = (String) msg.obj;
		JSONObject object;
		try {
			object = new JSONObject(result);
			String resultCode = object.getString("returnCode");
			String des = object.getString("description");

			if (resultCode.equals("0")) {
				activity.finish();
			}
			ShowUtils.showToast(des);
		} catch (JSONException e) {
			e.printStackTrace();
			ShowUtils.showToast("数据出错了");
		}
	}

}
