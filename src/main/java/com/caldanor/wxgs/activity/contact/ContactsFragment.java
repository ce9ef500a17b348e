/*
 * Hosts a contacts screen with three tabs: two department trees read from a local MemberDao table,
 * and a list of chat groups from EMGroupManager. Each tree keeps an index-aligned pair of id and
 * name stacks. The last entry is the department being shown, searches run under it, and a
 * breadcrumb header is drawn from the whole pair. onCreateView builds and wires the view once and
 * seeds both stacks with a fixed root; it then either fills the trees from local rows or starts
 * ContactService when the table has none under that root. Tree reloads are triggered by simulated
 * clicks on the two search buttons, from onCreateView, onResume and SyncCompleteReceiver.
 */
package com.caldanor.wxgs.activity.contact;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.caldanor.chat.core.AppHolder;
import com.caldanor.db.MemberDao;
import com.caldanor.db.MemberRowMapper;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.MainActivity;
import com.caldanor.wxgs.activity.chat.GroupListAdapter;
import com.caldanor.wxgs.activity.contact.service.ContactService;
import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.utils.SharedPreferencesManager;
import com.caldanor.wxgs.utils.ShowUtils;
import com.caldanor.wxgs.widget.CustomProgressDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Most state is package-private so that the listener classes in this package, each holding a
 * reference to this fragment, can read and change the stacks, result lists, adapters and inputs
 * directly.
 */
public class ContactsFragment extends Fragment {
	private CustomProgressDialog progressDialog = null;
	/**
	 * Handed to MemberDao at construction; the listeners that read query and search results cast
	 * each returned Serializable to DeptOrMemberBean.
	 */
	private MemberRowMapper dataCache = null;
	MemberDao dbHelper = null;
	// 更新
	private TextView updateLabel = null;
	private View rootView = null;
	Button deptSearchButton = null;
	EditText deptSearchInput = null;
	private ListView deptList = null;
	ContactListAdapter deptAdapter = null;
	/**
	 * Backing list given to deptAdapter; CurrentUserLocateListener and DeptSearchEditorListener
	 * clear and refill it in place and then notify the adapter.
	 */
	ArrayList<DeptOrMemberBean> deptResults = null;
	/**
	 * Tab one's breadcrumb: deptIdStack and deptNameStack must stay the same length and
	 * index-aligned, with entry 0 being the root; renderDeptHead always trims both together.
	 */
	ArrayList<String> deptIdStack = new ArrayList<String>();
	/**
	 * Read from preferences in onCreateView, then overwritten with the located department id by
	 * CurrentUserLocateListener.
	 */
	String parentDeptId = "";
	/**
	 * Current user id from preferences; CurrentUserLocateListener finds the member row whose id
	 * equals it.
	 */
	String userId = "";
	ArrayList<String> deptNameStack = new ArrayList<String>();
	private LinearLayout deptHeadLayout = null;
	ImageButton deptClearButton = null;
	Button memberSearchButton = null;
	EditText memberSearchInput = null;
	private ListView memberList = null;
	ContactListAdapter memberAdapter = null;
	ArrayList<DeptOrMemberBean> memberResults = null;
	/**
	 * Same aligned id/name pair for the second tab, trimmed by renderMemberHead;
	 * MemberSearchEditorListener searches under its last id.
	 */
	ArrayList<String> memberIdStack = new ArrayList<String>();
	private String pendingId = "";
	private String pendingName = "";
	ArrayList<String> memberNameStack = new ArrayList<String>();
	private LinearLayout memberHeadLayout = null;
	ImageButton memberClearButton = null;
	private Button groupSearchButton = null;
	private EditText groupSearchInput = null;
	private ListView groupSearchList = null;
	private ContactListAdapter groupSearchAdapter = null;
	private ArrayList<DeptOrMemberBean> groupSearchResults = null;
	private ArrayList<String> groupIdStack = new ArrayList<String>();
	private String groupParentId = "";
	private String groupParentName = "";
	private ArrayList<String> groupNameStack = new ArrayList<String>();
	private LinearLayout groupSearchHeadLayout = null;
	private ImageButton groupClearButton = null;
	private Button groupRefreshButton = null;
	private EditText groupSearchInputAlt = null;
	private ListView groupListView = null;
	private ContactListAdapter groupListAdapterUnused = null;
	private ArrayList<DeptOrMemberBean> groupListResults = null;
	private ArrayList<String> groupListIdStack = new ArrayList<String>();
	private String groupListParentId = "";
	private String groupListName = "";
	private ArrayList<String> groupListNameStack = new ArrayList<String>();
	private LinearLayout groupListHeadLayout = null;
	private ImageButton groupListClearButton = null;
	private LinearLayout tabDeptLayout = null;
	private LinearLayout tabMemberLayout = null;
	private LinearLayout tabGroupLayout = null;
	private ImageView tabDeptIcon = null;
	private ImageView tabMemberIcon = null;
	private ImageView tabGroupIcon = null;
	ImageView tabDeptSelectIcon = null;
	ImageView tabMemberSelectIcon = null;
	ImageView tabGroupSelectIcon = null;
	private TextView tabDeptText = null;
	private TextView tabMemberText = null;
	private TextView tabGroupText = null;
	LinearLayout tabDeptContainer = null;
	LinearLayout tabMemberContainer = null;
	LinearLayout tabGroupContainer = null;
	RelativeLayout deptSearchLayout = null;
	RelativeLayout memberSearchLayout = null;
	RelativeLayout groupSearchLayout = null;
	Handler deptHandler = new Handler();
	String currentUserId = "";
	String selectedDeptId = "";
	String selectedDeptName = "";
	/**
	 * Handlers are passed to the adapters crosswise: deptAdapter gets contactHandler,
	 * memberAdapter gets groupHandler, and groupSearchAdapter gets memberHandler.
	 */
	Handler memberHandler = new DeptMemberHandler(this);
	Handler groupHandler = new DeptUpdateHandler(this);
	Handler contactHandler = new DeptTabHandler(this);
	private SharedPreferencesManager prefsManager = null;
	Handler refreshHandler = new UpdateStatusHandler(this);
	/**
	 * Registered with AppHolder in onCreateView and removed in onDestroy; a null value means
	 * nothing is registered.
	 */
	private ContactUpdateListener updateListener;
	SwipeRefreshLayout refreshLayout;
	protected List<EMGroup> groups;
	GroupListAdapter groupAdapter;
	View contentView;
	SyncCompleteReceiver syncReceiver;
	private RelativeLayout groupChatLayout;
	/**
	 * Static, so it is shared by all instances: it is set on every onCreateView, used to register
	 * and unregister syncReceiver, and set to null in onDestroy.
	 */
	public static MainActivity activity;

