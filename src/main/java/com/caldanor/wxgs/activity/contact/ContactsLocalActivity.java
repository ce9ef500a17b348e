/*
 * Browses an organisation tree held in a local member table. onCreate hands the search box, reload
 * button, root button and row clicks to helper listener classes, and seeds the breadcrumb with the
 * root department. It then clicks the root button when the table already has rows under the root,
 * and otherwise requests a sync. parentIds and parentNames form a parallel stack of the
 * departments walked so far, which trimHeader cuts back and redraws as breadcrumb views.
 * setFavorites marks list entries from the favourite table for the logged-in userId, and
 * showProgress and hideProgress share one lazily created dialog.
 */
package com.caldanor.wxgs.activity.contact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.bitmapfun.m;
import com.caldanor.db.FavContactDao;
import com.caldanor.db.FavContactsConverter;
import com.caldanor.db.MemberDao;
import com.caldanor.db.MemberRowMapper;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.contact.service.ContactService;
import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.util.net.soap.SoapClientFactory;
import com.caldanor.wxgs.utils.SharedPreferencesManager;
import com.caldanor.wxgs.widget.CustomProgressDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class ContactsLocalActivity extends Activity {

	private CustomProgressDialog progressDialog = null;

	private MemberRowMapper dbHelper = null;

	MemberDao contactDao = null;
	private FavContactsConverter contactLoader = null;
	FavContactDao favoriteTable = null;

	String userId = "";

	protected m imageFetcher;
	private TextView updateText = null; // 更新按钮
	private TextView titleText = null; // 标题栏组织名称
	Button searchAllButton = null; // 单位部门按钮
	EditText searchEdit = null;// 搜索条

	ImageButton searchClearButton;// 清空文字
	private ListView contactList = null;
	ContactListAdapter contactAdapter = null;// 联系人适配器

	ArrayList<DeptOrMemberBean> members = null; // 列表数据
	/**
	 * parentIds and parentNames stay the same length, index for index, and trimHeader removes from
	 * both together.
	 */
	ArrayList<String> parentIds = new ArrayList<String>(); // 历史父编号
	private String rootId = "000010001";
	ArrayList<String> parentNames = new ArrayList<String>(); // 历史父名称

	private LinearLayout headLayout = null; // 面包屑layout
	SharedPreferencesManager prefsManager = null; // 偏好设置

	Handler handler = new ContactsLocalHandler(ContactsLocalActivity.this);

	

	/**
	 * Looks up each entry by the current userId and the entry's id, overwriting is_fav. An empty
	 * list does nothing.
	 */
	void setFavorites(ArrayList<DeptOrMemberBean> lst) {
		for (int i = 0; i < lst.size(); i++) {
			DeptOrMemberBean entry = lst.get(i);
			boolean isFav = favoriteTable.isFavorite(userId, entry.getId());
			entry.setIs_fav(isFav);
		}
	}

	private TextView actionBackView = null;// 返回

	public m getImageFetcher() {
		return imageFetcher;
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (imageFetcher != null) {
			imageFetcher.b(false);

		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (imageFetcher != null) {
			imageFetcher.b(true);
			imageFetcher.h();

		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_contacts_all);
		dbHelper = new MemberRowMapper();

		prefsManager = new SharedPreferencesManager(this);
		contactDao = new MemberDao(this, prefsManager.getTableNameByVersin(),
				dbHelper);
		contactLoader = new FavContactsConverter();
		favoriteTable = new FavContactDao(this, "table_contact", contactLoader);

		// userId is the logged-in user's id from stored preferences; setFavorites keys its
		// favourite lookups by it.
		userId = prefsManager.readUserBean().getInt_id();
		members = new ArrayList<DeptOrMemberBean>();
		imageFetcher = new m(this);
		imageFetcher.a(this);

		contactAdapter = new ContactListAdapter(this, members, false, handler);

		updateText = (TextView) findViewById(R.id.add_group_chat_tv);
		updateText.setText("更新");
		titleText = (TextView) findViewById(R.id.title_txt);
		titleText.setText("单位部门");
		searchAllButton = (Button) findViewById(R.id.searchAll);
		searchEdit = ((EditText) findViewById(R.id.query));
		headLayout = (LinearLayout) findViewById(R.id.head);
		searchEdit.setHint(R.string.search);
		searchClearButton = (ImageButton) findViewById(R.id.search_clear);

		actionBackView = (TextView) findViewById(R.id.action_back);

		actionBackView.setOnClickListener(new FinishClickListener(this));

		searchEdit.addTextChangedListener(new ContactsLocalSearchTextWatcher(this));
		searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchEdit
				.setOnEditorActionListener(new SearchEditorActionListener(this));
		searchClearButton.setOnClickListener(new SearchClearClickListener(this));

		contactList = (ListView) findViewById(R.id.list);
		contactList.setAdapter(contactAdapter);

		updateText.setOnClickListener(new ReloadClickListener(this));// 更新点击事件

		searchAllButton.setOnClickListener(new RootDeptClickListener(this));// 单位部门点击事件

		contactList.setOnItemClickListener(new DeptItemClickListener(this));

		// The breadcrumb stack is seeded with the root id and its name before drawing, so
		// trimHeader(0) keeps that single entry and draws one crumb.
		parentIds.add("000010001");
		parentNames.add("总部");
		trimHeader(0);

		// Children of the root are read ordered by type descending, then order_index, then pinyin.
		// Any row at all counts as cached data.
		if (contactDao.query(null, "parent_id = ? ",
				new String[] { "000010001" }, null, null,
				"type DESC ,order_index,pinyin").size() > 0) {

			searchAllButton.performClick();
		} else {
			syncContacts();
		}
		syncContacts();
		
	}

	/**
	 * Keeps stack entries 0..pos, drops the rest from the end, then rebuilds every crumb. Example:
	 * names [root, A, A1] with pos 1 give initSize 3 and one pass that removes index 2, leaving
	 * [root, A].
	 */
	void trimHeader(int pos) {
		int initSize = parentNames.size();
		headLayout.removeAllViews();
		// Removing from the tail keeps the earlier indexes valid. A pos at or beyond the last
		// index removes nothing.
		for (int i = 0; i < initSize - pos - 1; i++) {

			parentNames.remove(initSize - 1 - i);
			parentIds.remove(initSize - 1 - i);
		}
		for (int i = 0; i < parentNames.size(); i++) {

			LinearLayout head = (LinearLayout) LayoutInflater.from(this)
					.inflate(R.layout.contact_head_view, null);
			TextView name = (TextView) head.findViewById(R.id.name);
			String currDeptName = parentNames.get(i);
			// Each crumb's listener is given that crumb's stack index.
			head.setOnClickListener(new BreadcrumbClickListener(this, i));
			// After the first crumb, the parent's name is stripped from the child's text: parent
			// "Sales" and child "Sales East" display as " East".
			if (i != 0) {
				String lastDeptName = parentNames.get(i - 1);
				currDeptName = currDeptName.replace(lastDeptName, "");

			}
			name.setText(currDeptName);
			if (i == parentNames.size() - 1)
				name.setTextColor(getResources().getColor(R.color.blue));
			headLayout.addView(head);
		}

	}

	/**
	 * 同步联系人
	 */
	@SuppressWarnings("deprecation")
	protected void syncContacts() {
		// Every call starts the contact service with the action GET_CONTACT.
		Intent contactServiceIntent = new Intent(this, ContactService.class);
		contactServiceIntent.setAction("GET_CONTACT");
		startService(contactServiceIntent);

		prefsManager.readLastUpdate();

		if (TextUtils.isEmpty("000")) {
			if (TextUtils.isEmpty("000")) {
				Thread thread = new Thread(new ContactsSyncTask(this));
				thread.start();
			} else {

				showProgress("正在更新联系人请稍后...");
				HashMap<String, Object> map = new HashMap<String, Object>();
				SoapClientFactory.create(this, 1).call(map,
						"/wxgsoa/webservice/PhoneWSService?wsdl",
						"http://impl.phone.example/", "getDeptMemberTree",
						new IvrListLoader(this));

			}
		}
	}

	/**
	 * Flattens a department tree depth-first in pre-order: each node is added before its children,
	 * so a parent always precedes its descendants. getChild() must not return null.
	 */
	protected void collectMembers(DeptOrMemberBean member,
			ArrayList<Serializable> arr) {
		arr.add(member);

		for (int i = 0; i < member.getChild().size(); i++) {
			DeptOrMemberBean tmp = member.getChild().get(i);
			collectMembers(tmp, arr);
		}
	}

	/**
	 * The dialog is created once with a default message, which the argument then replaces. It is
	 * reused until hideProgress discards it.
	 */
	void showProgress(String message) {
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
			progressDialog.setMessage("正在更新联系人请稍后...");
		}
		progressDialog.setMessage(message);
		progressDialog.show();
	}

	/**
	 * Clearing the field after dismissal makes the next showProgress build a fresh dialog. A
	 * dialog that exists but isn't showing is kept.
	 */
	final void hideProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

}
