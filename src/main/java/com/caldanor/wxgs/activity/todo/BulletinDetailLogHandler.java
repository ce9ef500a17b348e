/*
 * Handles the response of a background request from the bulletin detail screen: it closes both the
 * waiting dialog and the loading view, logs the raw response text, and starts a fresh unread-count
 * request, whatever the response says.
 */
package com.caldanor.wxgs.activity.todo;

import android.os.Handler;
import android.os.Message;

import com.caldanor.wxgs.service.DingDingService;
import com.caldanor.wxgs.utils.LogX;

import org.json.JSONException;
import org.json.JSONObject;

class BulletinDetailLogHandler extends Handler {

         final BulletinDetailActivity activity;

         BulletinDetailLogHandler(BulletinDetailActivity bulletinDetailActivity) {
	        this.activity = bulletinDetailActivity;
          }

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.hideWaitingDialog();
		// msg.obj must be a String; this cast sits outside the try, so any other type throws here.
		LogX.getInstance().e("test", (String) msg.obj);
		activity.hideLoading();
		DingDingService.startUnreadCountRequest();
		try {
			String responseStr = (String) msg.obj;
			JSONObject jsonObject = new JSONObject(responseStr);

			String returnCode = jsonObject.getString("returnCode");

		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
