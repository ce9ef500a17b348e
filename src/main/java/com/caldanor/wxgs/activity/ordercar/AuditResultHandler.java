/*
 * Handles the reply to an approval request from CheckedDetailActivity. It hides the waiting dialog
 * first, then parses msg.obj as a JSON string. On success it toasts and closes the activity;
 * otherwise it shows the server's description or a retry message.
 */
package com.caldanor.wxgs.activity.ordercar;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.caldanor.wxgs.utils.ShowUtils;

import org.json.JSONException;
import org.json.JSONObject;

class AuditResultHandler extends Handler {

	final CheckedDetailActivity activity;

	AuditResultHandler(CheckedDetailActivity checkedDetailActivity) {
		super();
		activity = checkedDetailActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			activity.hideWaitingDialog();
			String resultStr = (String) msg.obj;
			JSONObject jsonObject1 = new JSONObject(resultStr);
			String code = jsonObject1.getString("returnCode");
			String message = jsonObject1.getString("description");
			// Any returnCode ending in "0" counts as success, e.g. "0"; "1" falls to the failure
			// branch.
			if (code.endsWith("0")) {
				ShowUtils.showToast("审核成功");
				activity.finish();
			} else {
				if (!TextUtils.isEmpty(message)) {
					Toast.makeText(activity.getBaseContext(), message, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity.getBaseContext(), "审核失败请重试！", Toast.LENGTH_SHORT).show();
				}

			}
		} catch (JSONException e) {
			// A missing returnCode or description key also lands here, since getString throws.
			activity.hideWaitingDialog();
			Toast.makeText(activity.getBaseContext(), "审核失败请重试！", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			activity.hideWaitingDialog();
		}
	}
}
