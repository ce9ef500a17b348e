/*
 * Arranges a car and a driver for one order. The order id, department, time window and type come
 * from Intent extras and are forwarded to the driver picker (request 118) and the car picker
 * (request 119). onActivityResult stores each pick's id and department and shows its name or
 * plate. The send button checks the picks, then sendCar posts the order, car and driver ids to the
 * sendCar service, whose reply SendCarResultHandler handles.
 */
package com.caldanor.wxgs.activity.ordercar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.BaseActivity;
import com.caldanor.wxgs.bean.car.CarInfoBean;
import com.caldanor.wxgs.bean.car.DriverBean;

import java.util.HashMap;

public class SendCarActivity extends BaseActivity {
	private LinearLayout titleLayout;
	private ImageView backButton;
	private TextView titleText;
	private TextView rightText;

	private RelativeLayout driverLayout;
	private RelativeLayout carLayout;
	private TextView driverNameText;
	private TextView carNumText;
	private TextView sendCarButton;

	/**
	 * Forwarded unchanged to both pickers; a department chosen inside a picker changes only that
	 * picker's query, not this field.
	 */
	String deptId;
	String startTime;
	String endTime;
	String typeCode;
	/**
	 * intId identifies the order; carId and driverId stay null until the matching picker returns.
	 */
	private String intId;
	private String carId;
	private String driverId;
	/**
	 * The departments of the chosen driver and car, compared before sending.
	 */
	String driverDeptId;
	String carDeptId;

	@Override
	public void initViews(Context context, View view) {
		initTitleBar();
		Bundle bundle = getIntent().getExtras();
		intId = bundle.getString("int_id");
		deptId = bundle.getString("dept_id");
		startTime = bundle.getString("start_time");
		endTime = bundle.getString("end_time");
		typeCode = bundle.getString("type_code");
		driverLayout = (RelativeLayout) findViewById(R.id.driver_lay);
		carLayout = (RelativeLayout) findViewById(R.id.car_lay);
		driverNameText = (TextView) findViewById(R.id.driver_name_tv);
		carNumText = (TextView) findViewById(R.id.car_num_tv);
		sendCarButton = (TextView) findViewById(R.id.send_car_tv);

		driverLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("dept_id", deptId);
				bundle.putString("start_time", startTime);
				bundle.putString("end_time", endTime);
				bundle.putString("type_code", typeCode);
				intent.putExtras(bundle);
				intent.setClass(SendCarActivity.this, SelectDriverCarActivity.class);
				// 118 must match the driver case in onActivityResult.
				startActivityForResult(intent, 118);

			}
		});

		carLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("dept_id", deptId);
				bundle.putString("start_time", startTime);
				bundle.putString("end_time", endTime);
				bundle.putString("type_code", typeCode);
				intent.putExtras(bundle);
				intent.setClass(SendCarActivity.this, SelectCarActivity.class);
				// 119 must match the car case in onActivityResult.
				startActivityForResult(intent, 119);

			}
		});

		sendCarButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				// Checks run in the order driver, car, then department match, and the first
				// failure shows its toast and stops. For example, with no driver picked yet the
				// driver prompt appears even if the car is also missing.
				if (TextUtils.isEmpty(driverId)) {
					Toast.makeText(getBaseContext(), "请选择车辆驾驶员！", Toast.LENGTH_LONG).show();
					return;
				}
				if (TextUtils.isEmpty(carId)) {
					Toast.makeText(getBaseContext(), "请选择一辆车辆！", Toast.LENGTH_LONG).show();
					return;
				}
				// The department match runs only when the car carries a department id. For
				// example, driver department "5" with car department "7" is refused, while an
				// empty car department skips the check.
				if (!TextUtils.isEmpty(carDeptId) && !TextUtils.isEmpty(driverId)) {
					if (!carDeptId.equals(driverDeptId)) {
						Toast.makeText(getBaseContext(), "所选驾驶员部门与车辆部门应一致，请重新选择！", Toast.LENGTH_LONG).show();
						return;
					}
				}

				sendCar();
			}
		});
	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_send_car;
	}

	@Override
	public void initData() {

	}

	private void initTitleBar() {
		titleLayout = (LinearLayout) findViewById(R.id.detail_send_mume);
		backButton = (ImageView) titleLayout.findViewById(R.id.back);
		titleText = (TextView) titleLayout.findViewById(R.id.middle_txt);
		rightText = (TextView) titleLayout.findViewById(R.id.right_txt);
		backButton.setVisibility(View.VISIBLE);

		titleText.setText("车辆安排");
		titleText.setVisibility(View.VISIBLE);
		rightText.setText("其他");
		rightText.setVisibility(View.GONE);

		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				SendCarActivity.this.finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// A picked driver overwrites the previous one: id, department and displayed name
			// together.
			case 118:
				if (data != null) {
					DriverBean driverBean = (DriverBean) data.getSerializableExtra("driverBean");
					driverDeptId = driverBean.getDept_id();
					driverNameText.setText(driverBean.getDriver_name());
					driverId = driverBean.getInt_id();

				}
				break;
			// The same holds for a car: its id, department and shown plate number are replaced
			// together.
			case 119:
				if (data != null) {
					CarInfoBean carInfoBean = (CarInfoBean) data.getSerializableExtra("carInfoBean");
					carDeptId = carInfoBean.getDept_id();
					carNumText.setText(carInfoBean.getPlate_number());
					carId = carInfoBean.getInt_id();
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
	 * Shows the waiting dialog and sends the three ids as JSON in arg0; SendCarResultHandler gets
	 * this activity to act on the reply.
	 */
	final void sendCar() {
		this.showWaitingDialog();
		java.util.Map<String, Object> argsData = new HashMap<String, Object>();
		JsonObject body = new JsonObject();
		body.addProperty("int_id", intId);
		body.addProperty("car_id", carId);
		body.addProperty("driver_id", driverId);
		argsData.put("arg0", body.toString());
		executeRequest(1, new SendCarResultHandler(this), argsData, "/wxgsoa/webservice/CarWSService?wsdl",
				"sendCar", "http://impl.ws.sbq.com/");
	}
}
