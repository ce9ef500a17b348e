/*
 * Shows the departments and people directly under one department and lets the user drill down,
 * call or send a text. initViews reads the fatherId and title extras. initImageFetcher binds a
 * DeptAdapter over deptList and then calls loadDeptsAndUsers, whose web-service reply is handed to
 * DeptInfoHandler. Tapping a "dept" row opens a new instance for that child id. The call and
 * message buttons first open AlertDialog for a result carrying the row position. onActivityResult
 * then uses request code 1 to dial and 2 to open the SMS composer for that row's mobile number.
 */
package com.caldanor.wxgs.activity.contact;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.BaseActivity;
import com.caldanor.wxgs.activity.chat.AlertDialog;
import com.caldanor.wxgs.bean.DeptInfoBean.DeptBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CompanyActivity extends BaseActivity implements OnClickListener,ItemClickCallback{
	private View backView;
	private TextView titleView;
	private String fatherId;
	private String title;
	EditText queryInput;
	ImageButton clearButton;
	private ListView listView;
	private InputMethodManager inputManager;
	DeptAdapter adapter;
	/**
	 * Backing list shared with the adapter; positions from row clicks and from dialog results
	 * index into it.
	 */
	List<DeptBean> deptList = new ArrayList<DeptBean>();
	String returnCode;
	String description;

	/**
	 * Sends one request whose single argument arg0 is a JSON string; for fatherId "12" it is
	 * {"dept_int_id":"12","name":""}. The reply goes to DeptInfoHandler under task id 0.
	 */
	@SuppressLint("HandlerLeak")
	protected void loadDeptsAndUsers() {
		showLoading();
		HashMap<String, Object> params = new HashMap<String, Object>();
		JsonObject data = new JsonObject();
		data.addProperty("dept_int_id", fatherId);
		data.addProperty("name", "");
		params.put("arg0", data.toString());
		runBackgroundTask(0, new DeptInfoHandler(this), params,
				"/wxgsoa/webservice/PhoneWSService?wsdl", "getDeptsUsersById", "http://impl.ws.sbq.com/");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_icon:
			back();
			break;

		default:
			break;
		}
	}

	private void back() {
		this.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result code, such as a cancelled dialog, does nothing. The position comes back
		// in the result extras, so the chosen row is looked up again here.
		if (resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			int position = bundle.getInt("position");
			DeptBean user = deptList.get(position);
			switch (requestCode) {
			case 1:
				// ACTION_CALL places the call directly instead of opening the dialer with the
				// number filled in.
				startActivity(new Intent("android.intent.action.CALL",
						Uri.parse("tel:" + user.getMobile())));
				break;
			case 2:
				startActivity(new Intent(
						"android.intent.action.SENDTO", Uri.parse("smsto:"
								+ user.getMobile())));
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	public void onClick(View v, View parent, int position, int resId) {
		DeptBean user = deptList.get(position);
		String mobile = user.getMobile();
		String deptName = user.getName();
		// Null, empty or whitespace-only mobile numbers stop both actions before any dialog opens.
		if (mobile == null || mobile.trim().equals("")) {
			Toast.makeText(CompanyActivity.this, "该人员无法使用该功能!",
					Toast.LENGTH_SHORT).show();
			return;
		}
		switch (resId) {
		case R.id.call:
			// Request codes 1 and 2 match the cases in onActivityResult, and the position extra is
			// what lets that method find the row again.
			startActivityForResult(new Intent(CompanyActivity.this,
					AlertDialog.class)
					.putExtra("titleIsCancel", true)
					.putExtra("msg",
							"确定拨打【" + deptName + "】的电话吗？")
					.putExtra("position", position)
					.putExtra("cancel", true), 1);
			break;
		case R.id.message:
			startActivityForResult(new Intent(CompanyActivity.this,
					AlertDialog.class)
					.putExtra("titleIsCancel", true)
					.putExtra("msg",
							"确定发送短信给【" + deptName
									+ "】吗？")
					.putExtra("position", position)
					.putExtra("cancel", true), 2);
			break;
		default:
			break;
		}
	}

	void hideSoftInput() {
		// Skips the call when the window's soft input mode is already hidden or nothing has focus,
		// because the window token comes from the focused view.
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if(getCurrentFocus() != null)
			inputManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	@Override
	public void initViews(Context context, View toucherRoot) {
		// The launching intent must carry extras, as getExtras() is dereferenced directly;
		// fatherId drives the request and title the header.
		fatherId = getIntent().getExtras().getString("fatherId");
		title = getIntent().getExtras().getString("title");
		backView = findViewById(R.id.left_icon);
		backView.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.middle_txt);
		titleView.setText(title);
		// Keeps the keyboard closed when the page opens even though a search field is present.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		listView = (ListView) findViewById(R.id.list);
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		queryInput = (EditText) findViewById(R.id.query);
		queryInput.setHint(R.string.search);
		clearButton = (ImageButton) findViewById(R.id.search_clear);
	}

	@Override
	public void initData() {
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				DeptBean user = deptList.get(position);
				String deptName = user.getName();
				// Type "dept" opens another CompanyActivity for that sub-department, using its id as
				// fatherId. The title falls back to "通讯录" when the name is empty. Any other type
				// only shows a toast.
				if("dept".equals(user.getType())){
					Intent intent = new Intent(CompanyActivity.this, CompanyActivity.class);
					intent.putExtra("title", TextUtils.isEmpty(deptName)?"通讯录":deptName);
					intent.putExtra("fatherId", user.getId());
					startActivity(intent);
				}else{
					Toast.makeText(CompanyActivity.this, "该人员无法查看!",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		queryInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Uses adapter, which exists only after initImageFetcher has run. Each edit
				// refilters the list by the full current text.
				adapter.getFilter().filter(s);
			}
		});

		clearButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the text fires afterTextChanged, which refilters with an empty query.
				queryInput.getText().clear();
				hideSoftInput();
			}
		});
	}
	
	@Override
	public void initImageFetcher() {
		imageLoader = new com.android.bitmapfun.m(this);
		imageLoader.a(this);
		// The adapter needs listView from initViews, and loading starts only after the adapter is
		// attached to the list.
		adapter = new DeptAdapter(this, R.layout.row_contact, deptList, null, this);
		listView.setAdapter(adapter);
		loadDeptsAndUsers();
	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_company;
	}
}
