/*
 * Lets the user pick a car for a given department, time window and car type. initViews reads those
 * four values from the Intent extras and requests the matching cars via getDeptCarsAndDrivers,
 * whose reply SelectCarLoadHandler handles. Tapping a row returns that CarInfoBean with RESULT_OK.
 * The title's right button opens SelectDeptmentActivity with the same values, and a department
 * chosen there replaces deptId and reloads the list.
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
import com.caldanor.wxgs.adapter.CarInfoAdapter;
import com.caldanor.wxgs.bean.car.CarInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectCarActivity extends BaseActivity {

	CarInfoAdapter carAdapter;
	/**
	 * The adapter and the click handler share this list, so a row position is also an index into
	 * it.
	 */
	List<CarInfoBean> cars = new ArrayList<CarInfoBean>();
	private LinearLayout titleLayout;
	private ImageView backButton;
	private TextView titleText;
	private TextView rightText;
	private ListView carListView;
	String deptId;
	String startTime;
	String endTime;
	String typeCode;

	@Override
	public void initViews(Context context, View view) {
		initTitleBar();
		// All four extras are expected. The time window and type code stay fixed for the screen's
		// life; only deptId can change.
		Bundle bundle = getIntent().getExtras();
		deptId = bundle.getString("dept_id");
		startTime = bundle.getString("start_time");
		endTime = bundle.getString("end_time");
		typeCode = bundle.getString("type_code");
		carListView = (ListView) findViewById(R.id.car_list_view);
		carAdapter = new CarInfoAdapter(context, cars);
		carListView.setAdapter(carAdapter);

		carListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(android.widget.AdapterView<?> parent, View arg1, int position, long id) {
				CarInfoBean carInfo = cars.get(position);
				Intent intent = new Intent();
				// SendCarActivity reads this result by request code 119 and takes the carInfoBean
				// extra.
				intent.putExtra("from", "sendcar-from-select");
				intent.putExtra("carInfoBean", carInfo);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		loadCars();
	}

	private void initTitleBar() {
		titleLayout = (LinearLayout) findViewById(R.id.car_mume);
		backButton = (ImageView) titleLayout.findViewById(R.id.back);
		titleText = (TextView) titleLayout.findViewById(R.id.middle_txt);
		rightText = (TextView) titleLayout.findViewById(R.id.right_txt);
		backButton.setVisibility(View.VISIBLE);

		titleText.setText("选择车辆");
		titleText.setVisibility(View.VISIBLE);
		rightText.setText("其他");
		rightText.setVisibility(View.VISIBLE);

		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				SelectCarActivity.this.finish();
			}
		});

		// No "from" extra is sent, so SelectDeptmentActivity tags its reply "sendcar-from-dept".
		rightText.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("dept_id", deptId);
				bundle.putString("start_time", startTime);
				bundle.putString("end_time", endTime);
				bundle.putString("type_code", typeCode);
				intent.putExtras(bundle);
				intent.setClass(SelectCarActivity.this, SelectDeptmentActivity.class);
				// 119 must match the case in onActivityResult below.
				startActivityForResult(intent, 119);
			}
		});
	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_car_list;
	}

	@Override
	public void initData() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 119:
				if (data != null) {
					deptId = data.getStringExtra("dept_id");
					// The old list is cleared and the adapter told at once, so cars from the
					// previous department vanish before the new reply arrives.
					cars.clear();
					carAdapter.notifyDataSetChanged();
					loadCars();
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
	 * Shows the waiting dialog, then posts the department, times and type as a JSON string in
	 * arg0.
	 */
	private void loadCars() {
		this.showWaitingDialog();
		java.util.Map<String, Object> argsData = new HashMap<String, Object>();
		JsonObject body = new JsonObject();
		body.addProperty("dept_id", deptId);
		body.addProperty("start_time", startTime);
		body.addProperty("end_time", endTime);
		body.addProperty("type_code", typeCode);
		argsData.put("arg0", body.toString());
		executeRequest(1, new SelectCarLoadHandler(this), argsData, "/wxgsoa/webservice/CarWSService?wsdl",
				"getDeptCarsAndDrivers", "http://impl.ws.sbq.com/");

	}
}
