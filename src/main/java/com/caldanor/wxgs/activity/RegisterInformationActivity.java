/*
 * Second registration step: collects name, department, work nature and an optional email for the
 * phone number and password passed in as extras, then submits the registration. The department
 * comes back from DeptInformationActivity under request code 109. The work-nature list is
 * requested in initViews and chosen in a multi-choice dialog whose listeners receive this
 * activity. commit_audit validates the fields in order and calls submitRegister, which MD5-hashes
 * the password and sends a RegisterBean as JSON; the outcome goes to RegisterSubmitHandler.
 */
package com.caldanor.wxgs.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.caldanor.wxgs.R;
import com.caldanor.wxgs.bean.RegisterBean;
import com.caldanor.wxgs.bean.WorkNatureBean;
import com.caldanor.wxgs.utils.MD5Util;
import com.caldanor.wxgs.utils.ShowUtils;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterInformationActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout titleBar;
	private ImageView leftImage;
	private TextView middleName;
	private TextView rightTitle;

	private EditText nameInput;
	private RelativeLayout deptLayout;
	private EditText deptInput;
	private ImageView deptButton;
	EditText natureInput;
	private EditText emailInput;
	private Button commitButton;

	private String name;
	private String deptName;
	private String natureName;
	private String email;

	private String phone;
	private String password;

	/**
	 * Set only from the department picker's result. This id is what the request carries, while
	 * deptInput holds only the displayed name.
	 */
	private String deptId;
	String[] natureNames;
	String[] natureIds;
	ArrayList<WorkNatureBean> workNatures;
	boolean[] natureChecked = null;
	/**
	 * Starts empty and is the value submitted as the nature field. The text in natureInput only
	 * decides whether submission is allowed.
	 */
	String selectedNature = "";// 标记所选择的工作性质

	String returnCode;
	String description;
	/**
	 * Passed to showDialog and matched by case 1 in onCreateDialog.
	 */
	private final int dialogId = 1;

	@Override
	public void initViews(Context context, View rootView) {
		// The caller must supply the "password" and "phoneNumber" extras. Both are kept for
		// submitRegister and never shown in a view.
		Bundle bundle = getIntent().getExtras();
		password = bundle.getString("password");
		phone = bundle.getString("phoneNumber");

		initTitleBar();

		nameInput = (EditText) findViewById(R.id.name);
		nameInput.setOnClickListener(this);
		deptLayout = (RelativeLayout) findViewById(R.id.select_dept);
		deptLayout.setOnClickListener(this);
		deptInput = (EditText) findViewById(R.id.dept);
		deptInput.setOnClickListener(this);
		deptButton = (ImageView) findViewById(R.id.set_dept);
		deptButton.setOnClickListener(this);

		natureInput = (EditText) findViewById(R.id.employment_type);
		natureInput.setOnClickListener(this);
		emailInput = (EditText) findViewById(R.id.email_adress);
		commitButton = (Button) findViewById(R.id.commit_audit);
		commitButton.setOnClickListener(this);
		// Started here, so the nature choices can arrive while the user fills in the other fields.
		loadWorkNatures();
	}

	private void initTitleBar() {
		titleBar = (RelativeLayout) findViewById(R.id.register_information_mume);
		leftImage = (ImageView) titleBar.findViewById(R.id.left_image);
		middleName = (TextView) titleBar.findViewById(R.id.middle_name);
		rightTitle = (TextView) titleBar.findViewById(R.id.right_title);
		leftImage.setOnClickListener(this);
		middleName.setText(getResources().getString(R.string.detail_information));
		rightTitle.setVisibility(View.GONE);
	}

	@Override
	public void initData() {
	}

	@Override
	public void initImageFetcher() {
	}

	@Override
	public int getLayoutResId() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		return R.layout.activity_register_information;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_image:
			finish();
			break;
		case R.id.select_dept:
		case R.id.dept:
		case R.id.set_dept:

			// Request code 109 is matched in onActivityResult, which copies the returned deptName
			// and deptId.
			startActivityForResult(new Intent(this, DeptInformationActivity.class), 109);

			break;
		case R.id.employment_type:// 点击选择工作性质
			if (natureNames.length < 1) {
				ShowUtils.showToast("获取部门信息失败！");
			} else {
				showDialog(dialogId);
			}
			break;
		case R.id.commit_audit:
			name = nameInput.getText().toString().trim();
			deptName = deptInput.getText().toString().trim();
			natureName = natureInput.getText().toString().trim();
			email = emailInput.getText().toString().trim();
			// Checks run in the order name, department, nature, and the first empty one shows a
			// toast and stops. An empty email is allowed and submits at once; a non-empty one must
			// match the pattern.
			if (TextUtils.isEmpty(name)) {
				Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
				return;
			} else if (TextUtils.isEmpty(deptName)) {
				Toast.makeText(this, "请选择部门", Toast.LENGTH_SHORT).show();
				return;
			} else if (TextUtils.isEmpty(natureName)) {
				Toast.makeText(this, "请输入工作性质", Toast.LENGTH_SHORT).show();
				return;
			} else {
				if (!TextUtils.isEmpty(email)) {
					// 邮箱地址格式验证
					Pattern p = Pattern.compile("^([a-zA-Z0-9]*[-_]?[a-zA-Z0-9]+)*@([a-zA-Z0-9]*[-_]?[a-zA-Z0-9]+)+[\\.][A-Za-z]{2,3}([\\.][A-Za-z]{2})?$");
					Matcher m = p.matcher(email);

					if (m.matches()) {// 邮箱地址格式正确
						submitRegister();
					} else {
						Toast.makeText(this, "邮箱地址格式不对，请检查后出重新输入", Toast.LENGTH_SHORT).show();
						emailInput.requestFocus();
					}
				} else {
					submitRegister();
				}
			}
			break;
		}
	}

	/**
	 * 创建工作性质选择对话框
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// Managed dialogs call onCreateDialog only the first time an id is shown and reuse the
		// result after that. So natureChecked and the item list are fixed when the dialog first
		// opens.
		AlertDialog dialog = null;
		switch (id) {
		case 1:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			natureChecked = new boolean[natureNames.length];
			for (int i = 0; i < natureNames.length; i++) {
				natureChecked[i] = false;
			}
			// 设置对话框标题
			builder.setTitle(getResources().getString(R.string.work_nature_str));
			// 设置多选选项
			WorkNatureMultiChoiceListener workNatureMultiChoiceListener = new WorkNatureMultiChoiceListener(this);
			// natureChecked gives the builder its initial check state, one entry per name in
			// natureNames.
			builder.setMultiChoiceItems(natureNames, natureChecked, workNatureMultiChoiceListener);
			// 为对话框设置一个“确定”按钮
			builder.setPositiveButton("确定", new WorkNatureConfirmListener(this));
			dialog = builder.create();
			break;

		default:
			break;
		}
		return dialog;
	}

	/**
	 * 获取工作性质列表
	 */
	public void loadWorkNatures() {
		showLoading();
		HashMap<String, Object> params = new HashMap<String, Object>();
		runBackgroundTask(0, new WorkNatureLoadHandler(this), params, "/wxgsoa/webservice/MemberWSService?wsdl", "getNature", "http://ws.oa-server.example/");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result under code 109 updates the department; other codes are ignored.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 109:
				String name = data.getStringExtra("deptName");
				deptInput.setText(name);
				deptId = data.getStringExtra("deptId");
				break;
			}

		}
	}

	/***
	 * 注册提交
	 */
	private void submitRegister() {
		showLoading();
		HashMap<String, Object> params = new HashMap<String, Object>();
		RegisterBean bean = new RegisterBean();
		bean.setName(name);
		try {
			// The password is sent as its MD5 hash. If the algorithm is unavailable, the method
			// returns without sending a request.
			bean.setPassword(MD5Util.Md5(password));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return;
		}
		bean.setMobile(phone);
		bean.setDept_id(deptId);
		bean.setNature(selectedNature);
		bean.setEmail(email);
		// The whole bean goes as JSON in arg0 to the register operation.
		params.put("arg0", bean.toJson());
		runBackgroundTask(0, new RegisterSubmitHandler(this), params, "/wxgsoa/webservice/MemberWSService?wsdl", "register", "http://ws.oa-server.example/");
	}

}
