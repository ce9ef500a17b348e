/*
 * Activity for picking contacts from a local member table, with two department-browsing panes and
 * a search list. The first pane opens at the signed-in user's department and the second at a fixed
 * root department id. Each pane keeps a breadcrumb as parallel id and name lists, drawn by
 * rebuildDeptHead and rebuildDeptHead2. All three ContactListAdapter instances share one
 * selectedMembers list, and refreshViews redraws the footer of chosen names and both select-all
 * labels after the selection changes. loadContacts starts ContactService with the GET_CONTACT
 * action, and the handlers passed to the adapters relay events back to this activity.
 */
package com.caldanor.wxgs.activity.contact.select;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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
import java.util.List;

public class ContactsSelectLocalActivity extends Activity {

	private CustomProgressDialog progressDialog = null;
	/**
	 * Row mapper that MemberDao uses to turn table rows into beans.
	 */
	private MemberRowMapper contactCache = null;
	/**
	 * Reads the member table whose name SharedPreferencesManager.getTableNameByVersin returns.
	 */
	MemberDao contactDao = null;
	private TextView updateTextView = null;
	TextView selectAllTextView = null;
	TextView selectAllTextView2 = null;
	private TextView titleTextView = null;
	Button searchAllButton = null;
	Button searchDataButton = null;
	EditText queryEdit = null;
	ListView listView = null;
	ContactListAdapter deptAdapter = null;
	ArrayList<DeptOrMemberBean> deptMembers = null;
	/**
	 * Breadcrumb of department ids for pane one. Index i here and in deptNames describe the same
	 * level, and rebuildDeptHead trims both together.
	 */
	ArrayList<String> deptIds = new ArrayList<String>();
	/**
	 * Starting department for pane one when the user's own department row is not found.
	 */
	private String rootDeptId = "000010001";
	ArrayList<String> deptNames = new ArrayList<String>();
	private LinearLayout headLayout = null;
	LinearLayout footLayout = null;
	EditText queryEdit2 = null;
	ListView listView2 = null;
	ContactListAdapter adapter2 = null;
	/**
	 * Backing list for adapter2 in the second pane.
	 */
	ArrayList<DeptOrMemberBean> deptMembers2 = null;
	ArrayList<String> deptIds2 = new ArrayList<String>();
	/**
	 * Fixed root department for pane two; it is also checked in onCreate to decide whether the
	 * local table already has data.
	 */
	private String rootDeptId2 = "000010001";
	ArrayList<String> deptNames2 = new ArrayList<String>();
	private LinearLayout headLayout2 = null;
	/**
	 * Shared by reference with all three adapters and the footer, so every selection change made
	 * through any list appears everywhere after refreshViews.
	 */
	ArrayList<DeptOrMemberBean> selectedMembers = new ArrayList<DeptOrMemberBean>();

	private FavContactsConverter contactTable = null;
	private FavContactDao contactTableDao = null;
	/**
	 * onCreate replaces this with the intent's "isSingleSelection" extra, which defaults to false.
	 */
	private boolean isSingleSelection = true;
	ListView listView3 = null;
	ContactListAdapter adapter3 = null;
	/**
	 * Backing list for adapter3 and listView3.
	 */
	private ArrayList<DeptOrMemberBean> searchMembers = new ArrayList<DeptOrMemberBean>();
	String userId = "";
	private LinearLayout tabLayout1 = null, tabLayout2 = null;
	private ImageView tabIcon1 = null, tabIcon2 = null;
	ImageView tabSelectIcon1 = null, tabSelectIcon2 = null;
	private TextView tabText1 = null, tabText2 = null;
	HorizontalScrollView scrollView1 = null;
	LinearLayout searchBar1 = null;
	HorizontalScrollView scrollView2 = null;
	LinearLayout searchBar2 = null;
	SharedPreferencesManager prefsManager = null;

	/**
	 * Created during construction, so it exists before onCreate passes it to deptAdapter and
	 * adapter3; handler2 goes to adapter2.
	 */
	Handler handler1 = new LocalContactsHandler(this);

	Handler handler2 = new LocalDeptMessageHandler(this);

