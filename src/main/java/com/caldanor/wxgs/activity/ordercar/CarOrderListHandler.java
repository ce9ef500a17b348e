/*
 * Turns the order-list web-service reply into list contents for CarOrderListFragment. It first
 * resets the fragment's loading state, then either toasts a network message, parses one page of
 * orders into the fragment's orders list, or toasts a failure. A refresh replaces the list and a
 * load-more appends to it.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CarOrderListHandler extends Handler {
    final CarOrderListFragment fragment;

    CarOrderListHandler(CarOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressLint({"NewApi"})
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        boolean pageRead = false;

        try {
            // Reset first so every reply, including one that fails to parse, ends the loading
            // state and records the refresh time.
            this.fragment.hideLoading();
            this.fragment.refreshing = false;
            this.fragment.updateRefreshTime();
            String amsg = (String) msg.obj;
            if (!TextUtils.isEmpty(amsg)) {
                // A reply of exactly "-1" is not parsed; it only raises a toast, and pageRead
                // stays false.
                if ("-1".equals(amsg)) {
                    Toast.makeText(this.fragment.getActivity(), "网络不可用", Toast.LENGTH_SHORT).show();
                } else {
                    JSONObject bodyObj = new JSONObject(amsg);
                    this.fragment.returnCode = bodyObj.getString("returnCode");
                    this.fragment.description = bodyObj.getString("description");
                    // Success is any returnCode ending in "0", e.g. "0" or "10"; other codes get a
                    // generic toast and no page.
                    if (this.fragment.returnCode.endsWith("0")) {
                        this.fragment.hideLoading();
                        // getString also returns a nested object's text, so "page" is parsed
                        // whether it arrives as an object or as a JSON string.
                        String page = bodyObj.getString("page");
                        JSONObject pageObj = new JSONObject(page);
                        this.fragment.noMoreFlag = pageObj.getString("isLastPage");
                        JSONArray jsonArray = pageObj.getJSONArray("list");
                        ArrayList orders = new ArrayList();

                        for (int i = 0; i < jsonArray.length(); ++i) {
                            JSONObject tmp = jsonArray.getJSONObject(i);
                            CarOrderInfoBean mBean = new CarOrderInfoBean();
                            // Each list element is mapped onto a CarOrderInfoBean by JsonUtil; a
                            // throw here abandons the whole page.
                            mBean = (CarOrderInfoBean) JsonUtil.parseJsonToBean(tmp, CarOrderInfoBean.class);
                            orders.add(mBean);
                        }

                        // Set only after every element parsed, so a page that fails midway counts
                        // as not read and a load-more is retried.
                        pageRead = true;
                        if (orders.size() > 0) {
                            this.fragment.listView.setVisibility(View.VISIBLE);
                            this.fragment.emptyLayout.setVisibility(View.GONE);
                            // A refresh clears held orders before adding, so the list shows only
                            // page 1; a load-more keeps them and appends.
                            if (!this.fragment.loadingMore) {
                                this.fragment.orders.clear();
                            }

                            this.fragment.orders.addAll(orders);
                            this.fragment.orderAdapter.notifyDataSetChanged();
                        } else {
                            // An empty page hides the list and shows the empty layout, unless a
                            // load-more has orders to show; the orders already held are left in place.
                            if (!this.fragment.loadingMore || this.fragment.orders.isEmpty()) {
                                this.fragment.listView.setVisibility(View.GONE);
                                this.fragment.emptyLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        this.fragment.hideLoading();
                        Toast.makeText(this.fragment.getActivity(), "网络连接失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (JSONException e) {
            this.fragment.hideLoading();
            e.printStackTrace();
        } catch (Exception e) {
            this.fragment.hideLoading();
            e.printStackTrace();
        }
        // A load-more page that did not arrive is asked for again by the next pull.
        if (!pageRead && this.fragment.loadingMore) {
            this.fragment.page--;
        }
    }
}
