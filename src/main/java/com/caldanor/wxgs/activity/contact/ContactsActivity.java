/*
 * Shows the whole organisation as one flat, pinyin-sorted contact list with search, a side index
 * and per-row call and message buttons. initImageFetcher creates contactList and its UserAdapter,
 * then calls loadLocalContacts. If a cached tree response exists it is parsed; otherwise
 * getDeptMemListTree is requested and the reply goes to ContactsLoadHandler. Parsing walks the
 * dept/member tree, keeps only non-dept nodes as User rows, sorts them and puts two fixed entries
 * at positions 0 and 1. Contact and blacklist sync listeners are registered with AppHolder in
 * initViews and removed in onDestroy; deleting and blacklisting from the long-press menu run on
 * new threads behind a ProgressDialog.
 */
package com.caldanor.wxgs.activity.contact;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMContactManager;
import com.caldanor.chat.core.AppHolder;
import com.caldanor.db.FavContactsStore;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.BaseActivity;
import com.caldanor.wxgs.activity.MainActivity;
import com.caldanor.wxgs.activity.chat.AlertDialog;
import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.bean.User;
import com.caldanor.wxgs.utils.DataSharedPreferencesManager;
import com.caldanor.wxgs.utils.Utils;
import com.caldanor.wxgs.views.Sidebar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联系人列表页
 * 
 */
