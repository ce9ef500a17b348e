/*
 * Shows the user's sign records in a list. Views are looked up in initViews and listeners are
 * wired in initData. initImageFetcher then builds the adapter over the shared signList and starts
 * the load, so it needs the list view to have been found already. loadSignList posts one web
 * service request whose reply goes to SignListHandler, which fills signList and refreshes the
 * adapter.
 */
package com.caldanor.wxgs.activity.sign;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.bitmapfun.m;
import com.google.gson.JsonObject;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.adapter.SignInAdapter;
import com.caldanor.wxgs.activity.BaseActivity;
import com.caldanor.wxgs.bean.signIn.SignInfoBean;
import com.caldanor.wxgs.utils.SharedPreferencesManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class SigninListActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView leftImage;
	private TextView middleName, rightImage;

	private ListView listView;
	/**
	 * Backing list shared with the adapter. SignListHandler appends to it in place, so the adapter
	 * must be built over this same instance.
	 */
	ArrayList<SignInfoBean> signList = new ArrayList<SignInfoBean>();
	SignInAdapter signAdapter;

	/**
	 * Page size and page number are sent with the request; here only page 1, holding up to 40
	 * records, is asked for.
	 */
	private int pageSize = 40;
	private int currentPage = 1;
	/**
	 * Raw "page" JSON text from the last successful reply, stored by SignListHandler.
	 */
	String pageInfo;

	@Override
	public int getLayoutResId() {
		return R.layout.activity_sign_list;
	}

	@Override
	public void initViews(Context context, View view) {
		leftImage = (ImageView) findViewById(R.id.left_image);
		middleName = (TextView) findViewById(R.id.middle_name);
		middleName.setTextSize(20);
		middleName.setText("签到考勤记录");
		rightImage = (TextView) findViewById(R.id.right_image);
		rightImage.setVisibility(View.INVISIBLE);
		listView = (ListView) findViewById(R.id.list);
	}

	@Override
	public void initData() {
		leftImage.setOnClickListener(new FinishClickListener(this));
		listView.setOnItemClickListener(new ItemClickListener(this));
	}

	@Override
	public void initImageFetcher() {
		imageLoader = new m(this);
		imageLoader.a(this);
		// The adapter is bound before the load starts, so the handler's notifyDataSetChanged
		// reaches a list that already shows signList.
		signAdapter = new SignInAdapter(this, signList);
		listView.setAdapter(signAdapter);
		loadSignList();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	private void loadSignList() {
		// SignListHandler hides this waiting dialog when the reply arrives.
		showWaitingDialog();
		Date dateNow = new Date();
		String dateString = dateFormat.format(dateNow);

		String serviceOperation = "getSignList";
		String operationPath = "/wxgsoa/webservice/SignWSService?wsdl";
		String operationNamespace = "http://impl.ws.sbq.com/";

		// The service takes one "arg0" argument that holds the whole request as a JSON string. For
		// example: the user id, pageSize 40, currentPage 1 and today's date as yyyy-MM-dd.
		Map<String, Object> parameters = new LinkedHashMap<String, Object>();
		JsonObject object = new JsonObject();
		object.addProperty("user_int_id", new SharedPreferencesManager(context)
				.readUserId());
		object.addProperty("pageSize", pageSize);
		object.addProperty("currentPage", currentPage);
		object.addProperty("date", dateString);

		parameters.put("arg0", object.toString());

		runBackgroundTask(0, new SignListHandler(this),
				parameters, operationPath, serviceOperation, operationNamespace);
	}

	/**
	 * Launches the list screen, passing the caller's string as the "data" extra.
	 */
	public static void start(Context context, String data) {
		Intent intent = new Intent(context, SigninListActivity.class);
		intent.putExtra("data", data);
		context.startActivity(intent);
	}
}
