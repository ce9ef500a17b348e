/*
 * Lists the members of the department id passed as "fatherId", and lets a row's call or message
 * button phone or text that member after a confirmation screen. initImageFetcher attaches the
 * adapter and requests getMemberListByDept, whose reply goes to ContactsMessageHandler. A row tap
 * starts the project's AlertDialog activity for a result, carrying the row position.
 * onActivityResult reads that position back and acts on the member at that index, so the list must
 * not change while the dialog is open.
 */
package com.caldanor.wxgs.activity.contact;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bitmapfun.m;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.BaseActivity;
import com.caldanor.wxgs.activity.chat.AlertDialog;
import com.caldanor.wxgs.bean.contact.DepartmentContactsBean;
import com.caldanor.wxgs.config.ApiConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DepartmentContactsActivity extends BaseActivity implements
		View.OnClickListener, ItemClickCallback {

	private String fatherId;
	EditText searchEdit;
	ImageButton clearButton;
	private TextView middleText;
	private View backView;
	public String title;
	/**
	 * Row positions from the button callbacks and from dialog results index straight into this
	 * list.
	 */
	List<DepartmentContactsBean> members = new ArrayList<DepartmentContactsBean>();
	private ListView contactList;
	private InputMethodManager inputMethodManager;
	DepartmentContactsAdapter adapter;

	@Override
	public int getLayoutResId() {
		return R.layout.activity_company;
	}

	@Override
	public void initViews(Context mContext, View parentView) {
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
		contactList
				.setOnItemClickListener(new DepartmentContactItemClickListener(this));
		searchEdit.addTextChangedListener(new DepartmentContactsSearchTextWatcher(this));
		clearButton.setOnClickListener(new DepartmentContactsClearSearchClickListener(this));
		// The refresh button is hidden here, so this screen has no manual reload.
		findViewById(R.id.right_txt).setVisibility(View.GONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled dialogs do nothing. Request code 1 dials the member's mobile directly, and
		// request code 2 opens an SMS composer for it.
		if (resultCode == RESULT_OK) {
			// data must carry the "position" extra that onClick put into the dialog intent.
			int position = data.getExtras().getInt("position");
			DepartmentContactsBean userBean = members.get(position);
			switch (requestCode) {
			case 1:
				startActivity(new Intent(Intent.ACTION_CALL, Uri
						.parse("tel:" + userBean.getMobile())));
				break;
			case 2:
				startActivity(new Intent(Intent.ACTION_SENDTO, Uri
						.parse("smsto:" + userBean.getMobile())));
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v, View view, int position, int id) {
		DepartmentContactsBean userBean = members.get(position);
		final String phoneNumber = userBean.getMobile();
		final String name = userBean.getMember_name();
		// A null or blank mobile stops here with a toast, so neither dialog opens for that member.
		if (phoneNumber == null || phoneNumber.trim().equals("")) {
			Toast.makeText(this, "该人员无法使用该功能!", Toast.LENGTH_SHORT).show();
			return;
		}

		switch (id) {
		case R.id.call:
			// The call and message branches differ only in prompt text and request code, which
			// onActivityResult switches on.
			String dialog = "确定拨打【" + name + "】的电话吗？";
			Intent intentCall = new Intent(this, AlertDialog.class)
					.putExtra("titleIsCancel", true).putExtra("msg", dialog)
					.putExtra("position", position)
					.putExtra("cancel", true);
			startActivityForResult(intentCall, 1);
			break;
		case R.id.message:
			String message = "确定发送短信给【" + name + "】吗？";
			Intent intentSend = new Intent(this, AlertDialog.class)
					.putExtra("titleIsCancel", true).putExtra("msg", message)
					.putExtra("position", position)
					.putExtra("cancel", true);
			startActivityForResult(intentSend, 2);
			break;

		}

	}

	/**
	 * Hides the keyboard only when the window's soft input mode differs from
	 * SOFT_INPUT_STATE_HIDDEN and some view holds focus, since the window token comes from that
	 * view.
	 */
	void hideSoftInput() {

		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null)
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void initImageFetcher() {
		imageLoader = new m(this);
		imageLoader.a(this);
		adapter = new DepartmentContactsAdapter(this, R.layout.depart_contact_row, members,
				null, this);
		contactList.setAdapter(adapter);
		loadMembers();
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
	/**
	 * The department id is wrapped in a single-quoted JSON-like string and sent as "arg0":
	 * fatherId "12" becomes {'deptid':'12'}.
	 */
	private void loadMembers() {
		showWaitingDialog();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("arg0", "{'deptid':'" + fatherId + "'}");
		runBackgroundTask(0, new ContactsMessageHandler(this), map,
				ApiConfig.ServerConfig.WS_URL,
				"getMemberListByDept", "http://ws.contacts.example/");
	}

	private void back() {
		finish();
	}
}
