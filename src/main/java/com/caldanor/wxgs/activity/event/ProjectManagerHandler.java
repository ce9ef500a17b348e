/*
 * Applies one page of the project-list reply to ProjectManagerActivity. It stops both refresh
 * spinners and hides the waiting dialog, then parses msg.obj. On returnCode "0" it stores
 * totalRecord in selectedPosition and clears events when page is 1. It then maps resultList into
 * ProjectInfoBean objects and picks the list view or the empty view. Other codes show the empty
 * view and a toast with description.
 */
package com.caldanor.wxgs.activity.event;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.caldanor.wxgs.bean.event.ProjectInfoBean;
import com.caldanor.wxgs.utils.JsonUtil;
import com.caldanor.wxgs.utils.LogX;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ProjectManagerHandler extends Handler {
    final ProjectManagerActivity activity;
    ProjectManagerHandler(ProjectManagerActivity activity) {
        this.activity = activity;
    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.hideWaitingDialog();
        // Both refresh layouts are reset before parsing, so their spinners stop even when the
        // reply is malformed and the catch only prints a trace.
        activity.mainRefresh.setRefreshing(false);
        activity.emptyRefresh.setRefreshing(false);

        LogX.getInstance().e("test", (String) msg.obj);
        try {
            String json = (String) msg.obj;
            JSONObject jsonObject = new JSONObject(json);
            String returnCode = jsonObject.getString("returnCode");
            String description = jsonObject.getString("description");
            if (returnCode.equals("0")) {
                String totalRecordStr = jsonObject.getString("totalRecord");
                // An empty totalRecord leaves selectedPosition unchanged. A non-numeric value
                // throws NumberFormatException and skips the rest of the page.
                if (!totalRecordStr.equals("")) {
                    activity.selectedPosition = Integer.parseInt(totalRecordStr);
                }
                // Page 1 replaces the list and later pages append. For example, page 1 with 10
                // items gives 10 events, and page 2 with 10 more gives 20.
                if (activity.page == 1) {
                    activity.events.clear();
                }


                JSONArray tmpJsonArray = jsonObject.getJSONArray("resultList");
                // Beans are gathered in temp first, so the check below can tell whether this page
                // brought anything before events is extended.
                ArrayList<ProjectInfoBean> temp = new ArrayList<>();
                for (int i = 0; i < tmpJsonArray.length(); i++) {
                    ProjectInfoBean bean = new ProjectInfoBean();
                    bean = (ProjectInfoBean) JsonUtil
                            .parseJsonToBean(
                                    tmpJsonArray.getJSONObject(i),
                                    ProjectInfoBean.class);

                    temp.add(bean);
                }

                // Any non-empty page shows the list. An empty page with nothing loaded switches to the empty view.
                if (temp.size() > 0) {
                    activity.emptyRefresh.setVisibility(View.GONE);
                    activity.emptyLayout.setVisibility(View.GONE);
                    activity.mainRefresh.setVisibility(View.VISIBLE);
                    activity.eventList.setVisibility(View.VISIBLE);

                    activity.events.addAll(temp);
                    activity.adapter.notifyDataSetChanged();
                } else if (activity.events.isEmpty()) {
                    // An empty page after earlier pages have loaded skips this branch and keeps
                    // the items already shown.
                    activity.mainRefresh.setVisibility(View.GONE);
                    activity.eventList.setVisibility(View.GONE);
                    activity.emptyRefresh.setVisibility(View.VISIBLE);
                    activity.emptyLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // A non-zero returnCode switches to the empty view even when earlier pages are
                // loaded, and events is not cleared.
                activity.mainRefresh.setVisibility(View.GONE);
                activity.eventList.setVisibility(View.GONE);
                activity.emptyRefresh.setVisibility(View.VISIBLE);
                activity.emptyLayout.setVisibility(View.VISIBLE);
                Toast.makeText(activity.context, description, Toast.LENGTH_SHORT)
                        .show();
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
