/*
 * Shows the user's bulletins in a pull-to-refresh list, ten per page, and lets the user delete one
 * from a long-press menu. loadBulletins sends the user id, page size and page number as strings to
 * getBulletin, and a refresh first resets the page to 1. The isRequesting flag blocks a new pull
 * or load-more while it is set. onRefreshComplete stops both list indicators and stamps the
 * refresh time. initViews starts the first load directly, without setting the flag.
 */
package com.caldanor.wxgs.activity.todo;

import android.content.Context;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.BaseActivity;
import com.caldanor.wxgs.adapter.BulletinAdapter;
import com.caldanor.wxgs.bean.BulletinInfoBean;
import com.caldanor.wxgs.push.PushHelper;
import com.caldanor.wxgs.utils.SharedPreferencesManager;
import com.caldanor.wxgs.widget.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class BulletinManagerActivity extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener
{

	private View backButton;
	private TextView titleText;
	ArrayList<BulletinInfoBean> bulletins = new ArrayList<BulletinInfoBean>();
	/**
	 * Nothing in this class advances this value, so a load-more sends whatever value it currently
	 * holds.
	 */
	int currentPage = 1;
	private SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	String title = "";
	XListView listView;
	/**
	 * onRefresh and onLoadMore set this flag, but nothing in this class clears it. Until something
	 * does, further pulls and load-mores are ignored.
	 */
	boolean isRequesting = false;
	private int pageSize = 10;
	BulletinAdapter adapter;

	@Override
	public void initViews(Context context, View root)
	{
		String titleExtra = getIntent().getStringExtra("title");
		PushHelper.cancelAllNotifications();
		backButton = (ImageView) findViewById(R.id.left_image);
		titleText = (TextView) findViewById(R.id.middle_name);
		titleText.setTextSize(20);
		titleText.setText(titleExtra);

		listView = (XListView) findViewById(R.id.xListView);
		listView.setXListViewListener(this);
		// Load-more starts disabled, so at first only pull-to-refresh can trigger a request from
		// the list.
		listView.setPullLoadEnable(false);

		registerForContextMenu(listView);

		loadBulletins(true);
	}

	@Override
	public void initData()
	{
		backButton.setOnClickListener(new BulletinManagerCloseListener(this));

		listView.setOnItemClickListener(new BulletinManagerItemClickListener(
				this));
	}

	@Override
	public void initImageFetcher()
	{
		adapter = new BulletinAdapter(this, bulletins);
		listView.setAdapter(adapter);
	}

	@Override
	public int getLayoutResId()
	{
		return R.layout.to_do_manager;
	}

	@Override
	public void onClick(View v)
	{
		v.getId();
	}

	private void loadBulletins(boolean isRefresh)
	{
		showWaitingDialog();
		if (isRefresh)
		{
			currentPage = 1;
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		JsonObject json = new JsonObject();
		json.addProperty("member_int_id",
				new SharedPreferencesManager(context).readUserId());
		json.addProperty("pageSize", pageSize + "");
		json.addProperty("currentPage", currentPage + "");
		map.put("arg0", json.toString());
		callWebService(0, new BulletinManagerListHandler(this,
						isRefresh), map,
				// EndPoint
				"/wxgsoa/webservice/BulletinWSService?wsdl",
				// 方法名
				"getBulletin",
				// 命名空间
				"http://impl.ws.sbq.com/");
	}

	final void onRefreshComplete()
	{
		// Both indicators are stopped because either kind of request may be the one that finished.
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(dateFormat.format(new Date()));
	}

	@Override
	public void onRefresh()
	{
		if (!isRequesting)
		{
			isRequesting = true;
			loadBulletins(true);
		}
	}

	@Override
	public void onLoadMore()
	{
		if (!isRequesting)
		{
			isRequesting = true;
			loadBulletins(false);
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, v, menuInfo);
		// 只删除
		getMenuInflater().inflate(R.menu.delete_todo_item, menu);

	}

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
		case R.id.delete_conversation:
		{
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
					.getMenuInfo();
			delete(info.position);
			break;
		}
		}

		// Returns true for every item, including ids other than delete, which marks the selection
		// as handled.
		return true;
	}

	private void delete(int position)
	{
		// The list position is one ahead of the bulletins index, so position 1 maps to
		// bulletins[0]. The unshifted position is passed on to the delete handler.
		BulletinInfoBean bulletinInfo = bulletins.get(position - 1);
		showWaitingDialog();

		HashMap<String, Object> map = new HashMap<String, Object>();
		JsonObject json = new JsonObject();
		json.addProperty("int_id", bulletinInfo.getInt_id());
		json.addProperty("member_int_id", new SharedPreferencesManager(context)
				.readUserId());
		// This uses the same JSON shape as the detail request: bulletin id, user id and phone_type
		// "2" under arg0.
		json.addProperty("phone_type", "2");
		map.put("arg0", json.toString());

		callWebService(0,
				new BulletinManagerDeleteHandler(this,
						position),
				map,
				// EndPoint
				"/wxgsoa/webservice/BulletinWSService?wsdl",
				// 方法名
				"delBulletinById",
				// 命名空间
				"http://impl.ws.sbq.com/");
	}
	
	public static void start(Context context, String title)
	{
		Intent starter = new Intent(context, BulletinManagerActivity.class);
		starter.putExtra("title",title);
		context.startActivity(starter);
	}

}
