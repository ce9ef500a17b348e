/*
 * Activity for choosing contacts from a department and member tree. On every resume loadContacts
 * reads a cached JSON response from preferences. If the cache is empty it starts one background
 * request handled by ContactsLoadHandler. If the cache holds data, it parses the tree, shows the
 * first root's direct departments in the expandable list and flattens every member into a
 * pinyin-sorted list for the plain ListView. loadContacts relies on deptList and deptAdapter from
 * initViews and on memberAdapter from initImageFetcher, so both must run before the first
 * onResume.
 */
package com.caldanor.wxgs.activity.contact.select;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.BaseActivity;
import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.utils.DataSharedPreferencesManager;
import com.caldanor.wxgs.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactsSelectListActivity extends BaseActivity {

	public TextView submitButton;

	private View backButton;
	ExpandableListView expandableList = null;
	SelectContactsAdapter deptAdapter;
	List<DeptOrMemberBean> deptList;
	EditText queryEdit;
	ImageButton clearButton;
	ListView listView;
	ContactSelectAdapter memberAdapter;
	private long requestTimeout = 100000;
	/**
	 * Reset to 1 each time a server load starts.
	 */
	long requestId = 1;
	boolean loaded = false;
	/**
	 * Set true before a server request so a later resume with an empty cache does not start
	 * another request while this stays true.
	 */
	boolean loading = false;
	/**
	 * Members passed in through the "memberBeanList" extra; parseMembers marks nodes with matching
	 * ids as selected.
	 */
	ArrayList<DeptOrMemberBean> selectedMembers = new ArrayList<DeptOrMemberBean>();
	/**
	 * memberAdapter holds this exact list object, so it is cleared and refilled in place rather
	 * than replaced.
	 */
	List<DeptOrMemberBean> flatMembers = new ArrayList<DeptOrMemberBean>();
	boolean isSingleSelection = false;

	@Override
	protected void onResume() {
		super.onResume();
		loadContacts();
	}

	private void loadContacts() {
		DataSharedPreferencesManager prefsManager = new DataSharedPreferencesManager(
				context);
		String REQUEST_NAME = prefsManager.readREQUEST_NAME();
		if (TextUtils.isEmpty(REQUEST_NAME)) {
			// Only an empty cache triggers the network path; any cached string, even a stale one,
			// is parsed instead.
			if (!loading) {
				requestId = 1;
				loading = true;
				showLoading();
				loadContactsFromServer();
			}
		} else {
			try {
				JSONObject jsonObj = new JSONObject(REQUEST_NAME);

				String returnCode = jsonObj.getString("returnCode");
				String description = jsonObj.getString("description");
				// A returnCode of "0" means success; any other code shows the server's description
				// as a toast and leaves the lists unchanged.
				if (returnCode.equals("0")) {
					ArrayList<DeptOrMemberBean> members = parseMembers(jsonObj
							.getJSONArray("resultList"));
					fillDeptList(members);
					// collectMembers only appends, so the old flat list must be emptied first or
					// every resume would duplicate entries.
					flatMembers.clear();
					collectMembers(members);
					Collections.sort(flatMembers, new PinyinComparator(this));
					memberAdapter.notifyDataSetChanged();
				} else {
					Toast.makeText(this, description, Toast.LENGTH_SHORT)
							.show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	protected void loadContactsFromServer() {
		showWaitingDialog();
		HashMap<String, Object> params = new HashMap<String, Object>();
		super.runBackgroundTask(0,
				new ContactsLoadHandler(this), params,
				"/wxgsoa/webservice/PhoneWSService?wsdl", "getDeptMemListTree",
				"http://impl.ws.sbq.com/");
	}

	/**
	 * Recursive: each node's "children" array is parsed by the same method, and a missing array
	 * gives null from optJSONArray and therefore an empty child list. The selection pass runs at
	 * every level, so a preselected member two levels down is still marked when its parent's
	 * children are parsed.
	 */
	ArrayList<DeptOrMemberBean> parseMembers(JSONArray jsonArray)
			throws JSONException {
		ArrayList<DeptOrMemberBean> members = new ArrayList<>();
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				DeptOrMemberBean bean = new DeptOrMemberBean();
				JSONObject object = jsonArray.getJSONObject(i);
				bean.setId(object.optString("id"));
				bean.setName(object.optString("name"));
				bean.setType(object.optString("type"));
				bean.setTel(object.optString("tel"));
				bean.setMobile(object.optString("mobile"));
				bean.setAccount(object.optString("account"));
				// The pinyin spelling of the name is stored for PinyinComparator to sort on.
				bean.setPinyin(Utils.converterToSpell(object.optString("name")));
				bean.setHead_url(object.optString("head_url"));
				bean.setChild(parseMembers(object.optJSONArray("children")));
				members.add(bean);
			}
			// 遍历
			for (DeptOrMemberBean b : selectedMembers) {
				for (DeptOrMemberBean cb : members) {
					if (b.getId().equals(cb.getId())) {
						cb.setSelect(true);
					}
				}
			}
		}
		return members;
	}

	/**
	 * Expects at least one root entry and keeps only that root's direct children of type "dept".
	 * Members sitting directly under the root are not added here.
	 */
	void fillDeptList(ArrayList<DeptOrMemberBean> members) {
		deptList.clear();
		for (int i = 0; i < members.get(0).getChild().size(); i++) {
			if (((DeptOrMemberBean) members.get(0).getChild().get(i)).getType()
					.equals("dept")) {
				deptList.add((DeptOrMemberBean) members.get(0).getChild().get(i));
			}
		}
		deptAdapter.notifyDataSetChanged();
	}

	@Override
	public void initViews(Context context, View rootView) {
		// Preselected members arrive as a serialized list and are copied so parsing can mark them.
		if (getIntent().getSerializableExtra("memberBeanList") != null) {
			List<DeptOrMemberBean> memberBeanList = (List<DeptOrMemberBean>) getIntent()
					.getSerializableExtra("memberBeanList");
			if (memberBeanList != null && memberBeanList.size() > 0) {
				selectedMembers.addAll(memberBeanList);
			}
		}

		imageLoader = new com.android.bitmapfun.m(this);
		imageLoader.a(this);

		submitButton = (TextView) findViewById(R.id.submit);
		submitButton.setVisibility(View.VISIBLE);
		submitButton.setText("确定");
		backButton = findViewById(R.id.back);

		expandableList = (ExpandableListView) findViewById(R.id.eListView);
		deptList = new ArrayList<>();
		expandableList.setCacheColorHint(0);
		deptAdapter = new SelectContactsAdapter(this, adapterClickListener);
		deptAdapter.setDeptOrMemberList(deptList);
		expandableList.setAdapter(deptAdapter);
		expandableList.setOnChildClickListener(childClickListener);
		listView = (ListView) findViewById(R.id.list);
		queryEdit = (EditText) findViewById(R.id.query);
		queryEdit.setHint(R.string.search);
		clearButton = (ImageButton) findViewById(R.id.search_clear);
		// The selection mode goes to deptAdapter. The default of false allows several members to
		// be picked.
		if (getIntent() != null) {
			isSingleSelection = getIntent().getBooleanExtra("isSingleSelection", false);
			deptAdapter.setSelectMode(isSingleSelection);
		}
	}

	@Override
	public void initData() {
		submitButton.setOnClickListener(new SelectConfirmListener(this));
		backButton.setOnClickListener(new CloseClickListener(this));
		queryEdit.addTextChangedListener(new SearchTextWatcher(this));
		// 清楚输入框点击动作
		clearButton.setOnClickListener(new SearchClearListener(this));
	}


	/**
	 * 子部门回调
	 */
	ExpandableListView.OnChildClickListener adapterClickListener = new SelectListChildClickListener(this);
	/**
	 * Field initializers run during construction, before initViews, so both listeners already
	 * exist when initViews attaches them.
	 */
	ExpandableListView.OnChildClickListener childClickListener = new ChildTypeCheckListener(this);

	@Override
	public void initImageFetcher() {
		// The adapter shares flatMembers with loadContacts, which refills it and then calls
		// notifyDataSetChanged.
		memberAdapter = new ContactSelectAdapter(this, flatMembers);
		listView.setAdapter(memberAdapter);
		memberAdapter.notifyDataSetChanged();
	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_contact_select_list;
	}

	/**
	 * 收集
	 */
	void collectMembers(List<DeptOrMemberBean> list) {
		// Depth-first walk: "dept" nodes are not added but are descended into, and every other
		// node is appended. For example, root dept A holding member m1 and dept B with member m2
		// yields [m1, m2].
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getType().equals("dept")) {
				collectMembers(list.get(i).getChild());
			} else {
				DeptOrMemberBean bean = list.get(i);
				flatMembers.add(bean);

			}
		}
	}
}
