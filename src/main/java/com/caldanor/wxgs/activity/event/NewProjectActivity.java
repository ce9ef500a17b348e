/*
 * Collects the fields for a new project and sends them to the web service as a single JSON
 * request. The department and member fields are not typed in; picker screens return their results
 * through onActivityResult, which stores the ids in deptId, memberIds and linkMemberIds and writes
 * the display names into the edit texts. The status field is chosen from a single-choice dialog.
 * submitProject reads the form, validates it, and hands the JSON to runBackgroundTask, with
 * NewProjectHandler receiving the reply.
 */
package com.caldanor.wxgs.activity.event;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.BaseActivity;
import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.config.ApiConfig.ServerConfig;
import com.caldanor.wxgs.utils.SharedPreferencesManager;
import com.caldanor.wxgs.utils.ShowUtils;
import com.caldanor.wxgs.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

public class NewProjectActivity extends BaseActivity implements View.OnClickListener {
	private TextView titleText;
    private TextView saveText;
	private ImageView leftImage;

	private SharedPreferencesManager prefsManager;//用户登录信息
	
    private RelativeLayout deptLayout;//所属部门
    private RelativeLayout executorLayout;
    //项目信息
	private EditText projectNameEdit;
	private EditText deptEdit;
	private EditText managerEdit;
	private EditText executorEdit;
	private EditText contentEdit;
	private EditText customerEdit;
	private EditText customerTelEdit;
	private EditText companyNameEdit;
	private EditText companyAddressEdit;
	private DeptOrMemberBean selectedMember;//选中的成员

	//项目信息数据
	private String projectNameValue = "";
	private String deptNameValue = "";
	/**
	 * Holds the ids returned for the responsible person, joined by commas, and is sent as
	 * member_int_id.
	 */
	private String memberIds = "";//项目负责人id
	private String managerNameValue = "";
	private String linkMemberIds = "";//需要联系的成员ids,多个以逗号分隔
	private String executorNameValue = "";
	private String contentValue = "";
	private String customerValue = "";
	private String customerTelValue = "";
	private String companyNameValue = "";
	private String companyAddressValue = "";

	/**
	 * Set only by the department result (request code 109) and sent as dept_int_id; it stays empty
	 * until a department has been picked.
	 */
	private String deptId = "";//部门ID
	ArrayList<DeptOrMemberBean> singleMemberList = new ArrayList<>();//负责人
	ArrayList<DeptOrMemberBean> multiMemberList = new ArrayList<>();//要联系的成员
	TextView projectStatusText;//项目状态
	/**
	 * Given to Utils.getSelectPos so the status dialog opens with the current choice checked, and
	 * sent unchanged as the status field.
	 */
	String status = "0";//项目状态，默认为0
	@Override
	public void initViews(Context activity, View view) {
		leftImage = (ImageView) findViewById(R.id.left_image);
		titleText = (TextView) findViewById(R.id.middle_name);
		titleText.setTextSize(20f);
		titleText.setText("新建项目");
		saveText = (TextView) findViewById(R.id.right_txt);
		saveText.setText("保存");
		
		prefsManager = new SharedPreferencesManager(activity);

		deptLayout = (RelativeLayout) findViewById(R.id.dept_layout);
		executorLayout = (RelativeLayout) findViewById(R.id.executor_layout);
		deptLayout = (RelativeLayout) findViewById(R.id.dept_layout);
		
		projectNameEdit = (EditText) findViewById(R.id.project_name);
		projectStatusText = (TextView) findViewById(R.id.project_statu);//项目状态
		deptEdit = (EditText) findViewById(R.id.project_department);
		managerEdit = (EditText) findViewById(R.id.manager);
		executorEdit = (EditText) findViewById(R.id.executor);
		contentEdit = (EditText) findViewById(R.id.content_pro);
	    customerEdit = (EditText) findViewById(R.id.customer);
	    customerTelEdit = (EditText) findViewById(R.id.customer_tel);
		companyNameEdit = (EditText) findViewById(R.id.company_name);
		companyAddressEdit = (EditText) findViewById(R.id.company_adress);

		// These three fields only open pickers; their chosen values come back through
		// onActivityResult rather than from typing.
		deptEdit.setOnClickListener(new NewProjectDeptClickListener(this));
		managerEdit.setOnClickListener(new NewProjectSingleContactClickListener(this));
		executorEdit.setOnClickListener(new NewProjectMultiContactClickListener(this));
	}

	/**
	 * Uses leftImage and saveText, which initViews assigns, so it must run after initViews.
	 */
	@Override
	public void initData() {
		leftImage.setOnClickListener(new NewProjectBackClickListener(this));
		 saveText.setOnClickListener(new NewProjectHideInputClickListener(this));
		findViewById(R.id.project_statu_layout).setOnClickListener(this);

	}

