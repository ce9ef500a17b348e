/*
 * Shows a car-use order for review, with a car-type spinner and approve and reject buttons.
 * initViews looks up the display fields, fills carTypes by calling initImageFetcher itself, binds
 * the spinner to typeNames, and hands selection and button clicks to package-local listeners that
 * receive this activity. Because typeNames drives the spinner and carTypes is built in the same
 * order, spinner position p matches carTypes.get(p).
 */
package com.caldanor.wxgs.activity.ordercar;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.BaseActivity;
import com.caldanor.wxgs.bean.CarTypeBean;
import com.caldanor.wxgs.utils.SharedPreferencesManager;

import java.util.ArrayList;

public class CarOrderManagerActivity extends BaseActivity
{
	private RelativeLayout			titleBar;	//标题栏
	private ImageView					backButton;	//返回按钮
	private TextView					titleText;	//标题文字
	private TextView					departmentText;// 调用车辆部门
	private TextView					userDepartmentText; // 用户所在部门
	private TextView					createTimeText; // 申请创建时间
	private TextView					applyerText; // 申请人
	private TextView					usersText; // 用车人
	private TextView					destinationText; // 目的地
	private TextView					startTimeText; // 开始时间
	private TextView					endTimeText; // 结束时间
	private TextView					reasonText; // 用车原因
	private Spinner					carTypeSpinner; // 车辆类型
	private TextView					passButton; // 通过按钮
	private TextView					notPassButton; // 拒绝按钮
	private SharedPreferencesManager	prefsManager; // 本地用户信息存储对象
	/**
	 * Package-visible, like carTypes, so this package's listeners can reach it; after
	 * initialization it refers to the second type built.
	 */
	CarTypeBean						carType; // 车辆类型实体变量
	ArrayList<CarTypeBean>			carTypes		= new ArrayList<CarTypeBean>();	// 车辆类型信息列表
	/**
	 * typeNames and typeIntIds are parallel arrays: index 1 pairs the second name with int id
	 * "62".
	 */
	private String[]					typeNames	= { "小轿车（4人）", "SUV（7人）" };
	// 车辆类型名字
	private String[]					typeCodes	= { "2", "1" };						// 车辆类型编号
	private String[]					typeIntIds	= { "61", "62" };					// 车辆类型ID


	@Override
	public void initViews(Context context, View view)
	{
		prefsManager = new SharedPreferencesManager(context);
		// Called directly here so carTypes is filled before the spinner and its listener are set;
		// each call appends two more entries.
		initImageFetcher();
		titleBar = (RelativeLayout) findViewById(R.id.actionbar);
		backButton = (ImageView) findViewById(R.id.back);
		titleText = (TextView) findViewById(R.id.middle_txt);
		titleText.setText("李四（税务局一处）");
		backButton.setOnClickListener(new CarOrderManagerFinishListener(this)); // 返回关闭
		departmentText = (TextView) findViewById(R.id.department_tv);
		userDepartmentText = (TextView) findViewById(R.id.user_depatment_tv);
		createTimeText = (TextView) findViewById(R.id.create_time_tv);
		applyerText = (TextView) findViewById(R.id.applyer_tv);
		usersText = (TextView) findViewById(R.id.users_tv);
		destinationText = (TextView) findViewById(R.id.destination_tv);
		startTimeText = (TextView) findViewById(R.id.starttime_tv);
		endTimeText = (TextView) findViewById(R.id.endtime_tv);
		reasonText = (TextView) findViewById(R.id.reason_tv);
		passButton = (TextView) findViewById(R.id.order_pass);
		notPassButton = (TextView) findViewById(R.id.order_notpass);
		carTypeSpinner = (Spinner) findViewById(R.id.car_type);
		// The adapter shows typeNames, not carTypes, so the two must stay in the same order;
		// position 0 is the first name with id "61".
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.item_, typeNames);
		// 下拉样式
		arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		carTypeSpinner.setAdapter(arrayAdapter);
		carTypeSpinner.setOnItemSelectedListener(new CarTypeSelectedListener(this));
		passButton.setOnClickListener(new CarOrderManagerFirstClickListener(this));
		notPassButton.setOnClickListener(new CarOrderManagerSecondClickListener(this));

	}

	@Override
	public void initData()
	{
	}

	@Override
	public int getLayoutResId()
	{
		return R.layout.activity_car_manager;
	}

	// 初始化车辆类型列表
	@Override
	public void initImageFetcher()
	{
		// carType is reused for each new bean, which is filled and appended in turn, so only the
		// last one built stays in the field.
		carType = new CarTypeBean();
		carType.setType_int_id(typeIntIds[0]);
		carType.setType_name(typeNames[0]);
		carTypes.add(carType);
		carType = new CarTypeBean();
		carType.setType_int_id(typeIntIds[1]);
		carType.setType_name(typeNames[1]);
		carTypes.add(carType);
	}
}
