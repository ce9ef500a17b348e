/*
 * Lists the sub-departments of the department id passed as "fatherId", titled by the "title"
 * extra. initImageFetcher sets up the adapter and first tries a department response cached in
 * preferences, keeping only rows whose parent id matches. With no cache, it calls the getDeptList
 * web service, whose reply goes to DepartmentResponseHandler; the right-hand title button forces
 * the same reload. allDepartments holds every parsed department, and departments holds only the
 * ones shown.
 */
package com.caldanor.wxgs.activity.contact;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.android.bitmapfun.m;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.BaseActivity;
import com.caldanor.wxgs.bean.contact.DepartmentBean;
import com.caldanor.wxgs.config.ApiConfig;
import com.caldanor.wxgs.utils.DataSharedPreferencesManager;
import com.caldanor.wxgs.utils.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DepartmentActivity extends BaseActivity implements
		View.OnClickListener, ItemClickCallback {

	String fatherId;
	EditText searchEdit;
	ImageButton clearButton;
	private TextView middleText;
	private View backView;
	private String title;

	List<DepartmentBean> departments = new ArrayList<DepartmentBean>();
	List<DepartmentBean> allDepartments = new ArrayList<DepartmentBean>();
	private ListView contactList;
	private InputMethodManager inputMethodManager;
	DepartmentAdapter adapter;

	@Override
	public int getLayoutResId() {
		return R.layout.activity_company;
	}

	@Override
	public void initViews(Context mContext, View parentView) {
		// getExtras() must be non-null, so this screen has to be started with both extras set.
		fatherId = getIntent().getExtras().getString("fatherId");
		title = getIntent().getExtras().getString("title");
		backView = findViewById(R.id.left_icon);
		backView.setOnClickListener(this);
		middleText = (TextView) findViewById(R.id.middle_txt);
		middleText.setText(title);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		contactList = (ListView) findViewById(R.id.list);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		searchEdit = ((EditText) findViewById(R.id.query));
		searchEdit.setHint(R.string.search);
		clearButton = (ImageButton) findViewById(R.id.search_clear);

	}

	@Override
	public void initData() {
		contactList.setOnItemClickListener(new DepartmentItemClickListener(this));
		searchEdit
				.addTextChangedListener(new DepartmentSearchTextWatcher(this));
		clearButton.setOnClickListener(new DepartmentClearSearchClickListener(this));
		findViewById(R.id.right_txt).setOnClickListener(this);

	}

	@Override
	public void initImageFetcher() {
		imageLoader = new m(this);
		imageLoader.a(this);
		adapter = new DepartmentAdapter(this, R.layout.depart_row, departments,
				null, this);
		contactList.setAdapter(adapter);
		DataSharedPreferencesManager dataSharedPrf = new DataSharedPreferencesManager(
				context);
		String returnRes = dataSharedPrf.readREQUEST_NAME_Dep();
		// An empty or missing cache shows the waiting dialog and loads from the server instead.
		if (TextUtils.isEmpty(returnRes)) {
			showWaitingDialog();
			loadDepartments();
		} else {
			try {
				// 正常逻辑
				JSONObject resultJson = new JSONObject(returnRes);
				// optInt yields 0 when returnCode is absent, so a reply without that key is parsed
				// like a success. Any other code leaves the list unchanged.
				int returnCode = resultJson.optInt("returnCode");
				if (returnCode == 0) {
					JSONArray array = resultJson.getJSONArray("result");
					for (int i = 0; i < array.length(); i++) {
						DepartmentBean ub = new DepartmentBean();
						ub = (DepartmentBean) JsonUtil.parseJsonToBean(array.getJSONObject(i),
								DepartmentBean.class);
						allDepartments.add(ub);
					}
					departments.clear();
					// Example: with fatherId "1" and parsed parent ids "1", "1" and "5", two rows
					// are shown while all three stay in allDepartments.
					for (DepartmentBean dep : allDepartments) {

						if (fatherId.equals(dep.getParent_id())) {
							departments.add(dep);
						}
					}
					adapter.notifyDataSetChanged();
				}
			} catch (Exception e) {
				// Malformed cached JSON falls back to a server load, without the waiting dialog.
				loadDepartments();

			}

			// Only when a cache was present is DepartmentRefreshRunnable posted, to run after 4000
			// ms on this thread's looper.
			Handler handler = new Handler();
			handler.postDelayed(new DepartmentRefreshRunnable(this), 4000);
		}

	}

	@Override
	public void onClick(View v, View view, int parentPosition,
			int childPosition) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_icon:
			back();
			break;
		case R.id.right_txt:
			showWaitingDialog();
			loadDepartments();
			break;
		default:
			break;
		}
	}

	private void back() {
		finish();
	}

	/**
	 * Sends the current fatherId as "arg0" with request code 0. The reply arrives through
	 * DepartmentResponseHandler rather than as a return value.
	 */
	final void loadDepartments() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("arg0", fatherId);
		runBackgroundTask(0, new DepartmentResponseHandler(this), map,
				ApiConfig.ServerConfig.WS_URL,
				"getDeptList", "http://ws.contacts.example/");

	}

}
