/*
 * Takes the getList reply sent by CarOrderListActivity.ensureLoadingDialog and updates the list
 * from it. It first hides the indicator, clears loading and stops the pull animations; then a "-1"
 * reply only toasts, a returnCode ending in "0" yields one page of orders, and any other code
 * toasts a failure. isLastPage is copied to the fragment for onLoadMore to check.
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

class CarOrderListLoadHandler extends Handler {
    final CarOrderListActivity fragment;

    CarOrderListLoadHandler(CarOrderListActivity fragment) {
        this.fragment = fragment;
    }

    @SuppressLint({"NewApi"})
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        boolean pageRead = false;

        try {
            fragment.hideLoading();
            // Cleared before parsing so that even a failed or empty reply lets onRefresh and
            // onLoadMore send again.
            fragment.loading = false;
            fragment.finishRefresh();
            String amsg = (String) msg.obj;
            if (!TextUtils.isEmpty(amsg)) {
                if ("-1".equals(amsg)) {
                    Toast.makeText(fragment.getActivity(), "网络不可用", Toast.LENGTH_SHORT).show();
                } else {
                    JSONObject bodyObj = new JSONObject(amsg);
                    fragment.returnCode = bodyObj.getString("returnCode");
                    fragment.description = bodyObj.getString("description");
                    if (fragment.returnCode.endsWith("0")) {
                        fragment.hideLoading();
                        String page = bodyObj.getString("page");
                        // getString yields a nested object's text as well, so "page" is parsed
                        // whether it arrives as an object or a JSON string.
                        JSONObject pageObj = new JSONObject(page);
                        fragment.isLastPage = pageObj.getString("isLastPage");
                        JSONArray jsonArray = pageObj.getJSONArray("list");
                        ArrayList orders = new ArrayList();

                        for (int i = 0; i < jsonArray.length(); ++i) {
                            JSONObject tmp = jsonArray.getJSONObject(i);
                            CarOrderInfoBean mBean = new CarOrderInfoBean();
                            mBean = (CarOrderInfoBean) JsonUtil.parseJsonToBean(tmp, CarOrderInfoBean.class);
                            orders.add(mBean);
                        }
                        // Reached only once every element parsed; a throw in the loop leaves
                        // pageRead false so the decrement below undoes the load-more's pageIndex
                        // step.
                        pageRead = true;
                        if (orders.size() > 0) {
                            fragment.listView.setVisibility(View.VISIBLE);
                            fragment.emptyLayout.setVisibility(View.GONE);
                            // A refresh replaces orderList with page 1; a load-more appends, e.g.
                            // 10 held plus 10 received gives 20 rows.
                            if (!fragment.loadingMore) {
                                fragment.orderList.clear();
                            }
                            fragment.orderList.addAll(orders);
                            fragment.adapter.notifyDataSetChanged();
                        } else if (!fragment.loadingMore || fragment.orderList.isEmpty()) {
                            fragment.listView.setVisibility(View.GONE);
                            fragment.emptyLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        fragment.hideLoading();
                        Toast.makeText(fragment.getActivity(), "网络连接失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (JSONException e) {
            fragment.hideLoading();
            e.printStackTrace();
        } catch (Exception e) {
            fragment.hideLoading();
            e.printStackTrace();
        }
        // A load-more page that did not arrive is asked for again by the next pull.
        if (!pageRead && fragment.loadingMore) {
            fragment.pageIndex--;
        }
    }
}
