/*
 * Handler that receives a server reply string in msg.obj and loads a CompanyActivity's department
 * list from it. It copies the reply's returnCode and description into the activity's fields. On
 * success it maps the JSON with Gson to DeptResultBean, retypes empty departments as "member",
 * replaces activity.deptList and tells the activity's adapter to redraw. Each path calls
 * hideLoading, and most failures also show a toast; other, non-JSON exceptions only print their
 * trace.
 */
package com.caldanor.wxgs.activity.contact;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.caldanor.wxgs.bean.DeptInfoBean.DeptBean;
import com.caldanor.wxgs.bean.DeptInfoBean.DeptResultBean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

	class DeptInfoHandler extends Handler {
		final CompanyActivity activity;

		DeptInfoHandler(CompanyActivity activity) {
			this.activity = activity;
		}

		/**
		 * 获取部门列表
		 * */
		@SuppressLint("NewApi")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				String result = (String) msg.obj;
				Gson gson = new Gson();
				// An empty reply or the text "-1" is treated as a failed request before any JSON
				// is parsed.
				if (TextUtils.isEmpty(result) || "-1".equals(result)) {
					activity.hideLoading();
					Toast.makeText(activity, "获取部门信息失败，请重试", Toast.LENGTH_SHORT)
							.show();

				} else {
					JSONObject js = new JSONObject(result);
					activity.returnCode = js.getString("returnCode");
					activity.description = js.getString("description");
					// Success is any code ending in "0", so both "0" and "10" pass this check.
					if (activity.returnCode.endsWith("0")) {
						activity.hideLoading();

						DeptResultBean bean = gson.fromJson(result,
								DeptResultBean.class);
						ArrayList<DeptBean> tempList = new ArrayList<DeptBean>();
						ArrayList<DeptBean> deptList = bean.getResultList();
						for (int i = 0; i < deptList.size(); i++) {
							DeptBean dept = deptList.get(i);

							if ("dept".equals(dept.getType())) {
								// A department whose children list is empty becomes a "member"
								// entry, so code that branches on type treats it as a leaf. A null
								// children list would throw and land in the generic catch without
								// a toast.
								if (dept.getChildren().size() < 1) {
									dept.setType("member");
								}
							}
							tempList.add(dept);
						}
						// With nothing returned, the previous list stays on screen and only a
						// toast appears.
						if (tempList.size() > 0) {
							activity.deptList.clear();
							activity.deptList.addAll(tempList);
							activity.adapter.notifyDataSetChanged();
						}else{
							
							Toast.makeText(activity, "没有部门信息", Toast.LENGTH_SHORT).show();
						}
						
					} else {
						activity.hideLoading();
						Toast.makeText(activity, activity.description, Toast.LENGTH_SHORT).show();
					}
				}
			} catch (JSONException e) {
				activity.hideLoading();
				Toast.makeText(activity, "网络不可用", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			} catch (Exception e) {
				activity.hideLoading();
				e.printStackTrace();

			}
		}
	}
