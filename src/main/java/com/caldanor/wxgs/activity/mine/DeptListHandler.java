/*
 * Handles the reply to a department-list request. msg.obj carries the raw JSON string, or an empty
 * string or "-1" when the call failed. The handler stores returnCode and description on the
 * activity. On success it parses the body with Gson, keeps the "dept" entries, flags those that
 * have sub-departments, and swaps them into the activity's deptList before refreshing its adapter.
 * Every path hides the loading indicator, and most failures show a toast.
 */
package com.caldanor.wxgs.activity.mine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.caldanor.wxgs.bean.DeptInfoBean.DeptBean;
import com.caldanor.wxgs.bean.DeptInfoBean.DeptResultBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class DeptListHandler extends Handler {

    final DeptListActivity activity;

    DeptListHandler(DeptListActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            String defaultError = "获取部门信息失败，请重试";
            // A non-String obj throws ClassCastException, which the generic catch handles by
            // hiding the loading indicator with no toast.
            String result = (String) msg.obj;
            Gson gson = new Gson();
            // An empty result or "-1" skips parsing and shows defaultError.
            if (!TextUtils.isEmpty(result) && !"-1".equals(result)) {
                JSONObject jsonObject = new JSONObject(result);
                // getString throws JSONException when either key is missing, which leads to the
                // "网络不可用" toast.
                activity.returnCode = jsonObject.getString("returnCode");
                activity.description = jsonObject.getString("description");
                // Success is any returnCode whose last character is 0; anything else toasts the
                // server's description.
                if (activity.returnCode.endsWith("0")) {
                    activity.hideLoading();
                    DeptResultBean deptInfoBean = gson.fromJson(result,
                            DeptResultBean.class);
                    new ArrayList<DeptBean>();
                    List<DeptBean> resultList = new ArrayList<DeptBean>();
                    // If getResultList returns null, the size() call throws and the generic catch
                    // only hides the loading indicator.
                    List<DeptBean> rs = deptInfoBean.getResultList();
                    for (int i = 0; i < rs.size(); i++) {
                        DeptBean dept = rs.get(i);
                        // Only top-level entries typed "dept" are kept; other types are dropped
                        // from the list.
                        if ("dept".equals(dept.getType())) {
                            List<DeptBean> children = dept.getChildren();
                            if (children != null) {
                                // One "dept" child is enough, so the loop stops there; children of
                                // types member, dept, dept set hasSub at the second child.
                                for (int j = 0; j < children.size(); j++) {
                                    String type = children.get(j).getType();
                                    if ("dept".equals(type)) {
                                        dept.setHasSub(true);
                                        break;
                                    }
                                }

                            }
                            resultList.add(dept);
                        }
                    }
                    // An empty filtered list leaves the previous deptList on screen and only shows
                    // a toast.
                    if (resultList.size() > 0) {
                        // The list is cleared and refilled in place so the adapter, which holds
                        // this same list, sees the new rows on notifyDataSetChanged.
                        activity.deptList.clear();
                        activity.deptList.addAll(resultList);
                        activity.adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(activity, "没有部门信息",
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    activity.hideLoading();
                    Toast.makeText(activity, activity.description,
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                activity.hideLoading();
                Toast.makeText(activity, defaultError,
                        Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            activity.hideLoading();
            Toast.makeText(activity, "网络不可用", Toast.LENGTH_SHORT)
                    .show();
            e.printStackTrace();
        } catch (Exception e) {
            activity.hideLoading();
            e.printStackTrace();
        }
    }
}
