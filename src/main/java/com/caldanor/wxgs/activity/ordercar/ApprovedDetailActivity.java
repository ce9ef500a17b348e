/*
 * Shows the approval progress of one car-use record. initViews reads the record key from the
 * "int_id" intent extra and builds the title from the stored user's name and department.
 * loadDetail then asks the car web service's getCarSendDetail operation for that record through
 * ApprovedDetailDataHandler. showDetail renders the package-visible detail field as four stages
 * (application, department head, supervising leader, car assignment), each with a date, a coloured
 * status label and an icon, so it must run only after detail has been set.
 */
package com.caldanor.wxgs.activity.ordercar;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.BaseActivity;
import com.caldanor.wxgs.bean.car.CarSendDetailBean;
import com.caldanor.wxgs.bean.user.UserBean;
import com.caldanor.wxgs.utils.SharedPreferencesManager;

import java.util.HashMap;

public class ApprovedDetailActivity extends BaseActivity {

	private SharedPreferencesManager prefsManager; // 本地用户信息存储对象
	private UserBean userBean; // 用户Bean
	private LinearLayout titleBar; // 标题栏
	private ImageView backButton; // 返回按钮
	private TextView titleText; // 标题文字
	private TextView rightText; // 标题栏右侧文字

	private TextView applyDateText; // 申请时间
	private TextView applyTimeText; // 申请详细时间
	private TextView applyStatusText; // 申请状态信息
	private TextView deptDateText; // 部门审批时间
	private TextView deptTimeText; // 部门审批详细时间
	private TextView deptStatusText; // 部门审批状态信息
	private TextView managerDateText; // 分管领导审批时间
	private TextView managerTimeText; // 分管领导审批详细时间
	private TextView managerStatusText; // 分管领导审批状态信息
	private TextView assignDateText; // 派车时间
	private TextView assignTimeText; // 派车详细时间
	private TextView assignStatusText; // 派车状态信息
	private ImageView applyStatusImage; // 申请状态图标
	private ImageView deptStatusImage; // 部门审批状态图标
	private ImageView managerStatusImage; // 分管领导审核图标
	private ImageView assignStatusImage; // 派车状态图标

	private String intId = ""; // 用车记录主键ID
	CarSendDetailBean detail; // 用车详情信息变量
	private String username = ""; // 用户名
	private String deptName = ""; // 部门名

	/**
	 * Created at construction with this activity, before initViews runs, and attached to the back
	 * button in initTitleBar.
	 */
	private View.OnClickListener backListener = new ApprovedDetailCloseListener(this);// 返回关闭的监听

	@Override
	public void initViews(Context context, View view) {
		// A missing extra yields null, which loadDetail sends as the request argument unchanged.
		intId = this.getIntent().getStringExtra("int_id");
		prefsManager = new SharedPreferencesManager(context);
		userBean = prefsManager.readUserBean();
		// Name and department are read before initTitleBar because the title is built from them;
		// in the other order the title would show "()" from the empty defaults.
		username = userBean.getUsername();
		deptName = userBean.getDept_name();
		initTitleBar();
		applyDateText = (TextView) findViewById(R.id.apply_date_tv);
		applyTimeText = (TextView) findViewById(R.id.apply_time_tv);
		applyStatusText = (TextView) findViewById(R.id.apply_status_tv);
		deptDateText = (TextView) findViewById(R.id.deptment_date_tv);
		deptTimeText = (TextView) findViewById(R.id.deptment_time_tv);
		deptStatusText = (TextView) findViewById(R.id.deptment_status_tv);
		managerDateText = (TextView) findViewById(R.id.manager_date_tv);
		managerTimeText = (TextView) findViewById(R.id.manager_time_tv);
		managerStatusText = (TextView) findViewById(R.id.manager_status_tv);
		assignDateText = (TextView) findViewById(R.id.assign_date_tv);
		assignTimeText = (TextView) findViewById(R.id.assign_time_tv);
		assignStatusText = (TextView) findViewById(R.id.assign_status_tv);
		applyStatusImage = (ImageView) findViewById(R.id.apply_statu_img);
		deptStatusImage = (ImageView) findViewById(R.id.deptment_statu_img);
		managerStatusImage = (ImageView) findViewById(R.id.manager_statu_img);
		assignStatusImage = (ImageView) findViewById(R.id.assign_statu_img);
		loadDetail();
	}

	private void initTitleBar() {
		titleBar = (LinearLayout) findViewById(R.id.my_approved_mume);
		// The back, title and right views are looked up inside the title bar layout rather than
		// the whole window, so these ids resolve to the title bar's own children.
		backButton = (ImageView) titleBar.findViewById(R.id.back);
		titleText = (TextView) titleBar.findViewById(R.id.middle_txt);
		rightText = (TextView) titleBar.findViewById(R.id.right_txt);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(backListener);
		titleText.setText(username + "(" + deptName + ")");
		titleText.setVisibility(View.VISIBLE);
		rightText.setVisibility(View.GONE);
	}

