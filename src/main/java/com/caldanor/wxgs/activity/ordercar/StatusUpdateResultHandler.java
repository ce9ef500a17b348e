/*
 * Handles the reply to an audit sent from CheckedDetailActivity, with the raw JSON text in
 * msg.obj. The waiting dialog is hidden first on every path.
 */
package com.caldanor.wxgs.activity.ordercar;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.caldanor.wxgs.utils.ShowUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the audit reply. A returnCode ending in "0" shows a toast and closes the detail screen;
 * otherwise the server's description is shown, or a fixed retry message if it is empty.
 */
class StatusUpdateResultHandler extends Handler {
	final CheckedDetailActivity owner;

	StatusUpdateResultHandler(CheckedDetailActivity checkedDetailActivity) {
		owner = checkedDetailActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			owner.hideWaitingDialog();
			String ret = (String) msg.obj;
			// An empty reply throws JSONException here and ends in the retry toast.
			JSONObject objs = new JSONObject(ret);
			String code = objs.getString("returnCode");
			String message = objs.getString("description");
			// For example, "0" or "100" finish the activity, which returns the user to the screen
			// that opened it.
			if (code.endsWith("0")) { // 如果提交成功
				ShowUtils.showToast("\u5ba1\u6838\u6210\u529f");
				owner.finish();
			} else {
				// An empty description falls back to the same fixed text that a parse failure
				// shows.
				if (!TextUtils.isEmpty(message)) {
					Toast.makeText(owner.getBaseContext(), message, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(owner.getBaseContext(), "\u5ba1\u6838\u5931\u8d25\u8bf7\u91cd\u8bd5\uff01", Toast.LENGTH_SHORT).show();
				}
			}
		} catch (JSONException e) {
			owner.hideWaitingDialog();
			Toast.makeText(owner.getBaseContext(), "\u5ba1\u6838\u5931\u8d25\u8bf7\u91cd\u8bd5\uff01", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		} catch (Exception e) {
			// Other exceptions, such as an obj that is not a String, close the dialog without any
			// toast.
			e.printStackTrace();
			owner.hideWaitingDialog();
		}
	}
}
