/*
 * Turns a server reply holding one page of draft mails into list rows. It parses the JSON page,
 * replaces or extends mailList depending on isLoadingMore, and switches between the list and the
 * empty layout. Loading and refresh state are reset first. returnCode, description and the
 * isLastPage value are stored on the activity.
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DraftMailListHandler extends Handler {

    final DraftMailActivity activity;

    DraftMailListHandler(DraftMailActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            // These steps come before parsing, so an empty or malformed reply still ends the
            // waiting dialog, the loading flag and the list refresh.
            activity.hideWaitingDialog();
            activity.isLoading = false;
            activity.stopListRefreshing();
            String result = (String) msg.obj;
            if (!TextUtils.isEmpty(result)) {
                JSONObject resultJson = new JSONObject(result);
                activity.returnCode = resultJson.getString("returnCode");
                activity.description = resultJson.getString("description");
                // A returnCode ending in "0", such as "0" or "200", is success; any other code
                // shows the description as a toast.
                if (activity.returnCode.endsWith("0")) {
                    String pageResult = resultJson.getString("page");
                    JSONObject dataJson = new JSONObject(pageResult);
                    // isLastPage is kept as its raw string in noMoreFlag.
                    activity.noMoreFlag = dataJson.getString("isLastPage");
                    JSONArray dataJson2 = dataJson.getJSONArray("list");
                    List<MailInfoBean> draftMailList = new ArrayList<>();
                    MailInfoBean draftMailInfo;
                    // Each element of page.list becomes one MailInfoBean through
                    // JsonUtil.parseJsonToBean.
                    for (int i = 0; i < dataJson2.length(); i++) {
                        JSONObject temObject = dataJson2.getJSONObject(i);
                        draftMailInfo = new MailInfoBean();
                        draftMailInfo = (MailInfoBean) JsonUtil.parseJsonToBean(temObject, MailInfoBean.class);
                        draftMailList.add(draftMailInfo);
                    }
                    if (draftMailList.size() > 0) {
                        activity.listView.setVisibility(View.VISIBLE);
                        activity.emptyLayout.setVisibility(View.GONE);
                        // A fresh load clears mailList first, so the page replaces the rows. A
                        // load-more keeps them and appends, so 20 rows plus a page of 10 gives 30.
                        if (!activity.isLoadingMore) {
                            activity.mailList.clear();
                        }
                        activity.mailList.addAll(draftMailList);
                        activity.adapter.notifyDataSetChanged();
                    } else {
                        // An empty page shows the empty layout only for a fresh load; a load-more
                        // request keeps the rows already shown. mailList itself is left as it was.
                        if (!activity.isLoadingMore) {
                            activity.listView.setVisibility(View.GONE);
                            activity.emptyLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    Toast.makeText(activity, activity.description, Toast.LENGTH_SHORT).show();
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
    }
}
