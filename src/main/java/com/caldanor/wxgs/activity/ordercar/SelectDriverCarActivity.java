/*
 * Lets the user pick a driver for a given department, time window and car type. It mirrors the car
 * picker: the four values come from Intent extras, getDeptCarsAndDrivers is called with them, and
 * tapping a row returns that DriverBean with RESULT_OK. The right title button opens
 * SelectDeptmentActivity under request code 120. The department chosen there replaces deptId
 * before the list is fetched again.
 */
package com.caldanor.wxgs.activity.ordercar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.BaseActivity;
import com.caldanor.wxgs.adapter.DriverAdapter;
import com.caldanor.wxgs.bean.car.DriverBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectDriverCarActivity extends BaseActivity {

	private LinearLayout titleLayout;
	private ImageView backButton;
	private TextView titleText;
	private TextView rightText;
	private ListView driverListView;
	DriverAdapter driverAdapter;
	/**
	 * Shared by the adapter and the click handler, so a row position indexes this list directly.
	 */
	List<DriverBean> drivers = new ArrayList<DriverBean>();
	String deptId;
	String startTime;
	String endTime;
	String typeCode;

	@Override
	public void initViews(Context context, View view) {
		initTitleBar();
		Bundle bundle = getIntent().getExtras();
		// The time window and type code are fixed for this screen; only deptId is replaced after a
		// department pick.
		deptId = bundle.getString("dept_id");
		startTime = bundle.getString("start_time");
		endTime = bundle.getString("end_time");
		typeCode = bundle.getString("type_code");
		driverListView = (ListView) findViewById(R.id.driver_list_view);
		driverAdapter = new DriverAdapter(context, drivers);
		driverListView.setAdapter(driverAdapter);

		driverListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(android.widget.AdapterView<?> parent, View arg1, int position, long id) {
				DriverBean driverBean = drivers.get(position);
				Intent intent = new Intent();
				// SendCarActivity receives this under request code 118 and reads the driver's
				// department, name and id from the driverBean extra.
				intent.putExtra("from", "sendcar-from-select");
				intent.putExtra("driverBean", driverBean);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		loadDrivers();
	}

	private void initTitleBar() {
		titleLayout = (LinearLayout) findViewById(R.id.detail_driver_mume);
		backButton = (ImageView) titleLayout.findViewById(R.id.back);
		titleText = (TextView) titleLayout.findViewById(R.id.middle_txt);
		rightText = (TextView) titleLayout.findViewById(R.id.right_txt);
		backButton.setVisibility(View.VISIBLE);

		titleText.setText("选择驾驶员");
		titleText.setVisibility(View.VISIBLE);
		rightText.setText("其他");
		rightText.setVisibility(View.VISIBLE);

		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				SelectDriverCarActivity.this.finish();
			}
		});

		// The current time window and type are forwarded so the department screen gets the same
		// context; no "from" extra is given.
		rightText.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("dept_id", deptId);
				bundle.putString("start_time", startTime);
				bundle.putString("end_time", endTime);
				bundle.putString("type_code", typeCode);
				intent.putExtras(bundle);
				intent.setClass(SelectDriverCarActivity.this, SelectDeptmentActivity.class);
				// 120 must match the case in onActivityResult below.
				startActivityForResult(intent, 120);
			}
		});
	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_driver;
	}

	@Override
	public void initData() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 120:
				if (data != null) {
					DriverBean driverBean = (DriverBean) data.getSerializableExtra("driverBean");
					// dept_id from the reply becomes the query's department, and the list is
					// emptied before loadDrivers sends the new request.
					deptId = data.getStringExtra("dept_id");
					drivers.clear();
					loadDrivers();
				}
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void initImageFetcher() {
	}

	/**
	 * Builds the same JSON as the car picker (department, times and type) and shows the waiting
	 * dialog first.
	 */
	private void loadDrivers() {
		this.showWaitingDialog();
		java.util.Map<String, Object> argsData = new HashMap<String, Object>();
		JsonObject body = new JsonObject();
		body.addProperty("dept_id", deptId);
		body.addProperty("start_time", startTime);
		body.addProperty("end_time", endTime);
		body.addProperty("type_code", typeCode);
		argsData.put("arg0", body.toString());
		// Same service method as the car screen; SelectDriverCarDataHandler fills this screen's list.
		executeRequest(1, new SelectDriverCarDataHandler(this), argsData, "/wxgsoa/webservice/CarWSService?wsdl",
				"getDeptCarsAndDrivers", "http://impl.ws.sbq.com/");

	}
}
