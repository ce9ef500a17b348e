/*
 * Parses the server's project query reply for ProjectDetailActivity and swaps in the fresh copy of
 * the project being shown. The reply is a JSON string in msg.obj. returnCode "0" means success;
 * any other code shows description in a short toast. Parse or cast failures are only printed,
 * leaving the activity as it was up to that point.
 */
package com.caldanor.wxgs.activity.event;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.caldanor.wxgs.bean.event.ProjectInfoBean;
import com.caldanor.wxgs.utils.JsonUtil;
import com.caldanor.wxgs.utils.LogX;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询项目信息
 *
 */
class ProjectDetailLoadHandler extends Handler {

    final ProjectDetailActivity activity;

    ProjectDetailLoadHandler(ProjectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The waiting dialog is closed before parsing, so it goes away even when the reply is
        // unreadable.
        activity.hideWaitingDialog();
        LogX.getInstance().e("test", (String) msg.obj);
        try {
            String resultStr = (String) msg.obj;
            JSONObject result = new JSONObject(resultStr);
            String code = result.getString("returnCode");
            String description = result.getString("description");

            if (code.equals("0")) {
                String totalRecord = result.getString("totalRecord");
                // An empty totalRecord leaves retryCount unchanged. A non-numeric one throws
                // NumberFormatException, which skips the list below.
                if (!totalRecord.equals("")) {
                    activity.retryCount = Integer.parseInt(totalRecord);
                }
                JSONArray jsonArray = result.getJSONArray("resultList");
                List<ProjectInfoBean> projectListItem = new ArrayList<ProjectInfoBean>();
                for (int index = 0; index < jsonArray.length(); index++) {
                    JSONObject temp = jsonArray.getJSONObject(index);
                    ProjectInfoBean curObject = new ProjectInfoBean();
                    curObject = (ProjectInfoBean) JsonUtil.parseJsonToBean(temp, ProjectInfoBean.class);
                    // Only an entry whose int_id equals the current project's replaces
                    // activity.projectInfo. If several match, the last one wins; if none match, it
                    // stays as is.
                    if (curObject.getInt_id().equals(activity.projectInfo.getInt_id())) {
                        activity.projectInfo = curObject;
                    }
                }

            } else {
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
