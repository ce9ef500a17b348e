/*
 * Handles one page of the received-mail list from the server, which arrives as a JSON string in
 * msg.obj. On a returnCode that ends in 0, it reads page.isLastPage into noMoreData and turns
 * page.list into MailInfoBean objects. A fresh load replaces mailList, and a load-more appends to
 * it. An empty fresh page swaps the list view for the empty layout. A load-more that does not give
 * a page, whether from an empty reply, an error code or a parse failure, steps currentPage back by
 * one.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ReceiveMailListHandler extends Handler {
    final ReceiveMailActivity activity;

    ReceiveMailListHandler(ReceiveMailActivity paramReceiveMailActivity) {
        this.activity = paramReceiveMailActivity;
    }

    @Override
    @SuppressLint("NewApi")
    public void handleMessage(Message paramMessage)

    {

        super.handleMessage(paramMessage);
        boolean pageRead = false;
        try {
            // The loading flags and the waiting dialog are reset first, so a failure further down
            // does not leave the list stuck loading.
            this.activity.hideWaitingDialog();
            this.activity.isLoading = false;
            this.activity.onLoadComplete();
            String str3 = (String) paramMessage.obj;
            if (!TextUtils.isEmpty(str3)) {
                JSONObject localJSONObject1 = new JSONObject(str3);
                this.activity.returnCode = localJSONObject1.getString("returnCode");
                this.activity.description = localJSONObject1.getString("description");
                if (this.activity.returnCode.endsWith("0")) {
                    String str4 = localJSONObject1.getString("page");
                    JSONObject localJSONObject2 = new JSONObject(str4);
                    // noMoreData keeps the server's text as it is and is not turned into a
                    // boolean.
                    this.activity.noMoreData = localJSONObject2.getString("isLastPage");
                    JSONArray localJSONArray = localJSONObject2.getJSONArray("list");
                    ArrayList localArrayList = new ArrayList();
                    for (int i = 0; i < localJSONArray.length(); i++) {
                        JSONObject localJSONObject3 = localJSONArray.getJSONObject(i);
                        MailInfoBean localMailInfoBean = new MailInfoBean();
                        localArrayList.add((MailInfoBean) JsonUtil.parseJsonToBean(localJSONObject3, MailInfoBean.class));
                    }
                    // pageRead becomes true only after every entry has parsed, so one bad entry
                    // makes the whole page count as not read.
                    pageRead = true;
                    if (localArrayList.size() > 0) {
                        this.activity.receiveListView.setVisibility(View.VISIBLE);
                        this.activity.emptyLayout.setVisibility(View.GONE);
                        // A fresh load replaces the list, loading more appends to it
                        if (!this.activity.isLoadingMore) {
                            this.activity.mailList.clear();
                        }
                        this.activity.mailList.addAll(localArrayList);
                        this.activity.mailAdapter.notifyDataSetChanged();
                    } else if (!this.activity.isLoadingMore) {
                        this.activity.receiveListView.setVisibility(View.GONE);
                        this.activity.emptyLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // On a returnCode that does not end in 0, the server's description is shown
                    // and pageRead stays false.
                    Toast.makeText(this.activity, this.activity.description, Toast.LENGTH_SHORT)
                            .show();
                }
            }
        } catch (JSONException localJSONException) {
            this.activity.hideWaitingDialog();
            // A JSON parse failure is reported as a network problem.
            Toast.makeText(this.activity, "网络不可用", Toast.LENGTH_SHORT).show();
            localJSONException.printStackTrace();

        } catch (Exception localException) {
            this.activity.hideWaitingDialog();
            Toast.makeText(this.activity, localException.toString(), Toast.LENGTH_SHORT).show();
            localException.printStackTrace();
        }
        // A load-more page that did not arrive is asked for again by the next pull.
        if (!pageRead && this.activity.isLoadingMore) {
            // For example, a failed load-more with currentPage 3 sets it back to 2.
            this.activity.currentPage--;
        }
    }
}
