/*
 * Shows the user's car-use requests one page at a time. initViews wires the XListView, the adapter
 * over carOrders and the item listeners, then fires the first request. Pull-to-refresh resets
 * pageNo to 1, while pull-up advances it. Each request posts the member id, page size and current
 * page to the getList web service. ApprovedOrderListHandler then clears loading, updates carOrders
 * and isLastPage and calls refreshComplete. The loading flag stops a pull from starting a second
 * request, and loadingMore tells the handler whether to append rows or replace them.
 */
package com.caldanor.wxgs.activity.ordercar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View.OnClickListener;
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
import com.caldanor.wxgs.widget.XListView.IXListViewListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Fragment listing the user's car-use requests in a pull-to-refresh XListView, pageSize rows per
 * page. ApprovedOrderListHandler fills carOrders from each reply.
 */
@SuppressLint("NewApi")
public class ApprovedOrderListFragment extends BaseFragment implements
		OnClickListener, IXListViewListener {

	XListView listView;
	LinearLayout emptyView;
	String returnCode, description;
	/**
	 * The adapter holds this same list and the handler changes it in place before
	 * notifyDataSetChanged, so it must not be reassigned.
	 */
	List<CarOrderInfoBean> carOrders = new ArrayList<CarOrderInfoBean>();
	CarOrderAdapter adapter;
	private SharedPreferencesManager prefsManager;
	/**
	 * One-based page counter: onLoadMore raises it, and the handler lowers it again when a
	 * load-more page fails.
	 */
	int pageNo = 1;
	private int pageSize = 10;
	boolean loading = false; // 是否加载请求中。
	boolean loadingMore = false; // 是否更多加载。
	/**
	 * Holds the server's flag as a string; only the exact value "true" stops load-more, and it is
	 * empty until the first reply.
	 */
	String isLastPage = "";

	private boolean filterEnabled = false;
	private String keyword = "";
	private String searchText = "";

	@Override
	public int getLayoutResId() {
		return R.layout.activity_car;
	}

	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Formats the refresh-time label, for example 14:05.
	 */
	SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

	@Override
	public void initViews(Context context, View parentView) {
		prefsManager = new SharedPreferencesManager(context);
		listView = (XListView) parentView.findViewById(R.id.car_list);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		registerForContextMenu(listView);
		adapter = new CarOrderAdapter(context, carOrders);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ApprovedOrderItemClickListener(this));
		listView.setOnItemLongClickListener(new ApprovedOrderItemLongClickListener(
				this));
		emptyView = (LinearLayout) parentView.findViewById(R.id.emptyview_layout);
		ensureLoadingDialog();
	}

	// 显示加载框并请求用车申请列表
	private void ensureLoadingDialog() {
		showLoading();
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		JsonObject paramsJson = new JsonObject();
		paramsJson.addProperty("member_int_id", new SharedPreferencesManager(
				context).readUserId());
		paramsJson.addProperty("index", "1");
		// Numbers are sent as strings, so page 2 of 10 rows goes out as pageSize "10" and
		// currentPage "2".
		paramsJson.addProperty("pageSize", pageSize + "");
		paramsJson.addProperty("currentPage", pageNo + "");
		paramMap.put("arg0", paramsJson.toString());
		// The reply goes to ApprovedOrderListHandler, which hides the loading dialog again.
		executeRequest(
				0,
				new ApprovedOrderListHandler(this),
				paramMap,
				"/wxgsoa/webservice/CarWSService?wsdl",
				"getList", "http://impl.ws.sbq.com/");
	}

	@Override
	public void initImageFetcher() {
		// do nothing
	}

	@Override
	public void onRefresh() {
		if (!loading) {
			loading = true;
			loadingMore = false;
			pageNo = 1;
			ensureLoadingDialog();
			// The pull header closes as soon as the request is sent; refreshComplete closes it
			// again when the reply arrives.
			listView.stopRefresh();
		}
	}

	@Override
	public void onLoadMore() {
		if (!loading) {
			loading = true;
			loadingMore = true;
			// From page 1, the first pull-up asks for page 2.
			pageNo += 1;
			// The check uses isLastPage from the previous reply, so no request is sent once the
			// server has reported its last page.
			if ("true".equals(isLastPage)) {
				loading = false;
				listView.stopLoadMore();
				Toast.makeText(getActivity(), "\u5df2\u6ca1\u6709\u66f4\u591a\u7533\u8bf7", Toast.LENGTH_SHORT)
						.show();
			} else {
				ensureLoadingDialog();
				listView.stopLoadMore();
			}
		}
	}

	/**
	 * Called by the handler after each reply to close both pull indicators and stamp the time.
	 */
	final void refreshComplete() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(timeFormat.format(new Date()));
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
