/*
 * Shows the user's car-use requests in a pull-to-refresh list, loaded page by page from a web
 * service. onRefresh and onLoadMore set pageIndex and the loading flags, ensureLoadingDialog sends
 * the request, and CarOrderListLoadHandler fills orderList from the reply and clears loading.
 * onResume refreshes back to page one each time the fragment resumes.
 */
package com.caldanor.wxgs.activity.ordercar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.BaseFragment;
import com.caldanor.wxgs.adapter.CarOrderAdapter;
import com.caldanor.wxgs.bean.CarOrderInfoBean;
import com.caldanor.wxgs.utils.SharedPreferencesManager;
import com.caldanor.wxgs.widget.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 当前用户的用车申请列表，分页加载
 */
@SuppressLint("NewApi")
public class CarOrderListActivity extends BaseFragment implements View.OnClickListener,
        XListView.IXListViewListener {
    String returnCode;
    String description;
    CarOrderAdapter adapter;
    XListView listView;
    LinearLayout emptyLayout;
    /**
     * Backing list shared with the adapter; the handler clears it on a refresh and appends on a
     * load-more, then notifies the adapter.
     */
    List<CarOrderInfoBean> orderList = new ArrayList<CarOrderInfoBean>();

    private SharedPreferencesManager prefs;

    /**
     * Next page to request, counted from 1; two load-mores after a refresh ask for page 3.
     */
    int pageIndex = 1;
    private int pageSize = 10;
    /**
     * loading keeps a second request from starting while one is out; loadingMore tells the handler
     * whether to append or replace.
     */
    boolean loading = false;
    boolean loadingMore = false;
    /**
     * Holds the last reply's isLastPage text; only the exact string "true" stops further load-more
     * requests, so the first load-more always asks.
     */
    String isLastPage = "";
    private boolean pending = false;
    private String keyword = "";
    private String filter = "";
    private int maxCount = 100;
    SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd");
    SimpleDateFormat timeFormat = new SimpleDateFormat(
            "HH:mm");

    @Override
    public void initViews(Context context, View view) {
        prefs = new SharedPreferencesManager(context);
        listView = (XListView) view.findViewById(R.id.car_list);
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        registerForContextMenu(this.listView);
        adapter = new CarOrderAdapter(getActivity(), orderList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CarOrderListItemClickListener(this));
        listView.setOnItemLongClickListener(new CarOrderListItemLongClickListener(this));
        emptyLayout = (LinearLayout) view.findViewById(R.id.emptyview_layout);
        ensureLoadingDialog();
    }

    /**
     * Shows the loading indicator, then sends one getList request for pageIndex and pageSize, with
     * all arguments packed as a single JSON string under arg0; CarOrderListLoadHandler hides the
     * indicator when the reply arrives.
     */
    private void ensureLoadingDialog() {
        showLoading();
        HashMap<String, Object> map = new HashMap<String, Object>();
        JsonObject args = new JsonObject();
        args.addProperty("member_int_id", new SharedPreferencesManager(context).readUserId());
        args.addProperty("index", "2");
        args.addProperty("pageSize", pageSize + "");
        args.addProperty("currentPage", pageIndex + "");
        map.put("arg0", args.toString());
        executeRequest(0, new CarOrderListLoadHandler(this), map,
                "/wxgsoa/webservice/CarWSService?wsdl", "getList",
                "http://impl.ws.sbq.com/");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_car;
    }

    @Override
    public void initImageFetcher() {
    }

    @Override
    public void onClick(View arg0) {
    }

    @Override
    public void onRefresh() {
        if (!loading) {
            loading = true;
            loadingMore = false;
            // A refresh restarts at page 1 and clears loadingMore so the handler replaces
            // orderList instead of appending.
            pageIndex=1;
            ensureLoadingDialog();
            listView.stopRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        if (!loading) {
            loading = true;
            loadingMore = true;

            pageIndex+=1;
            // isLastPage comes from the previous reply, so this check needs no request; loading is
            // reset here because no handler will run to reset it.
            if("true".equals(isLastPage)){
                loading = false;
                listView.stopLoadMore();
                Toast.makeText(getActivity(), "已没有更多申请", Toast.LENGTH_SHORT).show();
            }else{
                ensureLoadingDialog();
                listView.stopLoadMore();
            }

        }
    }

    /**
     * Stops both pull indicators and stamps the header with the current time as HH:mm, e.g. 09:30.
     */
    final void finishRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
        String mDate = timeFormat.format(new Date());
        listView.setRefreshTime(mDate);
    }


    @Override
    public void onResume() {
        super.onResume();
        onRefresh();
    }

}
