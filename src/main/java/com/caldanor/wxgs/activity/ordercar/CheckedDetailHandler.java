/*
 * Receives the order-detail reply for CheckedDetailActivity and hides its waiting dialog before
 * anything else. A success code maps the result object into owner.carSendDetail, after which
 * showOrderDetail renders it. Any other code toasts a connection failure. Malformed JSON toasts
 * that the network is unavailable, and other exceptions toast the exception text.
 */
package com.caldanor.wxgs.activity.ordercar;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.caldanor.wxgs.bean.car.CarSendDetailBean;
import com.caldanor.wxgs.utils.JsonUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the detail reply {returnCode, description, result:{...}} into owner.carSendDetail, then
 * calls showOrderDetail.
 */
class CheckedDetailHandler extends Handler {
	final CheckedDetailActivity owner;

	CheckedDetailHandler(CheckedDetailActivity checkedDetailActivity) {
		owner = checkedDetailActivity;
	}

	@SuppressLint("NewApi")
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			owner.hideWaitingDialog();
			String ret = (String) msg.obj;
			if (TextUtils.isEmpty(ret)) {
				// The dialog is already hidden, so an empty reply leaves the screen unchanged and
				// shows no message.
				return;
			} else {
				JSONObject jsonObj = new JSONObject(ret);
				String returnCode = jsonObj.getString("returnCode");
				String description = jsonObj.getString("description");
				// Any code ending in 0 counts as success, for example "0" or "10".
				if (returnCode.endsWith("0")) {
					JSONObject dataJsonObj = jsonObj.getJSONObject("result");
					new ArrayList<Object>();
					owner.carSendDetail = new CarSendDetailBean();
					owner.carSendDetail = (CarSendDetailBean) JsonUtil.parseJsonToBean(
							dataJsonObj, CarSendDetailBean.class);
					// Runs only after carSendDetail is assigned, so the screen is drawn from the
					// freshly parsed bean.
					owner.showOrderDetail();
				} else {
					Toast.makeText(owner, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25", Toast.LENGTH_SHORT)
							.show();
				}
			}
		} catch (JSONException e) {
			owner.hideWaitingDialog();
			Toast.makeText(owner, "\u7f51\u7edc\u4e0d\u53ef\u7528", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		} catch (Exception e) {
			owner.hideWaitingDialog();
			Toast.makeText(owner, e.toString(), Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}
}
