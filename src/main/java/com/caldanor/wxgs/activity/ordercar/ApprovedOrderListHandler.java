/*
 * Handles the getList reply for ApprovedOrderListFragment. It first clears the fragment's loading
 * state and indicators. An empty string ends handling, "-1" toasts that the network is
 * unavailable, and any other string is parsed as {returnCode, description, page:{isLastPage,
 * list:[...]}}. On a success code, each list entry is mapped to a CarOrderInfoBean and carOrders
 * is replaced or extended according to loadingMore. Other codes toast a failure and parse errors
 * are logged, after which a failed load-more rolls pageNo back.
 */
package com.caldanor.wxgs.activity.ordercar;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.caldanor.wxgs.bean.CarOrderInfoBean;
import com.caldanor.wxgs.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ApprovedOrderListHandler extends Handler {

	final ApprovedOrderListFragment owner;

	ApprovedOrderListHandler(ApprovedOrderListFragment carOrderListFragment2) {
		owner = carOrderListFragment2;
	}

	@SuppressLint("NewApi")
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Becomes true only after the whole list is parsed; it drives the pageNo rollback at the
		// end.
		boolean pageRead = false;
		try {
			owner.hideLoading();
			// Cleared before parsing so that the next pull can start even if parsing throws.
			owner.loading = false;
			owner.refreshComplete();
			String ret = (String) msg.obj;
			if (TextUtils.isEmpty(ret)) {
				// This return leaves the method, so the pageNo rollback below does not run for an
				// empty reply.
				return;
			} else if ("-1".equals(ret)) {
				Toast.makeText(owner.getActivity(), "\u7f51\u7edc\u4e0d\u53ef\u7528",
						Toast.LENGTH_SHORT).show();
			} else {
				JSONObject jsonObj = new JSONObject(ret);
				owner.returnCode = jsonObj.getString("returnCode");
				owner.description = jsonObj.getString("description");
				// Any code ending in 0 counts as success, so both "0" and "10" pass.
				if (owner.returnCode.endsWith("0")) {
					owner.hideLoading();
					// The page field is read as a string and parsed as a second JSON object.
					String d = jsonObj.getString("page");
					JSONObject pageJsonObj = new JSONObject(d);
					owner.isLastPage = pageJsonObj.getString("isLastPage");
					JSONArray dataJsonObj = pageJsonObj.getJSONArray("list");
					List<CarOrderInfoBean> bs = new ArrayList<CarOrderInfoBean>();
					for (int i = 0; i < dataJsonObj.length(); i++) {
						JSONObject jsonObj2 = dataJsonObj.getJSONObject(i);
						CarOrderInfoBean carInfo = new CarOrderInfoBean();
						carInfo = (CarOrderInfoBean) JsonUtil.parseJsonToBean(jsonObj2,
								CarOrderInfoBean.class);
						bs.add(carInfo);
					}
					pageRead = true;
					// An empty page shows the empty view, unless on load-more, and leaves carOrders
					// unchanged.
					if (bs != null && bs.size() > 0) {
						owner.listView.setVisibility(View.VISIBLE);
						owner.emptyView.setVisibility(View.GONE);
						// A refresh replaces the rows, while load-more appends them, so two pages
						// of 10 give 20 rows.
						if (!owner.loadingMore)
							owner.carOrders.clear();
						owner.carOrders.addAll(bs);
						owner.adapter.notifyDataSetChanged();
					} else if (!owner.loadingMore) {
						owner.listView.setVisibility(View.GONE);
						owner.emptyView.setVisibility(View.VISIBLE);
					}
				} else {
					owner.hideLoading();
					Toast.makeText(owner.getActivity(), "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25",
							Toast.LENGTH_SHORT).show();
				}
			}
		} catch (JSONException e) {
			owner.hideLoading();
			e.printStackTrace();
		} catch (Exception e) {
			owner.hideLoading();
			e.printStackTrace();
		}
		// A load-more page that did not arrive is asked for again by the next pull.
		if (!pageRead && owner.loadingMore) {
			// For example, a failed page 3 returns pageNo to 2, and the next pull asks for 3
			// again.
			owner.pageNo--;
		}
	}
}