	public com.android.bitmapfun.m getImageLoader() {
		return imageLoader;
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (imageLoader != null) {
			imageLoader.b(false);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (imageLoader != null) {
			imageLoader.b(true);
			imageLoader.h();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contacts_select_all);
		contactCache = new MemberRowMapper();
		prefsManager = new SharedPreferencesManager(this);
		// The DAO is built before any query below, and the table name comes from preferences.
		contactDao = new MemberDao(this, prefsManager.getTableNameByVersin(),
				contactCache);
		contactTable = new FavContactsConverter();
		// Favourite contacts are kept in the separate "table_contact" table.
		contactTableDao = new FavContactDao(this, "table_contact", contactTable);
		deptMembers = new ArrayList<DeptOrMemberBean>();
		deptMembers2 = new ArrayList<DeptOrMemberBean>();

		imageLoader = new com.android.bitmapfun.m(this);
		imageLoader.a(this);

		// Id of the signed-in user, used below to find their department.
		userId = prefsManager.readUserBean().getInt_id();

		if (getIntent().getSerializableExtra("memberBeanList") != null) {
			List<DeptOrMemberBean> memberBeanList = (List<DeptOrMemberBean>) getIntent()
					.getSerializableExtra("memberBeanList");
			if (memberBeanList != null && memberBeanList.size() > 0) {
				selectedMembers.addAll(memberBeanList);
			}
		}
		if (getIntent() != null) {
			isSingleSelection = getIntent().getBooleanExtra("isSingleSelection",
					false);
		}

		// Each adapter gets its own item list but the same selectedMembers list and selection
		// mode.
		deptAdapter = new ContactListAdapter(this, deptMembers,
				isSingleSelection, selectedMembers, handler1);
		adapter2 = new ContactListAdapter(this, deptMembers2,
				isSingleSelection, selectedMembers, handler2);
		adapter3 = new ContactListAdapter(this, searchMembers,
				isSingleSelection, selectedMembers, handler1);

		updateTextView = (TextView) findViewById(R.id.add_group_chat_tv);
		updateTextView.setText("更新");
		titleTextView = (TextView) findViewById(R.id.title_txt);
		titleTextView.setText("单位部门");
		searchAllButton = (Button) findViewById(R.id.searchAll);
		searchDataButton = (Button) findViewById(R.id.searchData);
		queryEdit = (EditText) findViewById(R.id.query);
		headLayout = (LinearLayout) findViewById(R.id.head);

		queryEdit2 = (EditText) findViewById(R.id.query_2);
		headLayout2 = (LinearLayout) findViewById(R.id.head_2);

		footLayout = (LinearLayout) findViewById(R.id.foot);

		selectAllTextView = (TextView) findViewById(R.id.select_all);
		selectAllTextView2 = (TextView) findViewById(R.id.select_all_2);
		selectAllTextView.setText("全选");
		selectAllTextView2.setText("全选");
		// In single selection mode the first select-all label is hidden but keeps its space. The
		// second label starts GONE in both modes.
		if (isSingleSelection) {
			this.selectAllTextView.setVisibility(View.INVISIBLE);
			this.selectAllTextView2.setVisibility(View.GONE);
		} else {
			this.selectAllTextView.setVisibility(View.VISIBLE);
			this.selectAllTextView2.setVisibility(View.GONE);
		}
		selectAllTextView.setOnClickListener(new SelectAllClickListener(this));
		selectAllTextView2.setOnClickListener(new SelectAllResultClickListener(this));

		queryEdit.setHint(R.string.search);
		queryEdit2.setHint(R.string.search);

		// 清除按钮
		clearSearchButton = (ImageButton) findViewById(R.id.search_clear);
		clearSearchButton2 = (ImageButton) findViewById(R.id.search_clear_2);

		queryEdit.addTextChangedListener(new SearchClearWatcher(this));
		queryEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		// 添加搜索的软键盘监听器
		queryEdit
				.setOnEditorActionListener(new SearchEditorActionListener(this));
		// 清除输入框点击动作
		clearSearchButton.setOnClickListener(new SearchClearClickListener(this));

		// 清除输入框
		queryEdit2
				.addTextChangedListener(new SearchResultClearWatcher(this));
		queryEdit2.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		// 添加搜索的软键盘监听器
		queryEdit2
				.setOnEditorActionListener(new SearchResultEditorActionListener(this));
		// 清空输入框点击动作
		clearSearchButton2.setOnClickListener(new LocalSearchClearListener(this));

		listView = (ListView) findViewById(R.id.list);
		listView2 = (ListView) findViewById(R.id.list_2);

		listView.setAdapter(deptAdapter);
		listView2.setAdapter(adapter2);
		updateTextView.setOnClickListener(new LoadDeptMembersListener(this));
		// 本部门
		searchAllButton.setOnClickListener(new CurrentDeptClickListener(this));
		// 根部门
		searchDataButton.setOnClickListener(new RootDeptClickListener(this));
		// 本部门中成员列表点击回调
		listView.setOnItemClickListener(new DeptItemClickListener(this));
		listView2.setOnItemClickListener(new SelectedDeptItemClickListener(this));
		// Looks up the user row, then that user's parent department, to seed pane one's
		// breadcrumb. If the user row is missing, deptIds stays empty and no breadcrumb is drawn
		// for pane one.
		List<Serializable> users = contactDao.query(null, "id = ? AND type = 'member'", new String[] { userId },
				null, null, null);
		if (users.size() > 0) {
			DeptOrMemberBean user = (DeptOrMemberBean) users.get(0);
			List<Serializable> depts = contactDao.query(null,
					"id = ? AND type = 'dept'",
					new String[] { user.getParent_id() }, null, null, null);
			if (depts.size() > 0) {
				DeptOrMemberBean dept = (DeptOrMemberBean) depts.get(0);
				// Breadcrumb level 0 becomes the user's own department, labelled with its short
				// name.
				deptIds.add(user.getParent_id());
				deptNames.add(dept.getDept_short());
			} else {
				Toast.makeText(this, "对不起，未查询到当前用户所在部门！", Toast.LENGTH_SHORT).show();
				deptIds.add(rootDeptId);
				deptNames.add("示例单位");
			}
			// With a single entry, size - stopIndex - 1 is 0, so nothing is trimmed and one crumb
			// is drawn.
			rebuildDeptHead(0);
		} else {
			Toast.makeText(this, "对不起，未查询到当前用户！", Toast.LENGTH_SHORT).show();
		}

		// Pane two always starts at the fixed root with a fixed label.
		deptIds2.add(rootDeptId2);
		deptNames2.add("示例总单位");
		rebuildDeptHead2(0);

		// Fetches the root's direct children, members first, since "member" sorts after "dept" and
		// the order is type DESC, then order_index. A non-empty result means local data exists.
		List<Serializable> deptOrMembers = contactDao
				.query(null, "parent_id = ? ", new String[] { rootDeptId2 },
						null, null, "type DESC ,order_index,null");
		if (deptOrMembers.size() > 0) {
			// Firing both buttons' click listeners fills the two panes from the local table.
			this.searchAllButton.performClick();
			this.searchDataButton.performClick();
		} else {
			loadContacts();
		}
		// Draws the footer for any preselected members and sets the select-all labels.
		refreshViews();
		// 确定按钮
		submitButton = (TextView) findViewById(R.id.submit);
		submitButton.setOnClickListener(new LocalSelectConfirmListener(this));
		// 搜索结果集中区
		listView3 = (ListView) findViewById(R.id.list_3);
		listView3.setAdapter(adapter3);

		tabLayout1 = (LinearLayout) findViewById(R.id.tab_tv_la_1);
		tabLayout2 = (LinearLayout) findViewById(R.id.tab_tv_la_2);

		tabIcon1 = (ImageView) findViewById(R.id.tab_iv_1);
		tabIcon2 = (ImageView) findViewById(R.id.tab_iv_2);
		// 对应的选择状态显示
		tabSelectIcon1 = (ImageView) findViewById(R.id.tab_iv_select_1);
		tabSelectIcon2 = (ImageView) findViewById(R.id.tab_iv_select_2);

		tabText1 = (TextView) findViewById(R.id.tab_tv_1);
		tabText2 = (TextView) findViewById(R.id.tab_tv_2);

		// Both tab markers are reset to white and the first is then coloured, so the first tab
		// starts out marked.
		tabSelectIcon1.setBackgroundColor(getResources().getColor(
				R.color.white));
		tabSelectIcon2.setBackgroundColor(getResources().getColor(
				R.color.white));
		tabSelectIcon1.setBackgroundColor(getResources().getColor(
				R.color.blue2));

		scrollView1 = (HorizontalScrollView) findViewById(R.id.hs_layout);
		scrollView2 = (HorizontalScrollView) findViewById(R.id.hs_layout_2);
		searchBar1 = (LinearLayout) findViewById(R.id.search_bar_view);
		searchBar2 = (LinearLayout) findViewById(R.id.search_bar_view_2);

		// Initial tab state: only pane one's breadcrumb strip and search bar are visible.
		scrollView1.setVisibility(View.VISIBLE);
		scrollView2.setVisibility(View.GONE);
		searchBar1.setVisibility(View.VISIBLE);
		searchBar2.setVisibility(View.GONE);
		tabLayout1.setOnClickListener(new DeptTabClickListener(this));

		tabLayout2.setOnClickListener(new MemberTabClickListener(this));
		// Runs at the end of onCreate on every path, including the path where it already ran
		// above.
		loadContacts();
	}

	final void refreshViews() {
		// The footer is rebuilt from scratch because each entry's remove listener holds its index
		// i. After a removal, earlier indices shift and stale listeners would point at the wrong
		// member.
		footLayout.removeAllViews();
		for (int i = 0; i < selectedMembers.size(); i++) {
			final LinearLayout user = (LinearLayout) LayoutInflater.from(this)
					.inflate(R.layout.contact_user_view, null);
			user.setOnClickListener(new SelectedRemoveListener(this, i));
			TextView name = (TextView) user.findViewById(R.id.name);
			// The footer shows each selected bean's dept_short value as its label.
			name.setText(selectedMembers.get(i).getDept_short());
			footLayout.addView(user);
		}
		deptAdapter.notifyDataSetChanged();
		adapter2.notifyDataSetChanged();
		adapter3.notifyDataSetChanged();
		updateSelectAllText();
		updateSelectAll2Text();
	}

	/**
	 * Only "member" rows of pane one count. The label reads "反选" only when there is at least one
	 * member and all of them are selected. For example, with 2 departments and 3 members, all 3
	 * selected gives "反选". A pane with no members always shows "全选".
	 */
	final void updateSelectAllText() {
		ArrayList<DeptOrMemberBean> filteredList = new ArrayList<DeptOrMemberBean>();
		for (int i = 0; i < deptMembers.size(); i++) {
			DeptOrMemberBean item = deptMembers.get(i);
			if (item.getType().equals("member")) {
				filteredList.add(item);
			}
		}
		if (filteredList.size() > 0 && selectedMembers.containsAll(filteredList)) {
			selectAllTextView.setText("反选");
		} else {
			selectAllTextView.setText("全选");
		}
	}

	/**
	 * Same rule as updateSelectAllText, applied to pane two's items and label.
	 */
	final void updateSelectAll2Text() {
		ArrayList<DeptOrMemberBean> filteredList = new ArrayList<DeptOrMemberBean>();
		for (int i = 0; i < deptMembers2.size(); i++) {
			DeptOrMemberBean item = deptMembers2.get(i);
			if (item.getType().equals("member")) {
				filteredList.add(item);
			}
		}
		if (filteredList.size() > 0 && selectedMembers.containsAll(filteredList)) {
			selectAllTextView2.setText("反选");
		} else {
			selectAllTextView2.setText("全选");
		}
	}

	/**
	 * Cuts the breadcrumb so stopIndex is the last kept level, then redraws it. For example, with
	 * size 4 and stopIndex 1 the loop runs twice and removes index 3 and then index 2. Removing
	 * from the end keeps the lower indices valid. A stopIndex of size - 1 or more removes nothing.
	 */
	final void rebuildDeptHead(int stopIndex) {
		int size = deptNames.size();
		headLayout.removeAllViews();
		for (int i = 0; i < size - stopIndex - 1; i++) {
			deptNames.remove(size - 1 - i);
			deptIds.remove(size - 1 - i);
		}
		for (int i = 0; i < deptNames.size(); i++) {
			LinearLayout deptHead = (LinearLayout) LayoutInflater.from(this)
					.inflate(R.layout.contact_head_view, null);
			TextView textView = (TextView) deptHead.findViewById(R.id.name);
			deptHead.setOnClickListener(new BreadcrumbClickListener(this, i));
			// Each later crumb drops every occurrence of the previous level's name from its own.
			// For example, "总部" followed by "总部财务处" shows "财务处".
			if (i != 0) {
				String lastDeptName = deptNames.get((i - 1));
				textView.setText(deptNames.get(i).replace(lastDeptName, ""));
			} else {
				textView.setText(deptNames.get(i));
			}
			// The last crumb, the current department, is drawn in blue.
			if (i == deptNames.size() - 1) {
				textView.setTextColor(getResources().getColor(R.color.blue));
			}
			headLayout.addView(deptHead);
		}
	}

	/**
	 * Same trimming and drawing as rebuildDeptHead, for pane two's breadcrumb and with
	 * SelectItemClickListener on each crumb.
	 */
	final void rebuildDeptHead2(int stopIndex) {
		int size = deptNames2.size();
		headLayout2.removeAllViews();
		for (int i = 0; i < size - stopIndex - 1; i++) {
			deptNames2.remove(size - 1 - i);
			deptIds2.remove(size - 1 - i);
		}
		for (int i = 0; i < deptNames2.size(); i++) {
			LinearLayout deptHead = (LinearLayout) LayoutInflater.from(this)
					.inflate(R.layout.contact_head_view, null);
			TextView textView = (TextView) deptHead.findViewById(R.id.name);
			deptHead.setOnClickListener(new SelectItemClickListener(this, i));
			if (i != 0) {
				String lastDeptName = deptNames2.get((i - 1));
				textView.setText(deptNames2.get(i).replace(lastDeptName, ""));
			} else {
				textView.setText(deptNames2.get(i));
			}
			if (i == deptNames2.size() - 1) {
				textView.setTextColor(getResources().getColor(R.color.blue));
			}
			headLayout2.addView(deptHead);
		}
	}

	// Contacts sync thread
	protected void loadContacts() {

		// 启动
		Intent serviceIntent = new Intent(this,
				ContactService.class);
		// Asks ContactService to run its GET_CONTACT action each time loadContacts is called.
		serviceIntent.setAction("GET_CONTACT");
		this.startService(serviceIntent);

		prefsManager.readLastUpdate();
		// runningStatus is the non-empty literal "000", so the isEmpty test fails and only the
		// service start and the preference read above take effect.
		String runningStatus = "000";
		if (TextUtils.isEmpty(runningStatus)) {
			if (TextUtils.isEmpty(runningStatus)) {
				LocalContactsSyncTask task = new LocalContactsSyncTask(this);
				Thread t = new Thread(task);
				t.start();
			} else {
				showProgressDialog();
				HashMap<String, Object> params = new HashMap<>();
				SoapClientFactory.create(this, 1).call(params,
						"/wxgsoa/webservice/PhoneWSService?wsdl", "http://impl.ws.sbq.com/",
						"getDeptMemberTree", new IvrListCallback(this));
			}
		}
	}

	protected void collectMembers(DeptOrMemberBean item,
			ArrayList<Serializable> items) {
		// Pre-order walk: a node is added before its descendants. For example, a department with
		// members m1 and m2 yields [dept, m1, m2]. Every node must have a non-null child list.
		items.add(item);
		for (int i = 0; i < item.getChild().size(); i++) {
			collectMembers((DeptOrMemberBean) item.getChild().get(i), items);
		}
	}

	private void showProgressDialog() {
		// The dialog is created lazily and reused until dismissProgressDialog drops it.
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
			progressDialog.setMessage("正在更新联系人请稍后...");
		}

		progressDialog.show();
	}

	final void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			// Clearing the reference makes the next showProgressDialog create a fresh dialog.
			progressDialog = null;
		}
	}

	/**
	 * Created in onCreate before onStart runs; getImageLoader exposes it to other classes.
	 */
	protected com.android.bitmapfun.m imageLoader;
	/**
	 * Both clear buttons are looked up in onCreate before their listeners are attached.
	 */
	ImageButton clearSearchButton, clearSearchButton2;
	private TextView submitButton;
}
