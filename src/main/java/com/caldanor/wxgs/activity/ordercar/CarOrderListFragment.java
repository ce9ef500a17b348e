/*
 * Shows the current user's car orders in a paged XListView with pull-to-refresh. initViews wires
 * the list to an adapter over the orders list and fires the first page request. onRefresh and
 * onLoadMore change the page and call the same request builder, whose reply goes to
 * CarOrderListHandler. The refreshing flag gates both pull actions, and a noMoreFlag of "true"
 * stops further paging.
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

@SuppressLint("NewApi")
public class CarOrderListFragment extends BaseFragment implements View.OnClickListener, XListView.IXListViewListener {

	CarOrderAdapter orderAdapter;
	XListView listView;
	/** 数据为空，提示View */
	LinearLayout emptyLayout;
	List<CarOrderInfoBean> orders = new ArrayList<CarOrderInfoBean>();
	/** 分页信息 **/
	int page = 1;
	private int pageSize = 10;
	/**
	 * While true, onRefresh and onLoadMore return without doing anything; within this class only
	 * the no-more branch of onLoadMore clears it.
	 */
	boolean refreshing = false;
	boolean loadingMore = false;
	String noMoreFlag = "";
	private SharedPreferencesManager preferences;
	String returnCode;
	String description;
	private boolean unusedFlag = false;
	private String unusedStateA = "";
	private String unusedStateB = "";
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

	@Override
	public void initViews(Context context, View view) {
		// Kept for the fragment's lifetime, but the request builder reads the user id through its
		// own fresh instance.
		preferences = new SharedPreferencesManager(context);
		listView = (XListView) view.findViewById(R.id.car_list);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		registerForContextMenu(listView);
		orderAdapter = new CarOrderAdapter(getActivity(), orders);
		listView.setAdapter(orderAdapter);
		listView.setOnItemClickListener(new CarOrderItemClickListener(this));
		listView.setOnItemLongClickListener(new CarOrderItemLongClickListener(this));
		emptyLayout = (LinearLayout) view.findViewById(R.id.emptyview_layout);
		ensureLoadingDialog();
	}

	/**
	 * Sends one page request: the member id from preferences, a fixed index "3", and pageSize and
	 * currentPage as strings, all wrapped as arg0. For example, page 2 gives currentPage "2" and
	 * pageSize "10".
	 */
	private void ensureLoadingDialog() {
		showLoading();
		java.util.Map<String, Object> argsData = new HashMap<String, Object>();
		JsonObject body = new JsonObject();
		SharedPreferencesManager pref = new SharedPreferencesManager(context);
		String userId = pref.readUserId();
		body.addProperty("member_int_id", userId);
		body.addProperty("index", "3");
		body.addProperty("pageSize", pageSize + "");
		body.addProperty("currentPage", page + "");
		argsData.put("arg0", body.toString());
		executeRequest(0, new CarOrderListHandler(this), argsData, "/wxgsoa/webservice/CarWSService?wsdl",
				"getList", "http://impl.ws.sbq.com/");
	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_car;
	}

	@Override
	public void initImageFetcher() {

	}

	@Override
	public void onRefresh() {
		if (!refreshing) {
			refreshing = true;
			loadingMore = false;
			// Refresh always restarts from page 1, and stopRefresh follows right after issuing the
			// request rather than when the reply arrives.
			page = 1;
			ensureLoadingDialog();
			listView.stopRefresh();
		}
	}

	@Override
	public void onLoadMore() {
		if (!refreshing) {
			refreshing = true;
			loadingMore = true;
			page = page + 1;
			// With noMoreFlag "true" no request is sent, and refreshing is reset here so later
			// pulls still respond.
			if ("true".equals(noMoreFlag)) {
				refreshing = false;
				listView.stopLoadMore();
				Toast.makeText(getActivity(), "已没有更多申请", Toast.LENGTH_SHORT).show();
			} else {
				ensureLoadingDialog();
				listView.stopLoadMore();
			}
		}
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * 更新刷新时间
	 */
	final void updateRefreshTime() {
		listView.stopRefresh();
		listView.stopLoadMore();
		// Stamps the header with the current clock time, e.g. "14:05".
		listView.setRefreshTime(timeFormat.format(new Date()));
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