	private void loadDetail() {
		showWaitingDialog();
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The service takes the bare record key as "arg0", unlike the JSON strings sent by the
		// other screens in this package.
		params.put("arg0", intId);
		runBackgroundTask(0,
				new ApprovedDetailDataHandler(this), params,
				"/wxgsoa/webservice/CarWSService?wsdl", "getCarSendDetail",
				"http://impl.ws.sbq.com/");
	}

	@Override
	public void initData() {

	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_approved;
	}

	protected void showDetail() {
		// The application stage is always drawn as done, green with the success icon, whatever the
		// detail holds; applyStatusText keeps its layout text.
		applyDateText.setText(detail.getApply_create_time());
		applyStatusText.setTextColor(this.getResources().getColor(R.color.green));
		applyStatusImage.setBackgroundDrawable(this.getResources().getDrawable(
				R.drawable.order_success));
		// The getter is compared with equals before the empty check, so it must not return null;
		// both the literal text "null" and an empty string blank the date, and any other value is
		// shown as is.
		if (detail.getDept_ex_time().equals("null")
				|| TextUtils.isEmpty(detail.getDept_ex_time())) {
			deptDateText.setText("");
		} else {
			deptDateText.setText(detail.getDept_ex_time());
		}
		// Status "0" means pending (grey, placeholder icon), "1" approved (green) and "2" rejected
		// (red, but with the same success icon); any other value leaves the icon and label as the
		// layout set them.
		if (detail.getDept_ex_status().equals("0")) {
			deptStatusImage.setBackgroundDrawable(this.getResources()
					.getDrawable(R.drawable.avatar_nobody));
			deptStatusText.setTextColor(this.getResources().getColor(
					R.color.gray_text));
			deptStatusText.setText("部门领导审批");
		} else if (detail.getDept_ex_status().equals("1")) {
			deptStatusImage.setBackgroundDrawable(this.getResources()
					.getDrawable(R.drawable.order_success));
			deptStatusText.setTextColor(this.getResources().getColor(
					R.color.green));
			deptStatusText.setText("部门审核同意");
		} else if (detail.getDept_ex_status().equals("2")) {
			deptStatusImage.setBackgroundDrawable(this.getResources()
					.getDrawable(R.drawable.order_success));
			deptStatusText.setTextColor(this.getResources().getColor(R.color.red));
			deptStatusText.setText("部门审核驳回");
		}
		if (detail.getLast_ex_time().equals("null")
				|| TextUtils.isEmpty(detail.getLast_ex_time())) {
			managerDateText.setText("");
		} else {
			managerDateText.setText(detail.getLast_ex_time());
		}
		// The supervising-leader stage uses the same three codes, colours and icons as the
		// department stage, with its own labels.
		if (detail.getLast_ex_status().equals("0")) {
			managerStatusImage.setBackgroundDrawable(this
					.getResources().getDrawable(R.drawable.avatar_nobody));
			managerStatusText.setTextColor(this
					.getResources().getColor(R.color.gray_text));
			managerStatusText.setText("分管领导审批");
		} else if (detail.getLast_ex_status().equals("1")) {
			managerStatusImage.setBackgroundDrawable(this
					.getResources().getDrawable(R.drawable.order_success));
			managerStatusText.setTextColor(this
					.getResources().getColor(R.color.green));
			managerStatusText.setText("分管领导审核同意");
		} else if (detail.getLast_ex_status().equals("2")) {
			managerStatusImage.setBackgroundDrawable(this
					.getResources().getDrawable(R.drawable.order_success));
			managerStatusText.setTextColor(this
					.getResources().getColor(R.color.red));
			managerStatusText.setText("分管领导审核驳回");
		}
		if (detail.getDirector_ex_time().equals("null")
				|| TextUtils.isEmpty(detail.getDirector_ex_time())) {
			assignDateText.setText("");
		} else {
			assignDateText.setText(detail.getDirector_ex_time());
		}
		// For assignment, "0" and "1" share the same label and differ only in colour and icon,
		// while "2" replaces the label with the final-rejection text.
		if (detail.getDirector_ex_status().equals("0")) {
			assignStatusImage.setBackgroundDrawable(this.getResources()
					.getDrawable(R.drawable.avatar_nobody));
			assignStatusText.setTextColor(this.getResources().getColor(
					R.color.gray_text));
			assignStatusText.setText("派车");
		} else if (detail.getDirector_ex_status().equals("1")) {
			assignStatusImage.setBackgroundDrawable(this.getResources()
					.getDrawable(R.drawable.order_success));
			assignStatusText.setTextColor(this.getResources().getColor(
					R.color.green));
			assignStatusText.setText("派车");
		} else if (detail.getDirector_ex_status().equals("2")) {
			assignStatusImage.setBackgroundDrawable(this.getResources()
					.getDrawable(R.drawable.order_success));
			assignStatusText.setTextColor(this
					.getResources().getColor(R.color.red));
			assignStatusText.setText("最终审核驳回");
		}
	}

	@Override
	public void initImageFetcher() {

	}

}
