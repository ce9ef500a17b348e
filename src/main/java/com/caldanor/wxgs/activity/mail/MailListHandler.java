/*
 * Parses one page of the mail list reply and merges it into MailActivity. Each call first ends the
 * refresh state. For a returnCode ending in "0" it reads page.isLastPage into lastPageFlag and
 * maps each page.list entry to a MailInfoBean through JsonUtil. The loadingMore flag decides
 * whether the page replaces or extends mailList. If no page could be read during a load-more,
 * pageIndex is stepped back.
 */
package com.caldanor.wxgs.activity.mail;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.caldanor.wxgs.bean.mail.MailInfoBean;
import com.caldanor.wxgs.utils.JsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MailListHandler extends Handler {
	final MailActivity activity;

	MailListHandler(MailActivity activity) {
		super();
		this.activity = activity;
	}

	@SuppressLint("NewApi")
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// pageRead marks that a page was parsed, even an empty one. It stays false on an empty
		// reply, an error returnCode or any exception.
		boolean pageRead = false;
		try {
			activity.hideWaitingDialog();
			// The refresh state is ended before parsing, so a reply that fails to parse still
			// stops the refresh.
			activity.refreshing = false;
			activity.onRefreshComplete();
			String result = (String) msg.obj;
			if (!TextUtils.isEmpty(result)) {
				JSONObject job = new JSONObject(result);
				activity.returnCode = job.getString("returnCode");
				activity.description = job.getString("description");
				if (activity.returnCode.endsWith("0")) {
					String pageStr = job.getString("page");
					JSONObject jobj = new JSONObject(pageStr);
					activity.lastPageFlag = jobj.getString("isLastPage");
					JSONArray jsonArray = jobj.getJSONArray("list");
					ArrayList<MailInfoBean> tempList = new ArrayList<MailInfoBean>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject itemObj = jsonArray.getJSONObject(i);
						MailInfoBean infoBean = new MailInfoBean();
						infoBean = (MailInfoBean) JsonUtil.parseJsonToBean(itemObj, MailInfoBean.class);
						tempList.add(infoBean);
					}
					pageRead = true;
					// An empty page shows the empty layout in place of the list, unless
					// loading more.
					if (tempList.size() > 0) {
						activity.mailListView.setVisibility(View.VISIBLE);
						activity.emptyLayout.setVisibility(View.GONE);
						// When loading more, append to the current list instead of replacing it
						if (!activity.loadingMore) {
							activity.mailList.clear();
						}
						activity.mailList.addAll(tempList);
						activity.mailAdapter.notifyDataSetChanged();
					} else if (!activity.loadingMore) {
						activity.mailListView.setVisibility(View.GONE);
						activity.emptyLayout.setVisibility(View.VISIBLE);
					}
				} else {
					// A returnCode not ending in "0" shows the description and hides the list,
					// even during a load-more.
					Toast.makeText(activity, activity.description, Toast.LENGTH_SHORT).show();
					activity.mailListView.setVisibility(View.GONE);
					activity.emptyLayout.setVisibility(View.VISIBLE);
				}
			}
		} catch (JSONException e) {
			activity.hideWaitingDialog();
			Toast.makeText(activity, "网络不可用", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		} catch (Exception e) {
			activity.hideWaitingDialog();
			Toast.makeText(activity, e.toString(), Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
		// A load-more page that did not arrive is asked for again by the next pull.
		if (!pageRead && activity.loadingMore) {
			// Example: a failed load-more at pageIndex 3 leaves it at 2.
			activity.pageIndex--;
		}
	}
}
