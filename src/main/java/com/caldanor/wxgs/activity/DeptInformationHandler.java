/*
 * Receives the department list response, stores the returned array in the activity's history at a
 * new level, and replaces the displayed list on success. Errors and empty results only hide the
 * loading indicator and show a toast.
 */
package com.caldanor.wxgs.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.caldanor.wxgs.bean.DeptInfoBean.DeptInfoBean;
import com.caldanor.wxgs.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DeptInformationHandler extends Handler {
  private final DeptInformationActivity activity;

  DeptInformationHandler(DeptInformationActivity activity) {
    super();
    this.activity = activity;
  }


  @SuppressLint("NewApi")
  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    try {

      String message = (String) msg.obj;

      // A null or empty body, or the worker's "-1" result, stops here before any parsing.
      if (TextUtils.isEmpty(message) || "-1".equals(message)) {
        activity.hideLoading();
        Toast.makeText(activity, "获取部门信息失败，请重试", Toast.LENGTH_SHORT).show();
        return;
      }

      JSONObject jsonObj = new JSONObject(message);
      // getString throws if returnCode, description or resultList is missing, which leads to the
      // JSONException branch and its network-unavailable toast.
      activity.returnCode = jsonObj.getString("returnCode");
      activity.description = jsonObj.getString("description");
      JSONArray jsonArray = jsonObj.getJSONArray("resultList");
      // The level advances and the array is stored before returnCode is checked, so every parsed
      // response takes a history slot. historyArrays must be longer than the deepest level
      // reached.
      activity.level++;
      activity.historyArrays[activity.level] = jsonArray;

      // Any return code whose last character is 0 takes this branch.
      if (activity.returnCode.endsWith("0")) {
        activity.hideLoading();
        List<DeptInfoBean> resultLists = new ArrayList<DeptInfoBean>();
        for (int i = 0; i < jsonArray.length(); i++) {
          DeptInfoBean deptInfoBean = new DeptInfoBean();
          deptInfoBean = (DeptInfoBean) JsonUtil.parseJsonToBean(jsonArray.getJSONObject(i),
              DeptInfoBean.class);
          resultLists.add(deptInfoBean);
        }
        // An empty array leaves the previously shown departments in place.
        if (resultLists != null && resultLists.size() > 0) {
          activity.deptList.clear();
          activity.deptList.addAll(resultLists);
          activity.adapter.notifyDataSetChanged();
        } else {
          Toast.makeText(activity, "没有部门信息", Toast.LENGTH_SHORT).show();
        }
      } else {
        activity.hideLoading();
        Toast.makeText(activity, activity.description, Toast.LENGTH_SHORT).show();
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
