/*
 * Handler for one page of the send mail list from the server. It ends the waiting dialog and the
 * refresh state, parses the page, stores isLastPage into noMoreFlag and turns each list element
 * into a MailInfoBean. A load that is not a load-more replaces mailList, while a load-more appends
 * to it, and the list view or empty view is toggled to match. pageRead records whether a page was
 * fully parsed; the last step uses it to undo the page counter when a load-more fails.
 */
package com.caldanor.wxgs.activity.mail;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.caldanor.wxgs.bean.mail.MailInfoBean;
import com.caldanor.wxgs.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SendMailListHandler extends Handler {
    final SendMailActivity activity;

    SendMailListHandler(SendMailActivity a) {
        activity = a;
    }

    @SuppressLint("NewApi")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        boolean pageRead = false;
        try {
            activity.hideWaitingDialog();
            // The refresh flag is cleared and the indicator stopped before parsing, so both reset
            // even when the reply is empty or malformed.
            activity.isRefreshing = false;
            activity.finishRefresh();
            String result = (String) msg.obj;
            if (!TextUtils.isEmpty(result)) {
                JSONObject object = new JSONObject(result);
                activity.returnCode = object.getString("returnCode");
                activity.description = object.getString("description");
                if (activity.returnCode.endsWith("0")) {
                    // The page value is read as text and parsed again into an object, and its
                    // isLastPage value is kept as a string in noMoreFlag.
                    String pageString = object.getString("page");
                    JSONObject pageObject = new JSONObject(pageString);
                    activity.noMoreFlag = pageObject.getString("isLastPage");

                    JSONArray mailArray = pageObject.getJSONArray("list");
                    List<MailInfoBean> mailList = new ArrayList<MailInfoBean>();
                    for (int i = 0; i < mailArray.length(); i++) {
                        JSONObject obj = mailArray.getJSONObject(i);
                        MailInfoBean mail = new MailInfoBean();
                        mail = (MailInfoBean) JsonUtil.parseJsonToBean(obj, MailInfoBean.class);
                        mailList.add(mail);
                    }

                    // This is set only after every element has been parsed, so an exception
                    // anywhere before this line leaves it false.
                    pageRead = true;
                    if (mailList.size() > 0) {
                        activity.mailListView.setVisibility(RelativeLayout.VISIBLE);
                        activity.emptyLayout.setVisibility(RelativeLayout.GONE);
                        // A load that is not a load-more starts from an empty list, while a
                        // load-more keeps earlier pages, so pages of 10 and then 10 show 20 rows.
                        if (!activity.isLoadingMore) {
                            activity.mailList.clear();
                        }
                        activity.mailList.addAll(mailList);
                        activity.mailAdapter.notifyDataSetChanged();
                    } else {
                        // An empty page leaves mailList as it is; emptyLayout is shown unless
                        // loading more with pages already shown.
                        if (!activity.isLoadingMore || activity.mailList.isEmpty()) {
                            activity.mailListView.setVisibility(RelativeLayout.GONE);
                            activity.emptyLayout.setVisibility(RelativeLayout.VISIBLE);
                        }
                    }
                } else {
                    Toast.makeText(activity, activity.description,
                            Toast.LENGTH_SHORT).show();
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
        // A load-more page that did not arrive is asked for again by the next pull.
        if (!pageRead && activity.isLoadingMore) {
            activity.currentPage--;
        }
    }
}
