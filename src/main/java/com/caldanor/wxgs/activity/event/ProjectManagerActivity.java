/*
 * Lists the user's projects (events) in a swipe-menu list backed by the shared events list and a
 * ProjectAdapter. initViews finds the views and starts the first load. initData attaches the
 * per-view listener classes, and initImageFetcher binds the adapter to events. loadProjects sends
 * a getEventList request whose reply goes to ProjectManagerHandler, and both pull-to-refresh
 * layouts call it again. onActivityResult either reloads the list or edits events in place from a
 * project returned by a child screen.
 */
package com.caldanor.wxgs.activity.event;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.BaseActivity;
import com.caldanor.wxgs.adapter.ProjectAdapter;
import com.caldanor.wxgs.bean.event.ProjectInfoBean;
import com.caldanor.wxgs.config.ApiConfig;
import com.caldanor.wxgs.utils.SharedPreferencesManager;
import com.caldanor.wxgs.widget.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class ProjectManagerActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
	private ImageView leftImage;
	private TextView rightImage;
	private TextView middleName;

	ImageButton clearSearch;
	EditText searchInput;
	SwipeMenuListView eventList;
	ProjectAdapter adapter;
	SwipeRefreshLayout mainRefresh;
	SwipeRefreshLayout emptyRefresh;
	LinearLayout emptyLayout;
	int selectedPosition;
	/**
	 * This same list object is given to the adapter, so any change made here shows up only after
	 * adapter.notifyDataSetChanged().
	 */
	ArrayList<ProjectInfoBean> events = new ArrayList<ProjectInfoBean>();
	private String keyword = "";
	/** 当前的页码 **/
	int page = 1;
	/** 获取的数据条数 **/
	private int pageSize = 40;

	@Override
	public void initViews(Context mContext, View view) {
		leftImage = (ImageView) findViewById(R.id.left_image);
		middleName = (TextView) findViewById(R.id.middle_name);
		middleName.setTextSize(20);
		middleName.setText(getString(R.string.send_event_str));
		rightImage = (TextView) findViewById(R.id.right_image);
		rightImage.setVisibility(View.GONE);

		searchInput = (EditText) findViewById(R.id.query);
		searchInput.setHint("关键词");

		clearSearch = (ImageButton) findViewById(R.id.search_clear);
		eventList = (SwipeMenuListView) findViewById(R.id.listview1);
		// The empty view is itself a SwipeRefreshLayout, so pull-to-refresh still works when the
		// list has no rows; both layouts share this activity as their listener.
		eventList.setEmptyView(findViewById(R.id.swipeLayout1));
		mainRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
		mainRefresh.setOnRefreshListener(this);
		mainRefresh.setColorScheme(android.R.color.holo_green_dark, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);

		emptyRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeLayout1);
		emptyRefresh.setOnRefreshListener(this);
		emptyRefresh.setColorScheme(android.R.color.holo_green_dark, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);

		emptyLayout = (LinearLayout) findViewById(R.id.emptyview_layout);

		// The first load starts while views are still being set up, before initData attaches the
		// click and search listeners.
		loadProjects();
	}

	@Override
	public void initData() {
		leftImage.setOnClickListener(new ProjectManagerBackClickListener(this));

		rightImage.setOnClickListener(new ProjectManagerAddClickListener(this));

		searchInput.addTextChangedListener(new ProjectManagerSearchWatcher(this));
		clearSearch.setOnClickListener(new ProjectManagerClearSearchClickListener(this));

		eventList.setOnItemClickListener(new ProjectManagerItemClickListener(this));
	}

	@Override
	public void initImageFetcher() {
		// The adapter receives the events list itself, and later loads and edits fill or change
		// that same list.
		imageLoader = new com.android.bitmapfun.m(this);
		imageLoader.a(this);
		adapter = new ProjectAdapter(this, events);
		eventList.setAdapter(adapter);
	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_project_manager;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	/**
	 * 使用handler和message进行与界面交互
	 */
	private void loadProjects() {
		// A waiting dialog is shown before the request. The request goes out with currentPage and
		// pageSize as strings (page 1 and 40 by default), an empty status and the stored user id,
		// all packed as one JSON string under "arg0". page is not changed here, so each refresh
		// asks for the same page.
		showWaitingDialog();
		HashMap<String, Object> map = new LinkedHashMap<String, Object>();

		JsonObject param = new JsonObject();
		param.addProperty("currentPage", page + "");
		param.addProperty("pageSize", pageSize + "");
		param.addProperty("status", "");
		param.addProperty("member_id", new SharedPreferencesManager(context).readUserId());
		map.put("arg0", param.toString());
		runBackgroundTask(0, new ProjectManagerHandler(this), map, ApiConfig.ServerConfig.SERVICE_URL, "getEventList", "http://ws.service.example/");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled or failed child screens leave the list untouched.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		// Result code 110 triggers a full reload from the server.
		case 110: {
			loadProjects();
		}
			break;
		// Result code 111 carries the changed project. It is matched against the list with equals,
		// and if several match, the last index wins. If none match, nothing changes. Example: with
		// [A, B, C], a modified B gives [B', A, C], and a deleted B gives [A, C].
		case 111: {
			boolean isDelete = data.getBooleanExtra("isDelete", false);
			boolean isModify = data.getBooleanExtra("isModify", false);
			ProjectInfoBean changed = (ProjectInfoBean) data.getSerializableExtra("data");
			int position = -1;
			for (int index = 0; index < events.size(); index++) {
				ProjectInfoBean temp = events.get(index);

				if (changed.equals(temp)) {
					position = index;
				}
			}

			if (position >= 0) {
				if (isDelete) {
					events.remove(position);
				} else if (isModify) {
					events.remove(position);
					events.add(0, changed);
				} else {
					ProjectInfoBean temp = events.get(position);
				}
				adapter.notifyDataSetChanged();
			}
		}
			break;
		default:
			break;
		}
	}

	/**
	 * Called by either refresh layout. It reloads the list with the current page and size.
	 */
	@Override
	public void onRefresh() {
		loadProjects();

	}

}
