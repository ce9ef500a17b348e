/*
 * Turns the bulletin detail response into screen content. A returnCode of "0" fills the header
 * from the result object and the attachment list from resultList; any other code shows the
 * server's description as a toast. Parsing errors are caught and printed, so a bad or partial
 * response leaves the screen as far as it got.
 */
package com.caldanor.wxgs.activity.todo;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;

import com.caldanor.wxgs.bean.BulletinInfoBean;
import com.caldanor.wxgs.bean.JianxunFuJianBean;
import com.caldanor.wxgs.utils.JsonUtil;
import com.caldanor.wxgs.utils.ShowUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求加载通知详情后的回调接口
 */
class BulletinDetailResponseHandler extends Handler {

         final BulletinDetailActivity activity;

         BulletinDetailResponseHandler(BulletinDetailActivity bulletinDetailActivity) {
	        this.activity = bulletinDetailActivity;
          }

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Loading ends before parsing, so the indicator goes away even when the response is
		// malformed.
		activity.hideLoading();
		try {
			String responseStr = (String) msg.obj;
			JSONObject jsonObject = new JSONObject(responseStr);

			// getString throws when a key is absent, so a response lacking returnCode or
			// description shows nothing at all.
			String returnCode = jsonObject.getString("returnCode");
			String description = jsonObject.getString("description");
			if ("0".equals(returnCode)) {
				JSONObject resultJson = jsonObject.optJSONObject("result");
				activity.bulletinInfo = (BulletinInfoBean) JsonUtil.parseJsonToBean(resultJson,
						BulletinInfoBean.class);
				// A null bean skips the header, but attachments are still read below.
				if (activity.bulletinInfo != null) {
					activity.showContent();
					
					String bulletinTitle = activity.bulletinInfo.getBulletin_title();
					activity.titleText.setText(bulletinTitle);
					activity.contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

					String time = activity.bulletinInfo.getCreate_time();
					// The creation time is wrapped in <i> tags, so it shows in italics.
					activity.timeText.setText(Html.fromHtml("<i>"+time+"</i>"));
				}

				// 附件列表
				JSONArray resultArray = jsonObject.getJSONArray("resultList");
				// Elements are parsed into a temporary list first; the shared list changes only
				// when at least one attachment came back.
				List<JianxunFuJianBean> tempList = new ArrayList<JianxunFuJianBean>();
				JianxunFuJianBean fujianbean = null;
				for (int i = 0; i < resultArray.length(); i++) {
					fujianbean = new JianxunFuJianBean();
					fujianbean = (JianxunFuJianBean) JsonUtil.parseJsonToBean(resultArray.getJSONObject(i),
							JianxunFuJianBean.class);
					tempList.add(fujianbean);
				}
				if (tempList.size() > 0) {
					// Cleared and refilled in place rather than replaced, so anything holding this
					// list instance sees the new items.
					activity.attachments.clear();
					activity.attachments.addAll(tempList);
					activity.attachmentAdapter.notifyDataSetChanged();
					activity.attachmentLayout.setVisibility(View.VISIBLE);
					activity.attachmentEmpty.setVisibility(View.GONE);
					activity.attachmentContainer.addView(activity.attachmentLayout);
				} else {
					activity.attachmentLayout.setVisibility(View.VISIBLE);
					activity.attachmentEmpty.setVisibility(View.GONE);
				}
				
			} else {
				ShowUtils.showToast(description);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