	@Override
	public void initImageFetcher() {
		
	}
//获得结果回调并处理
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed picks are ignored, so all previously chosen ids and names stay as
		// they were.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 101://选择单个或者多个成员请求码
				selectedMember = (DeptOrMemberBean) data.getSerializableExtra("memberBean");
				// The picker hands back the "isSingleSelection" flag it was opened with.
				if(data.getBooleanExtra("isSingleSelection",true)){//单选
					singleMemberList = (ArrayList<DeptOrMemberBean>) data.getSerializableExtra("memberBeanList");
					StringBuffer stringBuffer = new StringBuffer();
					StringBuffer stringBufferShow = new StringBuffer();
					// Joins the ids with commas and leaves managerEdit holding the last member's
					// name. For example, ids 5 and 8 give "5,8". Because the assignment sits
					// inside the loop, an empty list leaves memberIds at its old value.
					for (int i = 0; i < singleMemberList.size(); i++) {
						if(i == singleMemberList.size() - 1){
							stringBuffer.append(singleMemberList.get(i).getId());
							managerEdit.setText(singleMemberList.get(i).getName());
						}else{
							stringBuffer.append(singleMemberList.get(i).getId()).append(",");
							managerEdit.setText(singleMemberList.get(i).getName());
						}
						memberIds = stringBuffer.toString();
					}
				}else {//多选
					// Joins both ids and names with commas. Members (3,"A") and (7,"B") give
					// linkMemberIds "3,7" and the display text "A,B". An empty list clears both.
					multiMemberList = (ArrayList<DeptOrMemberBean>) data.getSerializableExtra("memberBeanList");
					StringBuffer stringBuffer = new StringBuffer();
					StringBuffer stringBufferShow = new StringBuffer();
					for (int i = 0; i < multiMemberList.size(); i++) {
						if(i == multiMemberList.size() - 1){
							stringBuffer.append(multiMemberList.get(i).getId());
							stringBufferShow.append(multiMemberList.get(i).getName());
						}else {
							stringBuffer.append(multiMemberList.get(i).getId()).append(",");
							stringBufferShow.append(multiMemberList.get(i).getName()).append(",");
						}
					}

					linkMemberIds = stringBuffer.toString();
					executorEdit.setText(stringBufferShow.toString());
				}

				break;
			// Takes the department's display name and id from the result extras and stores the id
			// for the request.
			case 109://请求选中部门
				String name = data.getStringExtra("deptName");
				deptEdit.setText(name);
				deptId = data.getStringExtra("deptId");

			}
		}
	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_add_project;
	}
	/** 
	 * 提交项目给服务器
	 */
	final void submitProject(){
		//读取输入的信息并检查合法性
		projectNameValue = projectNameEdit.getText().toString();
		deptNameValue = deptEdit.getText().toString();
		managerNameValue = managerEdit.getText().toString();
		executorNameValue = executorEdit.getText().toString();
		contentValue = contentEdit.getText().toString();
		customerValue = customerEdit.getText().toString();
		customerTelValue = customerTelEdit.getText().toString().trim();
		companyNameValue = companyNameEdit.getText().toString();
		companyAddressValue = companyAddressEdit.getText().toString();
	
		// Only the first failed check shows a message, in this order: project name, department,
		// responsible person, then phone. The phone check applies only when a number was entered.
		if(TextUtils.isEmpty(projectNameValue)){
			ShowUtils.showToast("项目名称不能为空");
		}else if(TextUtils.isEmpty(deptNameValue)){
			ShowUtils.showToast("所属部门不能为空");
		}else if(TextUtils.isEmpty(managerNameValue)){
			ShowUtils.showToast("请选择责任人");
		}else if(!TextUtils.isEmpty(customerTelValue)&&!Pattern.compile("^1\\d{10}$").matcher(customerTelValue).matches()){
			Toast.makeText(this, "电话号码格式不对，请检查后出重新输入", Toast.LENGTH_SHORT).show();
		}else{
			// The waiting dialog is shown before the background call; closing it is left to the
			// response handler.
			showWaitingDialog();
			HashMap<String, Object> map = new HashMap<String, Object>();
			JsonObject params = new JsonObject();
			params.addProperty("project_name", projectNameEdit.getText().toString());
			params.addProperty("project_des",contentEdit.getText().toString());
			params.addProperty("client_company_name",companyNameEdit.getText().toString());
			params.addProperty("client_company_address",companyAddressEdit.getText().toString());
			params.addProperty("client_person_name",customerEdit.getText().toString());
			params.addProperty("client_person_phone",customerTelEdit.getText().toString());
			params.addProperty("member_int_id",memberIds);
			params.addProperty("dept_int_id",deptId);
			params.addProperty("create_memberid",prefsManager.readUserId().toString());
			params.addProperty("link_member_ids",linkMemberIds);
			params.addProperty("status",status);

			// The whole JSON object is sent as one string under the single argument key arg0.
			map.put("arg0", params.toString());
			
			String url = ServerConfig.WEB_SERVICE_URL;
			String methodName = "addProject";
			String nameSpace = "http://ws.service.example/";
			// Task id 0 is passed with the web-service method name and namespace, and
			// NewProjectHandler receives the result for this activity.
			runBackgroundTask(0, new NewProjectHandler(this), map, url, methodName, nameSpace);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.project_statu_layout://项目状态
				showProjectStatuDialog();
				break;
		}
	}

	/**
	 *	项目状态
	 */
	private void showProjectStatuDialog(){
		// Cancelling closes the dialog without changing status; a pick is handled by
		// NewProjectStatusDialogListener.
		new AlertDialog.Builder(this).setTitle("项目状态")
				.setSingleChoiceItems(Utils.projectStatusTxt, Utils.getSelectPos(status), new NewProjectStatusDialogListener(this))
				.setNegativeButton("取消", null)
				.show();
	}
}
