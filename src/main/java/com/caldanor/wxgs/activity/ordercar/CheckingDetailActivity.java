/*
 * Lets a department approver review a pending car order and either approve it with a chosen car
 * type or reject it. initViews reads the order id and order bean from the Intent and the signed-in
 * user from preferences, then builds the title bar, the type spinner and two action buttons. It
 * then fires two SOAP calls: one for the department's cars and drivers in the order's time window,
 * and one for the order's detail. Each call names its own handler class, and showSendDetail copies
 * sendDetail into the form fields. Approve and reject each show the waiting dialog and then send
 * the order id with a status code.
 */
package com.caldanor.wxgs.activity.ordercar;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.BaseActivity;
import com.caldanor.wxgs.bean.CarOrderInfoBean;
import com.caldanor.wxgs.bean.CarTypeBean;
import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.bean.car.CarSendDetailBean;
import com.caldanor.wxgs.bean.user.UserBean;
import com.caldanor.wxgs.utils.SharedPreferencesManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CheckingDetailActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {
	EditText departmentEdit;
	private EditText userDepartmentEdit;
	private EditText createTimeEdit;
	private ArrayList<CarTypeBean> carTypes = new ArrayList<CarTypeBean>();
	private SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private EditText applyerEdit;
	private EditText usersEdit;
	private EditText destinationEdit;
	private EditText startTimeEdit;
	private EditText endTimeEdit;
	private EditText reasonEdit;
	private LinearLayout titleLayout;
	private ImageView backButton;
	private TextView titleText;
	private TextView rightText;

	private ArrayList<DeptOrMemberBean> deptOrMembers = new ArrayList<DeptOrMemberBean>();

	/**
	 * Must be set before showSendDetail runs, since that method dereferences it for every field.
	 */
	CarSendDetailBean sendDetail;
	String sendDeptId = "";
	String sendDeptName = "";
	String unusedTextE;
	String unusedTextF;
	private Spinner carTypeSpinner;
	private TextView passView;
	private TextView rejectView;
	private SharedPreferencesManager preferences;
	private UserBean user;
	private String orderId = "";
	private String username = "";
	private String deptName = "";
	private CarOrderInfoBean orderInfo;

	@Override
	public void initViews(Context context, View view) {
		// orderId drives the detail, approve and reject calls; orderInfo supplies the start and
		// end times for the cars-and-drivers query.
		orderId = getIntent().getStringExtra("int_id");
		orderInfo = (CarOrderInfoBean) getIntent().getSerializableExtra("mBean");

		preferences = new SharedPreferencesManager(context);
		user = preferences.readUserBean();
		// username and deptName are read here because initTitleBar, called next, builds the title
		// from them.
		username = user.getUsername();
		deptName = user.getDept_name();

		initTitleBar();

		// carTypeList must be filled before the adapter below is built over it.
		fillCarTypes();
		departmentEdit = (EditText) findViewById(R.id.department_tv);
		userDepartmentEdit = (EditText) findViewById(R.id.user_depatment_tv);
		createTimeEdit = (EditText) findViewById(R.id.create_time_tv);
		applyerEdit = (EditText) findViewById(R.id.applyer_tv);
		usersEdit = (EditText) findViewById(R.id.users_tv);
		destinationEdit = (EditText) findViewById(R.id.destination_tv);
		startTimeEdit = (EditText) findViewById(R.id.starttime_tv);
		endTimeEdit = (EditText) findViewById(R.id.endtime_tv);
		reasonEdit = (EditText) findViewById(R.id.reason_tv);
		carTypeSpinner = (Spinner) findViewById(R.id.car_type);

		carTypeAdapter = new ArrayAdapter(this, R.layout.my_simple_spinner_self_item, carTypeList);

		carTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		carTypeSpinner.setAdapter(carTypeAdapter);
		carTypeSpinner.setOnItemSelectedListener(this);

		passView = (TextView) findViewById(R.id.order_pass);
		rejectView = (TextView) findViewById(R.id.order_reject);

		passView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showWaitingDialog();
				submitApproval();
			}
		});

		rejectView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showWaitingDialog();
				reject();
			}
		});
		loadDeptCarsAndDrivers();
		loadCarSendDetail();
	}

	/**
	 * Approval posts status "2" to deptExAgree, together with the spinner's current type code and
	 * name and the approver's name and id.
	 */
	protected void submitApproval() {
		java.util.Map<String, Object> argsData = new HashMap<String, Object>();
		JsonObject body = new JsonObject();
		body.addProperty("int_id", orderId);
		body.addProperty("status", "2");
		body.addProperty("dept_ex_use_car_type_code", selectedTypeCode);
		body.addProperty("dept_ex_use_car_type_name", selectedTypeName);
		body.addProperty("director_user_name", user.getUsername());
		body.addProperty("director_user_id", user.getInt_id());
		argsData.put("arg0", body.toString());
		executeRequest(1, new CheckingResultToastHandler(this), argsData, "/wxgsoa/webservice/CarWSService?wsdl",
				"deptExAgree", "http://impl.ws.sbq.com/");
	}

	/**
	 * Rejection sends only the order id and status "3", through otherEx, with a different handler
	 * than approval.
	 */
	protected void reject() {
		java.util.Map<String, Object> argsData = new HashMap<String, Object>();
		JsonObject body = new JsonObject();
		body.addProperty("int_id", orderId);
		body.addProperty("status", "3");
		argsData.put("arg0", body.toString());
		executeRequest(1, new CheckingResultHandler(this), argsData, "/wxgsoa/webservice/CarWSService?wsdl",
				"otherEx", "http://impl.ws.sbq.com/");
	}

	/**
	 * carTypeNames and carTypeCodes are parallel arrays, and the spinner position indexes both.
	 */
	private String[] carTypeNames = { "执法执勤用车", "应急用车", "机要用车" };
	private String[] carTypeCodes = { "1", "2", "3" };
	/**
	 * These field initializers run at construction, before initViews, so the lists and arrays
	 * exist when fillCarTypes and the adapter use them.
	 */
	private List<String> carTypeList = new ArrayList<String>();
	private ArrayAdapter carTypeAdapter = null;
	private String selectedTypeCode = "执法执勤用车";
	private String selectedTypeName = "1";

	private void fillCarTypes() {
		for (int i = 0; i < carTypeNames.length; i++) {
			carTypeList.add(carTypeNames[i]);
		}
	}

	/**
	 * Position 1, for example, yields name "应急用车" and code "2"; adding a type means extending both
	 * arrays at the same index.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		selectedTypeName = (String) carTypeAdapter.getItem(position);
		selectedTypeCode = carTypeCodes[position];
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_checking_car;
	}

	@Override
	public void initData() {

	}

	@Override
	public void initImageFetcher() {

	}

	/**
	 * Asks for the cars and drivers of this user's department between the order's start and end
	 * times, so it needs orderInfo from the Intent.
	 */
	private void loadDeptCarsAndDrivers() {
		java.util.Map<String, Object> argsData = new HashMap<String, Object>();
		JsonObject body = new JsonObject();
		body.addProperty("dept_id", user.getDept_id());
		body.addProperty("start_time", orderInfo.getCar_start_time());
		body.addProperty("end_time", orderInfo.getCar_end_time());
		argsData.put("arg0", body.toString());
		executeRequest(1, new CheckingCarDriverListHandler(this), argsData, "/wxgsoa/webservice/CarWSService?wsdl",
				"getDeptCarsAndDrivers", "http://impl.ws.sbq.com/");
	}

	/**
	 * Unlike the other calls, arg0 here is the bare order id string, not a JSON object.
	 */
	private void loadCarSendDetail() {
		this.showWaitingDialog();
		HashMap<String, Object> arg = new HashMap<String, Object>();
		arg.put("arg0", orderId);
		executeRequest(0, new CheckingDetailLoadHandler(this), arg, "/wxgsoa/webservice/CarWSService?wsdl",
				"getCarSendDetail", "http://impl.ws.sbq.com/");
	}

	/**
	 * Built at construction, so it is ready when initTitleBar attaches it to the back button.
	 */
	private View.OnClickListener backListener = new View.OnClickListener() {
		public void onClick(View arg0) {
			CheckingDetailActivity.this.finish();
		}
	};

	/**
	 * Copies nine fields from sendDetail into the EditTexts; it must run on the main thread
	 * because it touches views.
	 */
	protected void showSendDetail() {
		departmentEdit.setText(sendDetail.getSend_dept_name());
		userDepartmentEdit.setText(sendDetail.getUse_dept_name());
		createTimeEdit.setText(sendDetail.getApply_create_time());
		applyerEdit.setText(sendDetail.getApply_user_name());
		usersEdit.setText(sendDetail.getCar_user_name());
		destinationEdit.setText(sendDetail.getDestination());
		startTimeEdit.setText(sendDetail.getCar_start_time());
		endTimeEdit.setText(sendDetail.getCar_end_time());
		reasonEdit.setText(sendDetail.getUse_reason());
	}

	/**
	 * The title reads username(deptName), e.g. user u1 in department D1 shows "u1(D1)"; the
	 * right-hand text is hidden.
	 */
	private void initTitleBar() {
		titleLayout = (LinearLayout) findViewById(R.id.my_checking_mume);
		backButton = (ImageView) titleLayout.findViewById(R.id.back);
		titleText = (TextView) titleLayout.findViewById(R.id.middle_txt);
		rightText = (TextView) titleLayout.findViewById(R.id.right_txt);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(backListener);
		titleText.setText(username + "(" + deptName + ")");
		titleText.setVisibility(View.VISIBLE);
		rightText.setVisibility(View.GONE);
	}
}