	@Override
	public void onResume() {
		super.onResume();
		// Each resume rebuilds the group adapter over a fresh getAllGroups list, so groups changed
		// while the fragment was paused appear on return; onCreateView has already set
		// groupListView by then.
		groups = EMGroupManager.getInstance().getAllGroups();
		groupAdapter = new GroupListAdapter(getActivity(),
				1, groups);
		groupListView.setAdapter(groupAdapter);
		groupAdapter.notifyDataSetChanged();
		// deptSearchButton reloads the current user's department; memberSearchButton runs
		// ContactsFragmentRootDeptClickListener.
		deptSearchButton.performClick();
		memberSearchButton.performClick();
	}

	@Override
	public void onDestroy() {
		// The sync listener is removed first so AppHolder stops calling into this fragment. The
		// receiver is then unregistered through the same static activity it was registered on, and
		// that reference is cleared.
		if (this.updateListener != null)
			AppHolder.getInstance().removeSyncListener(this.updateListener);
		this.updateListener = null;
		super.onDestroy();
		activity.unregisterReceiver(syncReceiver);
		activity = null;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		prefsManager = new SharedPreferencesManager(getActivity());
		currentUserId = prefsManager.readUserId();
		activity = ((MainActivity) getActivity());

		// rootView is kept as a field across view destruction, so inflation, lookups and listener
		// wiring run only on this instance's first onCreateView; later calls return the same view.
		if (rootView == null) {
			rootView = inflater
					.inflate(R.layout.activity_contacts_tab, null);
			dataCache = new MemberRowMapper();
			// The table name comes from preferences and is passed in once, when the view is first
			// built.
			dbHelper = new MemberDao(getActivity(), prefsManager.getTableNameByVersin(), dataCache);

			updateLabel = (TextView) rootView.findViewById(R.id.add_group_chat_tv);
			updateLabel.setText("更新");
			tabDeptLayout = (LinearLayout) rootView.findViewById(R.id.tab_tv_la_1);
			tabMemberLayout = (LinearLayout) rootView.findViewById(R.id.tab_tv_la_2);
			tabGroupLayout = (LinearLayout) rootView.findViewById(R.id.tab_tv_la_4);
			tabDeptIcon = (ImageView) rootView.findViewById(R.id.tab_iv_1);
			tabMemberIcon = (ImageView) rootView.findViewById(R.id.tab_iv_2);
			tabGroupIcon = (ImageView) rootView.findViewById(R.id.tab_iv_4);
			tabDeptSelectIcon = (ImageView) rootView.findViewById(R.id.tab_iv_select_1);
			tabMemberSelectIcon = (ImageView) rootView.findViewById(R.id.tab_iv_select_2);
			tabGroupSelectIcon = (ImageView) rootView.findViewById(R.id.tab_iv_select_4);
			tabDeptText = (TextView) rootView.findViewById(R.id.tab_tv_1);
			tabMemberText = (TextView) rootView.findViewById(R.id.tab_tv_2);
			tabGroupText = (TextView) rootView.findViewById(R.id.tab_tv_4);
			tabDeptContainer = (LinearLayout) rootView.findViewById(R.id.tab_1);
			tabMemberContainer = (LinearLayout) rootView.findViewById(R.id.tab_2);
			tabGroupContainer = (LinearLayout) rootView.findViewById(R.id.tab_4);
			groupChatLayout = (RelativeLayout) rootView.findViewById(R.id.group_chat_lay);
			deptSearchLayout = (RelativeLayout) rootView.findViewById(R.id.search_layout_1);
			memberSearchLayout = (RelativeLayout) rootView.findViewById(R.id.search_layout_2);
			groupSearchLayout = (RelativeLayout) rootView.findViewById(R.id.search_layout_4);

			// All three selection bars are first painted white, then the first tab's bar is
			// painted blue2, so the department tab shows as selected when the view opens.
			tabDeptSelectIcon.setBackgroundColor(getActivity().getResources()
					.getColor(R.color.white));
			tabMemberSelectIcon.setBackgroundColor(getActivity()
					.getResources().getColor(R.color.white));
			tabGroupSelectIcon.setBackgroundColor(getActivity()
					.getResources().getColor(R.color.white));
			tabDeptSelectIcon.setBackgroundColor(getActivity().getResources()
					.getColor(R.color.blue2));
			groupChatLayout.setOnClickListener(new GroupsOpenClickListener(this));
			tabDeptLayout.setOnClickListener(new FirstTabClickListener(this));
			tabMemberLayout.setOnClickListener(new SecondTabClickListener(this));
			tabGroupLayout.setOnClickListener(new ThirdTabClickListener(this));
			
			deptSearchButton = (Button) rootView.findViewById(R.id.searchData_1);
			deptResults = new ArrayList<DeptOrMemberBean>();
			deptAdapter = new ContactListAdapter(getActivity(), deptResults, false, contactHandler);
			deptSearchInput = (EditText) rootView.findViewById(R.id.query_1);
			deptHeadLayout = (LinearLayout) rootView.findViewById(R.id.head_1);
			deptSearchInput.setHint(R.string.search);
			deptClearButton = (ImageButton) rootView.findViewById(R.id.search_clear_1);
			SharedPreferencesManager prefs = new SharedPreferencesManager(getActivity());
			parentDeptId = prefs.readParentDeptId();
			userId = prefs.readUserId();
			// This watcher is on the department field; the member field below gets
			// DeptSearchTextWatcher, which toggles memberClearButton.
			deptSearchInput.addTextChangedListener
				(new ContactsFragmentSearchTextWatcher(this));
			deptSearchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
			deptSearchInput.setOnEditorActionListener(new DeptSearchEditorListener(this));
			deptClearButton.setOnClickListener(new DeptSearchClearListener(this));
			deptList = (ListView) rootView.findViewById(R.id.list_1);
			deptList.setAdapter(deptAdapter);
			memberSearchButton = (Button) rootView.findViewById(R.id.searchData_2);
			memberResults = new ArrayList<DeptOrMemberBean>();
			memberAdapter = new ContactListAdapter(getActivity(), memberResults, false, groupHandler);
			memberSearchInput = (EditText) rootView.findViewById(R.id.query_2);
			memberHeadLayout = (LinearLayout) rootView.findViewById(R.id.head_2);
			memberSearchInput.setHint(R.string.search);
			memberClearButton = (ImageButton) rootView.findViewById(R.id.search_clear_2);
			groupSearchResults = new ArrayList<DeptOrMemberBean>();
			groupSearchAdapter = new ContactListAdapter(getActivity(),
					groupSearchResults, false, memberHandler);
			groupSearchInput = (EditText) rootView.findViewById(R.id.query_3);
			groupSearchHeadLayout = (LinearLayout) rootView
					.findViewById(R.id.head_3);
			groupSearchInput.setHint(R.string.search);
			groupClearButton = (ImageButton) rootView
					.findViewById(R.id.search_clear_3);
			groupSearchInputAlt = (EditText) rootView.findViewById(R.id.query_4);
			groupListHeadLayout = (LinearLayout) rootView.findViewById(R.id.head_4);
			groupSearchInputAlt.setHint(R.string.search);
			groupListClearButton = (ImageButton) rootView.findViewById(R.id.search_clear_4);
			memberSearchInput.addTextChangedListener(new DeptSearchTextWatcher(this));
			memberSearchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
			memberSearchInput.setOnEditorActionListener(new MemberSearchEditorListener(this));
			memberClearButton.setOnClickListener(new MemberSearchClearListener(this));
			memberList = (ListView) rootView.findViewById(R.id.list_2);
			memberList.setAdapter(memberAdapter);
			groupSearchList = (ListView) rootView.findViewById(R.id.list_3);
			groupSearchList.setAdapter(groupSearchAdapter);
			
			updateLabel.setOnClickListener(new RefreshClickListener(this));
			// Its listener clears both tab-one stacks and pushes a single department, so any
			// breadcrumb path the user had opened is discarded on each reload.
			deptSearchButton.setOnClickListener(new CurrentUserLocateListener(this));
			deptList.setOnItemClickListener(new DeptDrillDownListener(this));
			memberSearchButton.setOnClickListener(new ContactsFragmentRootDeptClickListener(this));
			memberList.setOnItemClickListener(new DeptMemberClickListener(this));

			// Both stacks are seeded with the same literal root id and label, so each header first
			// draws a single crumb.
			deptIdStack.add("000010001");
			deptNameStack.add("示例单位");
			renderDeptHead(0);
			memberIdStack.add("000010001");
			memberNameStack.add("示例单位");
			renderMemberHead(0);
			// Rows whose parent_id is the root id show whether the local table already holds
			// contacts. If it does, both tabs are filled through simulated clicks; otherwise
			// requestContactUpdate starts ContactService and the trees are not filled here.
			ArrayList<Serializable> records = dbHelper
					.query(null,
							"parent_id = ? ",
							new String[] { "000010001" },
							null,
							null,
							"parent_id ASC, order_index ASC ");
			if (records.size() > 0) {
				deptSearchButton.performClick();
				memberSearchButton.performClick();
			} else {
				requestContactUpdate();
			}
			// groupListView is looked up only here, after the data block; refreshGroupList checks
			// it for null before using it.
			groups = EMGroupManager.getInstance().getAllGroups();
			groupListView = (ListView) rootView.findViewById(R.id.list_4);
			groupAdapter = new GroupListAdapter(getActivity(),
					1, groups);
			groupListView.setAdapter(groupAdapter);
			
			this.updateListener = new ContactUpdateListener();
			AppHolder.getInstance().addSyncListener(this.updateListener);
			// 列表点击事件
			groupListView.setOnItemClickListener(new GroupListItemClickListener(this));
			groupListView.setOnTouchListener(new NoOpTouchListener(this));
			// 注册一个广播接受
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.caldanor.wxgs.activity.contact.ContactsLocalFragment");
			syncReceiver = new SyncCompleteReceiver();
			activity.registerReceiver(syncReceiver, filter);
			// Runs now that groupListView and groupAdapter both exist, which its null check
			// requires; it replaces the adapter just set with another over a fresh group list.
			refreshGroupList();
			return rootView;
		} else {
			// 移除已经add过的视图
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
			return rootView;
		}
	}

