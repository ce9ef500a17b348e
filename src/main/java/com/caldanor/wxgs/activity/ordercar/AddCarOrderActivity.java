/*
 * Builds the car-use application form. initViews fills the applicant's department, name and
 * creation time from the stored user. It hands the editable fields to package-local listener and
 * watcher classes, each given this activity. Those helpers and onActivityResult write the
 * package-visible fields (department, times, destination, reason, approver).
 * loadDeptCarsAndDrivers and submitApply then serialize those fields as one JSON string under key
 * "arg0" for the car web service, and the replies go to AddCarOrderDriverDeptHandler and
 * AddCarOrderResultHandler.
 */
package com.caldanor.wxgs.activity.ordercar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.BaseActivity;
import com.caldanor.wxgs.bean.CarTypeBean;
import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.bean.user.UserBean;
import com.caldanor.wxgs.utils.SharedPreferencesManager;
import com.caldanor.wxgs.utils.timePicket.TimePickerShow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddCarOrderActivity extends BaseActivity
{
	private RelativeLayout			titleBar;	//标题栏
	private ImageView						backButton;	//返回按钮
	private TextView						titleText;	//标题文字
	private SharedPreferencesManager	prefsManager; // 本地用户信息存储对象
	private UserBean						userBean; // 用户Bean
	/**
	 * Package-visible, like the other fields below without a modifier, so the helper listeners in
	 * this package can read and update it.
	 */
	EditText	departmentEdit;// 调用车辆部门
	private EditText						userDepartmentEdit; // 用户所在部门
	private EditText						createTimeEdit; // 申请创建时间
	private EditText						applyerEdit; // 申请人
	EditText	usersEdit; // 用车人
	EditText	destinationEdit; // 目的地
	EditText	startTimeEdit; // 开始时间
	EditText	endTimeEdit; // 结束时间
	EditText	reasonEdit; // 用车原因
	private EditText						approverEdit; // 审批人
	private TextView						submitButton; // 提交按钮
	private String							createTime; // 创建时间
	TimePickerShow						startTimePicker; // 开始时间picker
	TimePickerShow						endTimePicker; // 结束时间picker
	@SuppressWarnings("unused")
	private ArrayList<CarTypeBean>	carTypes = new ArrayList<CarTypeBean>(); // 车辆类型信息列表
	/**
	 * Pattern gives minute precision (year-month-day hour:minute), and it is the format used for
	 * createTime, so seconds are never sent.
	 */
	private SimpleDateFormat			minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm"); // 分钟
	@SuppressWarnings("unused")
	private SimpleDateFormat			secondFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 秒
	String								sendDeptId; // 部门ID
	String								sendDeptName; // 部门名称
	String								carUserName;// 用车人
	String								destination; // 目的地
	String								useReason; // 用车原因
	String								deptExUserName; // 审批人名字
	String								deptExUserId; // 审批人ID
	/**
	 * Holds the members returned by the last successful pick; it is rebuilt from scratch on each
	 * result.
	 */
	ArrayList<DeptOrMemberBean>	selectedMembers	= new ArrayList<DeptOrMemberBean>(); // 已选联系人
	/**
	 * The two times start as empty strings rather than null, so a request built before a time is
	 * stored sends "" for them.
	 */
	String								startTime			= "";						// 开始时间
	String								endTime				= "";						//结束时间
	private List<DeptOrMemberBean>	memberList			= null; // 联系人信息列表


	@Override
	public void initViews(Context context, View view)
	{
		prefsManager = new SharedPreferencesManager(context);
		userBean = prefsManager.readUserBean();
		startTimePicker = new TimePickerShow(context);
		endTimePicker = new TimePickerShow(context);
		titleBar = (RelativeLayout) findViewById(R.id.actionbar);
		backButton = (ImageView) findViewById(R.id.back);
		titleText = (TextView) findViewById(R.id.middle_txt);
		titleText.setText("用车申请");
		backButton.setOnClickListener(new FinishClickListener(this)); // 返回关闭
		departmentEdit = (EditText) findViewById(R.id.department_tv);// 调用车辆部门
		departmentEdit.setOnClickListener(new AddCarOrderNoOpClickListener(this));
		userDepartmentEdit = (EditText) findViewById(R.id.user_depatment_tv);// 用户所在部门
		// userBean comes from local storage and is dereferenced directly, so a stored user must
		// exist before this screen opens.
		userDepartmentEdit.setText(userBean.getDept_name());
		createTimeEdit = (EditText) findViewById(R.id.create_time_tv);// 申请创建时间
		Date date = new Date();
		// The creation time is captured once, when the views are built; submitApply sends this
		// value, so a form left open for an hour still reports the time it was opened.
		createTime = minuteFormat.format(date);
		createTimeEdit.setText(createTime);
		applyerEdit = (EditText) findViewById(R.id.applyer_tv);// 申请人
		applyerEdit.setText(userBean.getUsername());
		usersEdit = (EditText) findViewById(R.id.users_tv);// 使用人
		destinationEdit = (EditText) findViewById(R.id.destination_tv);// 目的地
		startTimeEdit = (EditText) findViewById(R.id.starttime_tv);// 开始时间
		endTimeEdit = (EditText) findViewById(R.id.endtime_tv);// 结束时间
		reasonEdit = (EditText) findViewById(R.id.reason_tv);// 使用原因
		approverEdit = (EditText) findViewById(R.id.approver_tv);// 审批人
		// Each time field gets both a click listener and a text watcher, and both share this
		// activity as their state holder.
		startTimeEdit.setOnClickListener(new AddCarOrderStartTimeClickListener(this));
		startTimeEdit.addTextChangedListener(new AddCarOrderStartTimeWatcher(this));
		endTimeEdit.setOnClickListener(new AddCarOrderEndTimeClickListener(this));
		endTimeEdit.addTextChangedListener(new AddCarOrderEndTimeWatcher(this));
		approverEdit.setOnClickListener(new AddCarOrderContactClickListener(this));
		submitButton = (TextView) findViewById(R.id.order_submit);// 提交按钮
		submitButton.setOnClickListener(new AddCarOrderSubmitClickListener(this));
	}

	// 读取联系人信息
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		// Any other result leaves the current approver unchanged.
		if (resultCode == Activity.RESULT_OK)
			switch (requestCode)
			{
			// Only request code 117 is handled; any other code goes to the default branch and only
			// reaches the superclass call.
			case 117:
				if (intent != null)
				{
					// memberList is replaced with the returned list, which is null when the extra
					// is absent.
					memberList = ((ArrayList<DeptOrMemberBean>) intent.getSerializableExtra("memberBeanList"));
					// Cleared before copying so a second pick replaces the first instead of
					// appending; if the returned list is null or empty the selection ends empty
					// while the approver text and ids keep their earlier values.
					selectedMembers.clear();
					if (memberList != null)
					{
						for (int i = 0; i < memberList.size(); i++)
							selectedMembers.add(memberList.get(i));
					}
					if (!selectedMembers.isEmpty())
					{
						// Only the first selected member becomes the approver; with three members
						// picked, the other two stay in selectedMembers but are never sent.
						approverEdit.setText(selectedMembers.get(0).getName());
						deptExUserName = (selectedMembers.get(0).getName()); // 审批人
						deptExUserId = (selectedMembers.get(0).getId());// 审批人的ID
					}

				}
				break;
			default:
				break;
			}
		// The superclass is called for every result, handled or not.
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void initData()
	{
	}

	@Override
	public int getLayoutResId()
	{
		return R.layout.activity_add_car;
	}

	// 查询部门车辆及司机
	final void loadDeptCarsAndDrivers()
	{
		// dept_id comes from the stored user, not from the chosen sending department, and the time
		// window is whatever startTime and endTime hold at call time.
		Map<String, Object> map = new HashMap<String, Object>();
		JsonObject entity = new JsonObject();
		entity.addProperty("dept_id", userBean.getDept_id());
		entity.addProperty("start_time", startTime);
		entity.addProperty("end_time", endTime);
		map.put("arg0", entity.toString());
		runBackgroundTask(1, new AddCarOrderDriverDeptHandler(this), map, "/wxgsoa/webservice/CarWSService?wsdl",
				"getDeptCarsAndDrivers", "http://impl.ws.sbq.com/");
	}

	// 提交用车信息
	final void submitApply()
	{
		showWaitingDialog();
		Map<String, Object> params = new HashMap<String, Object>();
		JsonObject entity = new JsonObject();
		// The applicant is identified from the stored user; sendDeptId, sendDeptName, carUserName,
		// destination and useReason are not assigned anywhere in this class, so they hold null
		// unless a listener in the package has set them.
		entity.addProperty("member_int_id", userBean.getInt_id());
		entity.addProperty("send_dept_id", sendDeptId);
		entity.addProperty("send_dept_name", sendDeptName);
		entity.addProperty("apply_create_time", createTime);
		entity.addProperty("car_start_time", startTime);
		entity.addProperty("car_end_time", endTime);
		entity.addProperty("car_user_name", carUserName);
		entity.addProperty("destination", destination);
		entity.addProperty("use_reason", useReason);
		// Approver name and id are assigned together only in onActivityResult, so they either come
		// from the same pick or are both null.
		entity.addProperty("dept_ex_user_name", deptExUserName);
		entity.addProperty("dept_ex_user_id", deptExUserId);
		params.put("arg0", entity.toString());
		runBackgroundTask(1, new AddCarOrderResultHandler(this), params, "/wxgsoa/webservice/CarWSService?wsdl", "addApply",
				"http://impl.ws.sbq.com/");
	}

	@Override
	public void initImageFetcher()
	{
	}
}
