/*
 * Lists departments for the user to pick, fetched by an argument-less getCarList call that
 * SelectDeptmentListHandler answers. Tapping a row returns that department's int_id with
 * RESULT_OK, plus a "from" tag derived from the caller's own "from" extra, and then closes the
 * screen.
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

import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.BaseActivity;
import com.caldanor.wxgs.adapter.DeptmentAdapter;
import com.caldanor.wxgs.bean.car.DeptmentInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectDeptmentActivity extends BaseActivity {

	DeptmentAdapter deptAdapter;
	List<DeptmentInfoBean> depts = new ArrayList<DeptmentInfoBean>();
	/**
	 * The caller's origin tag; it is null when the caller sets none, as the car and driver pickers
	 * do.
	 */
	String from;

	private LinearLayout titleLayout;
	private ImageView backButton;
	private TextView titleText;
	private TextView rightText;
	private ListView deptListView;
	private String deptId;
	private String startTime;
	private String endTime;
	private String typeCode;

	@Override
	public void initViews(Context context, View view) {
		initTitleBar();
		Bundle bundle = getIntent().getExtras();
		// The department id, times and type code are read from the caller's extras, but the
		// department request sends no arguments.
		deptId = bundle.getString("dept_id");
		startTime = bundle.getString("start_time");
		endTime = bundle.getString("end_time");
		typeCode = bundle.getString("type_code");
		from = bundle.getString("from");
		deptListView = (ListView) findViewById(R.id.deptment_list_view);

		// The adapter is built over depts, the same list the click handler indexes.
		deptAdapter = new DeptmentAdapter(context, depts);
		deptListView.setAdapter(deptAdapter);
		deptListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(android.widget.AdapterView<?> arg0, View arg1, int index, long arg3) {

				DeptmentInfoBean dept = depts.get(index);
				Intent intent = new Intent();
				// Mapping: "orderfrom-update" gives "orderfrom-update-in-dept", "orderfrom-main"
				// gives "orderfrom-main-in-dept", and anything else, null included, gives
				// "sendcar-from-dept".
				if ("orderfrom-update".equals(from)) {
					intent.putExtra("from", "orderfrom-update-in-dept");
				} else if ("orderfrom-main".equals(from)) {
					intent.putExtra("from", "orderfrom-main-in-dept");
				} else {
					intent.putExtra("from", "sendcar-from-dept");
				}
				// The car and driver pickers read this dept_id to replace their own department and
				// reload.
				intent.putExtra("dept_id", dept.getInt_id());
				setResult(RESULT_OK, intent);
				finish();

			}
		});

		loadDepartments();
	}

	private void loadDepartments() {
		showWaitingDialog();
		// With an empty map, getCarList is called with no arg0.
		HashMap<String, Object> argsData = new HashMap<String, Object>();
		executeRequest(1, new SelectDeptmentListHandler(this), argsData, "/wxgsoa/webservice/CarWSService?wsdl",
				"getCarList", "http://impl.ws.sbq.com/");
	}

	private void initTitleBar() {
		titleLayout = (LinearLayout) findViewById(R.id.other_deptment_mume);
		backButton = (ImageView) titleLayout.findViewById(R.id.back);
		titleText = (TextView) titleLayout.findViewById(R.id.middle_txt);
		rightText = (TextView) titleLayout.findViewById(R.id.right_txt);
		backButton.setVisibility(View.VISIBLE);

		titleText.setText("其他部门列表");
		titleText.setVisibility(View.VISIBLE);
		rightText.setText("其他");
		// The right button is hidden here, so this screen offers no further "other" step.
		rightText.setVisibility(View.GONE);

		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				SelectDeptmentActivity.this.finish();
			}
		});
	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_deptment;
	}

	@Override
	public void initData() {

	}

	@Override
	public void initImageFetcher() {
	}
}
