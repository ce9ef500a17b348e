/*
 * Handles a bulletin page reply and updates BulletinManagerActivity's bulletins, currentPage and
 * pull-to-load state. The reset flag, fixed when the handler is built, picks between replacing and
 * appending. isRequesting is cleared before parsing, so a failed reply still allows the next
 * request.
 */
package com.caldanor.wxgs.activity.todo;

import android.os.Handler;
import android.os.Message;

import com.caldanor.wxgs.bean.BulletinInfoBean;
import com.caldanor.wxgs.utils.JsonUtil;
import com.caldanor.wxgs.utils.ShowUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the bulletin list from a page reply {returnCode, description, page:{isLastPage, list}}. A
 * reset replaces the rows and a load-more appends them; each page read moves currentPage on.
 */
class BulletinManagerListHandler extends Handler {
	final BulletinManagerActivity activity;
	final boolean reset;

	BulletinManagerListHandler(BulletinManagerActivity activity, boolean reset) {
		this.activity = activity;
		this.reset = reset;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.hideWaitingDialog();
		activity.isRequesting = false;
		activity.onRefreshComplete();
		try {
			JSONObject json = new JSONObject((String) msg.obj);
			if (json.getString("returnCode").endsWith("0")) {
				JSONObject page = new JSONObject(json.getString("page"));
				JSONArray list = page.getJSONArray("list");
				if (reset) {
					activity.bulletins.clear();
				}
				for (int i = 0; i < list.length(); i++) {
					activity.bulletins.add((BulletinInfoBean) JsonUtil.parseJsonToBean(list.getJSONObject(i), BulletinInfoBean.class));
				}
				// currentPage moves on only after a successful reply, so a failed page is
				// requested again the next time.
				activity.currentPage++;
				// Load-more is turned off exactly when isLastPage is the string "true"; any other
				// value keeps it on.
				activity.listView.setPullLoadEnable(!"true".equals(page.getString("isLastPage")));
				activity.adapter.notifyDataSetChanged();
			} else {
				ShowUtils.showToast(json.getString("description"));
			}
		} catch (JSONException e) {
			ShowUtils.showToast("网络不可用");
		}
	}
}
