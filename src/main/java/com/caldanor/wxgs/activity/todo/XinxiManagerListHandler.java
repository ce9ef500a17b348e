/*
 * Main-thread handler for one page of the info list. It first clears the activity's waiting,
 * loading and refresh state, then parses the reply and merges its rows into infoList as InfoBean.
 * Finally it advances currentPage and sets whether pull-to-load-more stays on. The reset flag,
 * fixed when the request is made, chooses replace or append.
 */
package com.caldanor.wxgs.activity.todo;

import android.os.Handler;
import android.os.Message;

import com.caldanor.wxgs.bean.InfoBean;
import com.caldanor.wxgs.utils.JsonUtil;
import com.caldanor.wxgs.utils.ShowUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the info list from a page reply {returnCode, description, page:{isLastPage, list}}. A
 * reset replaces the rows and a load-more appends them; each page read moves currentPage on.
 */
class XinxiManagerListHandler extends Handler {
	final XinxiManagerActivity activity;
	final boolean reset;

	XinxiManagerListHandler(XinxiManagerActivity activity, boolean reset) {
		this.activity = activity;
		this.reset = reset;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The busy state is cleared before parsing, so even a failed or unreadable reply frees the
		// activity for its next request.
		activity.hideWaitingDialog();
		activity.loading = false;
		activity.onRefreshComplete();
		try {
			JSONObject json = new JSONObject((String) msg.obj);
			if (json.getString("returnCode").endsWith("0")) {
				// getString returns the nested object's text whether page came as an object or a
				// string, and it is then parsed again.
				JSONObject page = new JSONObject(json.getString("page"));
				JSONArray list = page.getJSONArray("list");
				if (reset) {
					activity.infoList.clear();
				}
				for (int i = 0; i < list.length(); i++) {
					activity.infoList.add((InfoBean) JsonUtil.parseJsonToBean(list.getJSONObject(i), InfoBean.class));
				}
				// currentPage moves on only after a successful page, so a failed reply leaves it
				// unchanged.
				activity.currentPage++;
				// Load-more stays enabled unless isLastPage is exactly the string "true"; for
				// example "false" or "1" both keep it on.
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