public class ContactsActivity extends BaseActivity implements OnClickListener,
		ItemClickCallback {

	EditText queryInput;
	ImageButton clearButton;
	View progressBar;
	private ListView listView;
	UserAdapter contactAdapter;
	/**
	 * The same list object the adapter displays, so changes reach the screen only after
	 * notifyDataSetChanged.
	 */
	List<User> contactList;
	private Sidebar sidebar;
	InputMethodManager inputManager;
	List<String> blacklistUsernames;
	Handler handler = new Handler();
	/**
	 * Set when the context menu opens and read when an item is chosen, so the chosen action
	 * applies to the long-pressed row.
	 */
	private User selectedUser;
	private String selectedUsername;
	ContactSyncListener contactSyncListener;
	ConnectionListener connectionListener;
	private TextView titleView;
	private View rightIconView;
	private View leftIconView;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_icon:
			back();
			break;
		case R.id.right_icon:
			startActivity(new Intent(context, AddContactActivity.class));
			break;
		default:
			break;
		}
	}

	class ContactSyncListener implements AppHolder.SyncListener {
		final ContactsActivity outer = ContactsActivity.this;

		@Override
		public void onChanged(final boolean success) {
			com.easemob.util.e.a("ContactlistFragment", "on contact list sync success:"
					+ success);
			// The result is passed to PostResultRunnable on the UI thread so that it can touch
			// views.
			ContactsActivity.this.runOnUiThread(new PostResultRunnable(this,
					success));
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		// Only rows from index 2 on get the menu. Rows 0 and 1 are the fixed "单位部门" and group-chat
		// entries that loadLocalContacts inserts.
		if (info.position >= 2) {
			selectedUser = contactAdapter.getUser(info.position);
			selectedUsername = selectedUser.getUsername();
			getMenuInflater().inflate(R.menu.context_contact_list, menu);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// deleteContact only starts the background work and returns. The local favourite entry is
		// therefore deleted right away, whether or not the server delete later succeeds. Any
		// exception is printed and the item still counts as handled.
		if (item.getItemId() == R.id.delete_contact) {
			try {
				// 删除此联系人
				deleteContact(selectedUser);
				FavContactsStore favContactsStore = new FavContactsStore(this);
				favContactsStore.delete(selectedUser.getUsername());

			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		} else if (item.getItemId() == R.id.add_to_blacklist) {
			// Uses selectedUsername, captured when the menu opened.
			moveToBlacklist(selectedUsername);
			return true;
		}
		return super.onContextItemSelected(item);
	}

	/**
	 * 删除联系人
	 * 
	 * @param tobeDeleteUser
	 */
	public void deleteContact(final User tobeDeleteUser) {
		String st1 = getResources().getString(R.string.deleting);
		final String st2 = getResources().getString(R.string.Delete_failed);
		// The dialog is shown before the thread starts and is handed, with the failure text, to
		// DeleteContactRunnable; nothing in this method dismisses it.
		final ProgressDialog pd = new ProgressDialog(this);
		pd.setMessage(st1);
		pd.setCanceledOnTouchOutside(false);
		pd.show();

		new Thread(new DeleteContactRunnable(this, tobeDeleteUser, pd,
				st2)).start();
	}

	/**
	 * 把user移入到黑名单
	 */
	private void moveToBlacklist(String username) {
		// The success and failure texts are resolved here and passed with the dialog to
		// BlacklistAddRunnable; this method leaves the dialog showing.
		final ProgressDialog pd = new ProgressDialog(this);
		String st1 = getResources().getString(R.string.Is_moved_into_blacklist);
		final String st2 = getResources().getString(
				R.string.Move_into_blacklist_success);
		final String st3 = getResources().getString(
				R.string.Move_into_blacklist_failure);
		pd.setMessage(st1);
		pd.setCanceledOnTouchOutside(false);
		pd.show();

		new Thread(new BlacklistAddRunnable(this, username, pd,
				st2, st3)).start();
	}

	/**
	 * 刷新好友列表
	 */
	public void refreshList() {
		try {
			// Posting to the UI thread lets worker threads ask for a refresh.
			runOnUiThread(new RefreshListTask(this));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onDestroy() {
		// Unregisters the two listeners added in initViews so AppHolder stops calling this
		// activity once it is destroyed.
		if (contactSyncListener != null) {
			AppHolder.getInstance().removeContactSyncListener(contactSyncListener);
			contactSyncListener = null;
		}

		if (connectionListener != null) {
			AppHolder.getInstance().removeBlackListSyncListener(connectionListener);
		}

		super.onDestroy();
	}

	void hideSoftInput() {
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if(getCurrentFocus() != null)
			inputManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	private void back() {
		this.finish();
		Intent intent = new Intent();
		intent.setClass(this, MainActivity.class);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The position comes back in the result extras and indexes contactList, the two fixed rows
		// included. Code 1 dials the mobile, 2 opens SMS to it and 3 dials the landline.
		if (resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			int position = bundle.getInt("position");
			User user = contactList.get(position);
			switch (requestCode) {
			case 1:
				startActivity(new Intent("android.intent.action.CALL",
						Uri.parse("tel:" + user.getPhone())));
				break;
			case 2:
				startActivity(new Intent(
						"android.intent.action.SENDTO", Uri.parse("smsto:"
								+ user.getPhone())));
				break;
			case 3:
				startActivity(new Intent("android.intent.action.CALL",
						Uri.parse("tel:" + user.getTel())));
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v, View parent, int position, int resId) {
		User user = contactList.get(position);
		String phone = user.getPhone();
		String tel = user.getTel();
		String name = user.getName();
		// The landline button opens the number sheet without checking either number. Call and
		// message both require a non-empty mobile number.
		switch (resId) {
		case R.id.call_guhua:
			showTelDialog(user);
			break;
		case R.id.call:
			if (TextUtils.isEmpty(phone)) {
				Toast.makeText(ContactsActivity.this, "该人员无法使用该功能!",
						Toast.LENGTH_SHORT).show();
				return;
			}
			String strMsg = getString(R.string.call_title_str, name, user.getPhone());
			// Request code 1 selects dialling the mobile in onActivityResult once the user
			// confirms.
			startActivityForResult(new Intent(ContactsActivity.this,
					AlertDialog.class)
					.putExtra("titleIsCancel", true)
					.putExtra("msg",strMsg)
					.putExtra("position", position)
					.putExtra("cancel", true), 1);
			break;
		case R.id.message:
			if (TextUtils.isEmpty(phone)) {
				Toast.makeText(ContactsActivity.this, "该人员无法使用该功能!",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// Request code 2 selects the SMS composer in onActivityResult once the user confirms.
			startActivityForResult(new Intent(ContactsActivity.this,
					AlertDialog.class)
					.putExtra("titleIsCancel", true)
					.putExtra("msg",
							"确定发送短信给【" + name
									+ "】吗？")
					.putExtra("position", position)
					.putExtra("cancel", true), 2);
			break;
		default:
			break;
		}
	}

	private void showTelDialog(User user) {
		final String phone = user.getPhone();
		final String tel = user.getTel();
		final String name = user.getName();
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context,
				R.style.BankListDialog);
		final android.app.AlertDialog dialog = builder.create();
		// show() comes before setContentView so the custom layout replaces the dialog's default
		// content. The sheet then sits at the bottom with its own animation.
		dialog.show();
		final Window window = dialog.getWindow();
		window.setContentView(R.layout.person_tel_dialog);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.DownInAndOutAnimation);
		TextView tel1View = (TextView) window.findViewById(R.id.tel1_tv);
		TextView tel2View = (TextView) window.findViewById(R.id.tel2_tv);
		// tel1 is the landline and tel2 the mobile. Each row is hidden when its number is empty,
		// so a contact with only a landline shows a single row.
		if (TextUtils.isEmpty(tel)) {
			tel1View.setVisibility(View.GONE);
		} else {
			tel1View.setText(getString(R.string.call_title_str, name, "固话" + tel));
		}
		if (TextUtils.isEmpty(phone)) {
			tel2View.setVisibility(View.GONE);
		} else {
			tel2View.setText(getString(R.string.call_title_str, name, "电话" + phone));
		}
		// Each row's listener receives the dialog and that row's own number.
		tel1View.setOnClickListener(new CallNumberClickListener(ContactsActivity.this, dialog, tel));
		tel2View.setOnClickListener(new CallNumberDialogListener(ContactsActivity.this, dialog, phone));
		View cancelButton = window.findViewById(R.id.cancel_tv);
		cancelButton.setOnClickListener(new DismissDialogClickListener(ContactsActivity.this, dialog));
	}

	@Override
	public void initViews(Context context, View toucherRoot) {
		titleView = (TextView) findViewById(R.id.middle_txt);
		titleView.setText("通讯录");
		rightIconView = findViewById(R.id.right_icon);
		leftIconView = findViewById(R.id.left_icon);
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		listView = (ListView) findViewById(R.id.list);
		sidebar = (Sidebar) findViewById(R.id.sidebar);
		sidebar.setListView(listView);
		queryInput = (EditText) findViewById(R.id.query);
		queryInput.setHint(R.string.search);
		clearButton = (ImageButton) findViewById(R.id.search_clear);
		progressBar = findViewById(R.id.progress_bar);

		// Both listeners are registered on each creation and removed in onDestroy, which keeps the
		// add and remove calls paired.
		contactSyncListener = new ContactSyncListener();
		AppHolder.getInstance().addContactSyncListener(contactSyncListener);

		connectionListener = new ConnectionListener();
		AppHolder.getInstance().addBlackListSyncListener(connectionListener);

		// The progress bar is shown only while AppHolder reports contacts as not yet synced.
		if (!AppHolder.getInstance().isContactsSynced()) {
			progressBar.setVisibility(View.VISIBLE);
		} else {
			progressBar.setVisibility(View.GONE);
		}
		
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	public void initData() {
		leftIconView.setOnClickListener(this);
		rightIconView.setOnClickListener(this);
		queryInput.addTextChangedListener(new SearchTextWatcher(this));
		clearButton.setOnClickListener(new ClearSearchClickListener(this));
		listView.setOnItemClickListener(new ContactItemClickListener(this));
		listView.setOnTouchListener(new ContactsTouchListener(this));
	}

	@Override
	public void initImageFetcher() {
		imageLoader = new com.android.bitmapfun.m(this);
		imageLoader.a(this);
		// contactList is created here, so loadLocalContacts and the list callbacks depend on this
		// method having run. blacklistUsernames is read once at this point.
		blacklistUsernames = EMContactManager.getInstance()
				.getBlackListUsernames();
		contactList = new ArrayList<User>();
		contactAdapter = new UserAdapter(this, R.layout.row_contact,
				contactList, sidebar, this);
		listView.setAdapter(contactAdapter);

		contactAdapter.notifyDataSetChanged();

		// Enables onCreateContextMenu for long presses on rows.
		registerForContextMenu(listView);
		loadLocalContacts();
	}
	
	private void loadLocalContacts(){
		// readREQUEST_NAME supplies the cached tree response. A null or empty value sends the page
		// to the server instead.
		final String strResponse = new DataSharedPreferencesManager(context).readREQUEST_NAME();
		if(TextUtils.isEmpty(strResponse)){
			loadContactsFromServer();
		}else{
			try {
				contactList.clear();
				JSONObject jso = new JSONObject(strResponse);
				// parseContacts finishes before anything is added, so a JSONException leaves the
				// list empty and the adapter not refreshed.
				addContactsFromList(parseContacts(jso.getJSONArray("resultList")));
				// Only member rows are sorted; the two fixed entries are inserted afterwards at 0
				// and 1, so sorting never moves them.
				Collections.sort(contactList, new UserPinyinComparator(this));
				// 添加特殊字段
				User user = new User();
				user.setName("单位部门");
				user.setNick("单位部门");
				user.setUsername("单位部门");
				user.setPinyin("单位部门");
				contactList.add(0, user);
				User group = new User();
				group.setName(getString(R.string.group_chat));
				group.setNick(getString(R.string.group_chat));
				group.setUsername(getString(R.string.group_chat));
				group.setPinyin(getString(R.string.group_chat));
				contactList.add(1, group);

				// 刷新contactAdapter，显示联系人
				contactAdapter.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public int getLayoutResId() {
		return R.layout.fragment_contact_list;
	}

	/**
	 * 从服务器获取联系人列表
	 */
	protected void loadContactsFromServer() {
		// Clears the list before the reply arrives and sends no arguments, under task id 0.
		showWaitingDialog();
		contactList.clear();
		HashMap<String, Object> params = new HashMap<String, Object>();
		runBackgroundTask(0, new ContactsLoadHandler(this), params,
				"/wxgsoa/webservice/PhoneWSService?wsdl", "getDeptMemListTree", "http://impl.ws.sbq.com/");
	}

	
	/**
	 * Recurses through "children" on every node. getString throws if id, name, type, tel, mobile or
	 * children is missing, so even leaf members need a "children" array. One bad node aborts the whole
	 * parse and leaves the list empty. The optString fields just become "" when absent.
	 */
	ArrayList<DeptOrMemberBean> parseContacts(JSONArray resultList) throws JSONException{
		ArrayList<DeptOrMemberBean> deptOrMemberBeans = new ArrayList<DeptOrMemberBean>();
		for(int i = 0; i < resultList.length(); i++){
			DeptOrMemberBean dept = new DeptOrMemberBean();
			JSONObject jso = resultList.getJSONObject(i);
			dept.setId(jso.getString("id"));
			dept.setName(jso.getString("name"));
			dept.setType(jso.getString("type"));
			dept.setTel(jso.getString("tel"));
			dept.setMobile(jso.getString("mobile"));
			dept.setAccount(jso.optString("account"));
			// Pinyin comes from the name through Utils.converterToSpell and later drives sorting
			// and the row header.
			dept.setPinyin(Utils.converterToSpell(jso.optString("name")));
			dept.setHead_url(jso.optString("head_url"));
			// Recursion goes as deep as the tree.
			dept.setChild(parseContacts(jso.getJSONArray("children")));
			deptOrMemberBeans.add(dept);
		}
		return deptOrMemberBeans;
	}
	
	/**
	 * Depth-first: a dept contributes only its descendants, and any other type becomes one User in
	 * tree order. For [deptA{m1, m2}, m3] the list gains m1, m2, m3. getType is non-null here
	 * because parseContacts reads it with getString.
	 */
	void addContactsFromList(List<DeptOrMemberBean> childs){
	for(int i = 0; i < childs.size(); i++){
		if(childs.get(i).getType().equals("dept")){
			addContactsFromList(childs.get(i).getChild());
		}else{
			User user = toUser(childs.get(i));
			contactList.add(user);
		}
	}
}
	
	/**
	 * The username comes from account, which is "" when the JSON had none. The header is the
	 * upper-cased first pinyin character, so "zhangsan" gives "Z"; an empty pinyin leaves the
	 * header unset.
	 */
	private User toUser(DeptOrMemberBean deptOrMemberBean2){
		User user = new User();
		user.setName(deptOrMemberBean2.getName());
		user.setNick(deptOrMemberBean2.getName());
		user.setPhone(deptOrMemberBean2.getMobile());
		user.setTel(deptOrMemberBean2.getTel());
		user.setUsername(deptOrMemberBean2.getAccount());
		user.setAvatar(deptOrMemberBean2.getHead_url());
		String pinyin = deptOrMemberBean2.getPinyin();
		user.setPinyin(pinyin);
		if (!TextUtils.isEmpty(pinyin)){
			user.setHeader(String.valueOf(pinyin.toUpperCase().charAt(0)));
		}
		return user;
	}
	
	/**
	 * Registered for blacklist sync; on every change, successful or not, BlackListLoader runs on
	 * the UI thread.
	 */
	class ConnectionListener implements AppHolder.SyncListener {
		final ContactsActivity outer = ContactsActivity.this;

		@Override
		public void onChanged(final boolean success) {
			runOnUiThread(new BlackListLoader(this));
		}
	}
}