	/**
	 * Does nothing before onCreateView has set groupListView and groupAdapter; after that it
	 * replaces the adapter with one over a fresh getAllGroups list.
	 */
	public void refreshGroupList() {
		if (groupListView != null && groupAdapter != null) {
			groups = EMGroupManager.getInstance().getAllGroups();
			groupAdapter = new GroupListAdapter(getActivity(),
					1, groups);
			groupListView.setAdapter(groupAdapter);
			groupAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * Keeps stack entries 0..endIndex, pops the deeper ones, then redraws one crumb per remaining
	 * entry. Example: with 4 entries and endIndex 1, the loop runs 4-1-1=2 times, removing index 3
	 * then index 2 and leaving 2 entries. Popping from the top keeps lower indices valid, and an
	 * endIndex at or beyond the last index removes nothing.
	 */
	final void renderDeptHead(int endIndex) {
		int initialSize = deptNameStack.size();
		deptHeadLayout.removeAllViews();
		for (int i = 0; i < initialSize - endIndex - 1; i++) {
			deptNameStack.remove(initialSize - 1 - i);
			deptIdStack.remove(initialSize - 1 - i);
		}
		for (int i = 0; i < deptNameStack.size(); i++) {
			LinearLayout headView = (LinearLayout) LayoutInflater.from(
					getActivity()).inflate(R.layout.contact_head_view,
					null);
			TextView nameTextView = (TextView) headView
					.findViewById(R.id.name);
			headView.setOnClickListener(new ParentDeptClickListener(this, i));
			// A deeper crumb shows its name with the parent's name removed: parent "North" and
			// child "North Office" give " Office". replace drops every occurrence, not only a
			// leading one.
			if (i != 0) {
				String preParent = deptNameStack.get(i - 1);
				String nameChild = deptNameStack.get(i).replace(preParent, "");
				nameTextView.setText(nameChild);
			} else {
				String nameChild = deptNameStack.get(i);
				nameTextView.setText(nameChild);
			}
			// Only the last crumb, the department now shown, turns blue; the others keep the
			// inflated layout's default color.
			if (i == deptNameStack.size() - 1) {
				nameTextView.setTextColor(getResources()
						.getColor(R.color.blue));
			}
			deptHeadLayout.addView(headView);
		}

	}

	/**
	 * Same trim-then-draw steps as renderDeptHead, applied to the member tab's stacks and header,
	 * with ContactsFragmentBreadcrumbClickListener given each crumb's index.
	 */
	final void renderMemberHead(int endIndex) {
		int initialSize = memberNameStack.size();
		memberHeadLayout.removeAllViews();
		// 从最上级点击之后进行堆栈弹出
		for (int i = 0; i < initialSize - endIndex - 1; i++) {
			memberNameStack.remove(initialSize - 1 - i);
			memberIdStack.remove(initialSize - 1 - i);
		}
		// 一级级添加进头部视图中
		for (int i = 0; i < memberNameStack.size(); i++) {
			LinearLayout headView = (LinearLayout) LayoutInflater.from(
					getActivity()).inflate(R.layout.contact_head_view,
					null);
			TextView nameTextView = (TextView) headView
					.findViewById(R.id.name);
			headView.setOnClickListener(new ContactsFragmentBreadcrumbClickListener(this, i));
			if (i != 0) {
				String preParent = memberNameStack.get(i - 1);
				String nameChild = memberNameStack.get(i)
						.replace(preParent, "");
				nameTextView.setText(nameChild);
			} else {
				String nameChild = memberNameStack.get(i);
				nameTextView.setText(nameChild);
			}
			if (i == memberNameStack.size() - 1) {
				nameTextView.setTextColor(getResources()
						.getColor(R.color.blue));
			}
			memberHeadLayout.addView(headView);
		}

	}
	
	/**
	 * Only asks the system to start ContactService with action GET_CONTACT and isForceAllUpdate
	 * false. It returns without waiting, so callers see no new data when it returns.
	 */
	protected void requestContactUpdate() {
		Intent localIntent = new Intent(getActivity(), ContactService.class);
		localIntent.setAction("GET_CONTACT");
		localIntent.putExtra("isForceAllUpdate", false);
		getActivity().startService(localIntent);
		this.prefsManager.readLastUpdate();
	}

	/**
	 * outer exposes the enclosing fragment to GroupInfoLoadedRunnable, which onChanged builds with
	 * the changed flag.
	 */
	class ContactUpdateListener implements AppHolder.SyncListener {
		final ContactsFragment outer = ContactsFragment.this;

		@Override
		public void onChanged(boolean paramBoolean) {
			new Thread(
					new GroupInfoLoadedRunnable(this, paramBoolean));
		}

	}

	/**
	 * Registered in onCreateView for the action string above. With no handler given, onReceive
	 * runs on the main thread, so it can click the buttons and touch the lists directly. Each
	 * delivery reloads both trees from the local table, then shows a toast.
	 */
	class SyncCompleteReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			deptSearchButton.performClick();
			memberSearchButton.performClick();
			ShowUtils.showToast("通讯录更新完成");
		}
	}
}
