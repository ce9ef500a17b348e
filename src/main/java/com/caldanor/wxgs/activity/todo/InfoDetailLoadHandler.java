/*
 * Handles the info detail reply, writing the parsed InfoBean and the attachment list into
 * InfoDetailActivity. Only a returnCode of exactly "0" counts as success here, so a value like
 * "10" shows the description and stops.
 */
package com.caldanor.wxgs.activity.todo;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;

import com.caldanor.wxgs.bean.InfoBean;
import com.caldanor.wxgs.bean.JianxunFuJianBean;
import com.caldanor.wxgs.utils.JsonUtil;
import com.caldanor.wxgs.utils.ShowUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to the info detail {returnCode, description, result, resultList}: the header and body come
 * from result, the attachments from resultList.
 */
class InfoDetailLoadHandler extends Handler {
	final InfoDetailActivity activity;

	InfoDetailLoadHandler(InfoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.hideLoading();
		try {
			JSONObject json = new JSONObject((String) msg.obj);
			if (!"0".equals(json.getString("returnCode"))) {
				ShowUtils.showToast(json.getString("description"));
				return;
			}
			InfoBean info = (InfoBean) JsonUtil.parseJsonToBean(json.optJSONObject("result"), InfoBean.class);
			// The header and body are set only when a bean is returned, and bulletinInfo is set
			// before loadContent runs.
			if (info != null) {
				activity.bulletinInfo = info;
				activity.loadContent();
				activity.bulletinTitleView.setText(info.getTitle());
				activity.timeView.setText(Html.fromHtml("<i>" + info.getCreate_time() + "</i>"));
			}
			// getJSONArray throws when resultList is missing. The attachments then stay as they
			// were, and the exception is only printed.
			JSONArray files = json.getJSONArray("resultList");
			activity.attachmentList.clear();
			for (int i = 0; i < files.length(); i++) {
				activity.attachmentList.add((JianxunFuJianBean) JsonUtil.parseJsonToBean(files.getJSONObject(i),
						JianxunFuJianBean.class));
			}
			activity.attachmentAdapter.notifyDataSetChanged();
			// The attachment views are switched on even when resultList is empty. Only adding
			// attachmentLayout to the container depends on there being attachments.
			activity.attachmentLayout.setVisibility(View.VISIBLE);
			activity.noAttachmentView.setVisibility(View.GONE);
			if (files.length() > 0) {
				activity.attachmentContainer.addView(activity.attachmentLayout);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
