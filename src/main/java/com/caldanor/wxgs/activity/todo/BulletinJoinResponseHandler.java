/*
 * Appends the reader list returned by a load-reading request to the join detail screen. Both
 * progress indicators close and the raw response is logged first; on returnCode "0" each
 * resultList entry is parsed and added, otherwise the description is shown as a toast.
 */
package com.caldanor.wxgs.activity.todo;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.caldanor.wxgs.bean.BulletinYueBean;
import com.caldanor.wxgs.utils.JsonUtil;
import com.caldanor.wxgs.utils.LogX;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BulletinJoinResponseHandler extends Handler {

         final BulletinJoinDeatilActivity activity;

         BulletinJoinResponseHandler(BulletinJoinDeatilActivity bulletinJoinDeatilActivity) {
	        this.activity = bulletinJoinDeatilActivity;
          }

	// 加载阅读情况
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.hideWaitingDialog();
		LogX.getInstance().e("test", (String) msg.obj);
		activity.hideLoading();
		// 更新回执列表
		try {
			String responseStr = (String) msg.obj;
			JSONObject jsonObject = new JSONObject(responseStr);

			String returnCode = jsonObject.getString("returnCode");
			// getString never returns null; a missing returnCode throws JSONException instead,
			// which is caught below.
			if (returnCode.equals("0")) {
				// 返回结果列表
				JSONArray jsonArray = jsonObject.getJSONArray("resultList");
				List<BulletinYueBean> tempList = new ArrayList<BulletinYueBean>();
				BulletinYueBean bulletinVo = null;
				for (int i = 0; i < jsonArray.length(); i++) {
					bulletinVo = new BulletinYueBean();
					bulletinVo = (BulletinYueBean) JsonUtil.parseJsonToBean(jsonArray.getJSONObject(i),
							BulletinYueBean.class);
					tempList.add(bulletinVo);
				}
				if (tempList.size() > 0) {
					// Entries are appended without clearing earlier ones, so two responses show
					// both batches; the adapter refreshes only when something was added.
					activity.readers.addAll(tempList);
					activity.receiptAdapter.notifyDataSetChanged();
				}

			} else {
				// description is read only on failure, so a success response need not carry it.
				String description = jsonObject.getString("description");
				Toast.makeText(activity.context, description, Toast.LENGTH_SHORT).show();
			}

		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
