package com.caldanor.wxgs.activity.todo;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.BaseActivity;
import com.caldanor.wxgs.adapter.ToDoAdapter;
import com.caldanor.wxgs.bean.ToDoBean;
import com.caldanor.wxgs.push.PushHelper;
import com.caldanor.wxgs.utils.SharedPreferencesManager;
import com.caldanor.wxgs.widget.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class ToDoManagerActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {
	
	private View leftImage;

	private TextView titleView;
    XListView listView;
    ToDoAdapter adapter;
    int selectedIndex;
    /**
     * Guards onRefresh and onLoadMore: each starts a request only while this is false and sets it
     * before sending, so a pull during an active request is ignored.
     */
    boolean loading = false;
    ArrayList<ToDoBean> todoList = new ArrayList<ToDoBean>();
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    
    private String todoType = "";
    
    /**
     * 1-based page number sent with each list request; a reset puts it back to 1, and load-more
     * sends it unchanged.
     */
    int currentPage = 1;
	int pageSize = 10;

	@Override
	public void initViews(Context context, View rootView) {
		todoType = getIntent().getStringExtra("data");
		
		String titleStr = getIntent().getStringExtra("title");
		PushHelper.cancelAllNotifications();
		leftImage = (ImageView) findViewById(R.id.left_image);
		
		titleView = (TextView) findViewById(R.id.middle_name);
		titleView.setTextSize(20);
		titleView.setText(titleStr);

		listView = (XListView) findViewById(R.id.xListView);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(false);
		// Registering the list lets a long press open the delete menu built in
		// onCreateContextMenu.
		registerForContextMenu(listView);

	    showWaitingDialog();
	    loadTodos(true);
	}

	@Override
	public void initData() {
		leftImage.setOnClickListener(new ToDoManagerCloseListener(this));	
		listView.setOnItemClickListener(new ToDoManagerItemClickListener(this));		
	}

	@Override
	public void initImageFetcher() {
		adapter = new ToDoAdapter(this, todoList);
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
	 * 加载待办、已办
	 */
	private void loadTodos(boolean wantReset) {
		// A reset starts over from page 1; otherwise the current page is sent as it is.
		if (wantReset) {
			currentPage = 1;
		}
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		JsonObject jo = new JsonObject();
		jo.addProperty("date", "");
		jo.addProperty("member_int_id", new SharedPreferencesManager(context).readUserId());
		jo.addProperty("is_read", "");
		jo.addProperty("pageSize", pageSize + "");
		jo.addProperty("currentPage", currentPage + "");
		jo.addProperty("todo_type", todoType);
		parameters.put("arg0", jo.toString());
		runBackgroundTask(0,new ToDoManagerListHandler(this, wantReset), parameters, "/wxgsoa/webservice/BulletinWSService?wsdl",
				 "getTodoByDayAndMemberId","http://ws.sbq.wxyjboa.com/");
	}
	
	/**
	 * Stops both pull indicators, since one method serves refresh and load-more, and stamps the
	 * header with the current time in yyyy-MM-dd HH:mm:ss form.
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
			loadTodos(true);
		}
	}

	@Override
	public void onLoadMore() {
		if (!loading) {
			loading = true;
			loadTodos(false);
		}
	}
	
	public void onCreateContextMenu(android.view.ContextMenu menu, View v, android.view.ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		getMenuInflater().inflate(R.menu.delete_todo_item, menu);
	};
	
	@Override
	public boolean onContextItemSelected(android.view.MenuItem item) {
		// Any menu item returns true, so the selection counts as handled even when it is not the
		// delete item.
		switch (item.getItemId()) {
		case R.id.delete_conversation:
			AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
			delete(menuInfo.position);
			break;
		}
		return true;
	}
	
	private void delete(int index) {
		ToDoBean selected = todoList.get(index - 1);
		showWaitingDialog();
		
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		JsonObject jo = new JsonObject();

		jo.addProperty("int_id", selected.getInt_id());
		parameters.put("arg0", jo.toString());
		// The delete handler gets the menu position, not the list index.
		runBackgroundTask(0,new ToDoManagerDeleteHandler(this, index), parameters, "/wxgsoa/webservice/MemberWSService?wsdl",
				"deleteTodoById",   "http://ws.sbq.wxyjboa.com/");
    }
}
