/*
 * Shows a paged, pull-to-refresh list of info messages for the current user, titled from the
 * "title" extra. initViews requests the first page, initImageFetcher binds infoList to the
 * adapter, and responses go to list and delete handler classes in this package that receive this
 * activity. Unlike the to-do list, every page request shows the waiting dialog, and deletes also
 * send the member id.
 */
package com.caldanor.wxgs.activity.todo;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.BaseActivity;
import com.caldanor.wxgs.adapter.InfoListAdapter;
import com.caldanor.wxgs.bean.InfoBean;
import com.caldanor.wxgs.push.PushHelper;
import com.caldanor.wxgs.utils.SharedPreferencesManager;
import com.caldanor.wxgs.widget.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class XinxiManagerActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {
	
	private View leftImage;

	private TextView titleView;
    XListView listView;
    InfoListAdapter adapter;
    /**
     * Checked and set by onRefresh and onLoadMore so that only one page request starts at a time.
     */
    boolean loading = false;
    ArrayList<InfoBean> infoList = new ArrayList<InfoBean>();
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    
    String infoType = "";
    
    /**
     * 1-based page sent as a string; a reset request sets it back to 1, and load-more sends the
     * current value unchanged.
     */
    int currentPage = 1;
	private int pageSize = 10;

	@Override
	public void initViews(Context context, View rootView) {
		String titleStr = getIntent().getStringExtra("title");
		PushHelper.cancelAllNotifications();
		leftImage = (ImageView) findViewById(R.id.left_image);
		
		titleView = (TextView) findViewById(R.id.middle_name);
		titleView.setTextSize(20);
		titleView.setText(titleStr);

		listView = (XListView) findViewById(R.id.xListView);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(false);
		registerForContextMenu(listView);

	    loadInfos(true);
	}

	@Override
	public void initData() {
		leftImage.setOnClickListener(new XinxiManagerCloseListener(this));	
		listView.setOnItemClickListener(new XinxiManagerItemClickListener(this));
	}

	@Override
	public void initImageFetcher() {
		adapter = new InfoListAdapter(this, infoList);
		listView.setAdapter(adapter);
	}

	@Override
	public int getLayoutResId() {
		return R.layout.to_do_manager;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
	}
	
	/**
	 * 加载信息列表
	 */
	private void loadInfos(boolean wantReset) {
		// The dialog opens on every request, including pulls, not only on the first load.
		showWaitingDialog();
		if (wantReset) {
			currentPage = 1;
		}
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		JsonObject jo = new JsonObject();
		jo.addProperty("member_int_id", new SharedPreferencesManager(context).readUserId());
		// pageSize 10 and currentPage 1 go as "10" and "1" inside the arg0 JSON.
		jo.addProperty("pageSize", pageSize + "");
		jo.addProperty("currentPage", currentPage + "");
		parameters.put("arg0", jo.toString());
		runBackgroundTask(0,new XinxiManagerListHandler(this, wantReset), parameters, "/wxgsoa/webservice/InfoWSService?wsdl",
				 "getInfoList","http://impl.ws.sbq.com/");
	}
	
	/**
	 * Ends the refresh and load-more indicators together and stamps the refresh time as yyyy-MM-dd
	 * HH:mm:ss.
	 */
	final void onRefreshComplete() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(dateFormat.format(new Date()));
	}
	
	@Override
	public void onRefresh() {
		if (!loading) {
			loading = true;
			loadInfos(true);
		}
	}

	@Override
	public void onLoadMore() {
		if (!loading) {
			loading = true;
			loadInfos(false);
		}
	}
	
	public void onCreateContextMenu(android.view.ContextMenu menu, View v, android.view.ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		getMenuInflater().inflate(R.menu.delete_todo_item, menu);
	};
	
	@Override
	public boolean onContextItemSelected(android.view.MenuItem item) {
		switch (item.getItemId()) {
		case R.id.delete_conversation:
			AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
			delete(menuInfo.position);
			break;
		}
		// Returns true for any item, marking it as handled.
		return true;
	}
	
	private void delete(int index) {
		// Menu positions are one above list indexes, so position 1 maps to infoList.get(0).
		InfoBean selected = infoList.get(index - 1);
		showWaitingDialog();
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		JsonObject jo = new JsonObject();

		// The server gets both the user id and the item id for this delete.
		jo.addProperty("member_int_id", new SharedPreferencesManager(context).readUserId());
		jo.addProperty("int_id", selected.getInt_id());
		parameters.put("arg0", jo.toString());
		runBackgroundTask(0, new XinxiManagerDeleteHandler(this, index), parameters, "/wxgsoa/webservice/InfoWSService?wsdl",
				"delInfoFromList",  "http://impl.ws.sbq.com/");
    }
	
	/**
	 * The type argument is stored as the "title" extra, so it becomes the heading in initViews.
	 */
	public static void start(Context context, String type) {
		Intent intent = new Intent(context, XinxiManagerActivity.class);
		intent.putExtra("title", type);
		context.startActivity(intent);
	}
}
