/*
 * Lets the user tick contacts, either for a new group chat or to add to an existing group, and
 * returns the newly ticked usernames to the caller. initImageFetcher picks the mode from the
 * "groupId" extra and fills existingMembers. It then calls loadContacts, which parses a cached
 * JSON directory from preferences or, if none is cached, starts a server request handled by
 * ContactsLoadHandler. addMembers flattens the department tree into the shared users list, which
 * is sorted and shown through ContactCheckAdapter. save returns the checked users that are not
 * already members.
 */
package com.caldanor.wxgs.activity.chat;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.BaseActivity;
import com.caldanor.wxgs.activity.contact.ItemClickCallback;
import com.caldanor.wxgs.activity.contact.UserAdapter;
import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.bean.User;
import com.caldanor.wxgs.utils.DataSharedPreferencesManager;
import com.caldanor.wxgs.utils.ShowUtils;
import com.caldanor.wxgs.utils.Utils;
import com.caldanor.wxgs.views.Sidebar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupPickContactsActivity extends BaseActivity implements ItemClickCallback {
	/**
	 * Set to true only when the intent carries no "groupId" extra.
	 */
	protected boolean creatingGroup;
	/**
	 * Filled by addMembers and shared with the adapter; the check flags on these User objects are
	 * what save reads.
	 */
	final List<User> users = new ArrayList<User>();
	ListView contactList;
	boolean singleSelect;
	
	ContactCheckAdapter adapter;
	/**
	 * Usernames already in the group, or an empty list when creating; the adapter forces these
	 * rows checked and getCheckedNewMembers leaves them out.
	 */
	List<String> existingMembers;

	// 搜索
	EditText queryEdit;
	ImageButton searchClear;

	public void save(View v) {
		// The result is a String array under "newmembers", which is empty when nothing new was
		// ticked.
		setResult(RESULT_OK, new Intent().putExtra("newmembers", getCheckedNewMembers().toArray(new String[0])));
		finish();
	}
	
	private List<String> getCheckedNewMembers(){
		List<String> memlist = new ArrayList<String>();
    	int nCount = users.size();
    	for(int i = 0; i < nCount; i++){
    		User first = users.get(i);
    		String userName = first.getUsername();
    		// Existing members get checked by the adapter, so the contains test is what keeps them
    		// out. Example: existingMembers [a] with users a and b both checked gives [b].
    		if(first.isChecked() && !existingMembers.contains(userName)){
    			memlist.add(userName);
    		}
    	}
    	return memlist;
	}

	/**
	 * 返回
	 * 
	 * @param view
	 */
	@Override
	public void back(View view) {
		finish();
	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_group_pick_contacts;
	}

	@Override
	public void onClick(View v, View view, int position, int id) {
	}

	@Override
	public void initViews(Context mContext, View view) {
		// Views must be found here because initData attaches listeners to them.
		contactList = (ListView) findViewById(R.id.list);
		((Sidebar) findViewById(R.id.sidebar)).setListView(contactList);
		queryEdit = (EditText) findViewById(R.id.query);
		queryEdit.setHint(R.string.search);
		searchClear = (ImageButton) findViewById(R.id.search_clear);
	}

	@Override
	public void initData() {
		contactList.setOnItemClickListener(new ToggleCheckBoxItemListener(this));
		queryEdit.addTextChangedListener(new ContactSearchTextWatcher(this));
		searchClear.setOnClickListener(new ClearContactSearchClickListener(this));
	}
	
	@Override
	public void initImageFetcher() {
		imageLoader = new com.android.bitmapfun.m(this);
		imageLoader.a(this);
		// A missing "groupId" means a new group; otherwise the group's current members are
		// fetched.
		String groupId = getIntent().getStringExtra("groupId");
		if (groupId == null) {
			// create group chat
			creatingGroup = true;
		} else {
			// add group member
			EMGroup group = EMGroupManager.getInstance().getGroup(groupId);
			existingMembers = group.getMembers();
		}

		// In create mode nothing set existingMembers, so an empty list lets later contains calls
		// run without null checks.
		if (existingMembers == null) {
			existingMembers = new ArrayList<String>();
		}
		// Runs after existingMembers is ready, because the adapter reads it while drawing rows.
		loadContacts();
	}
	
	private void loadContacts() {
		DataSharedPreferencesManager dataSharedPreferencesManager = new DataSharedPreferencesManager(context);
		String strResult = dataSharedPreferencesManager.readREQUEST_NAME();
		// A null or empty cache falls back to the server; the cached branch builds the adapter
		// directly.
		if(TextUtils.isEmpty(strResult)){
			loadContactsFromServer();
		} else {
			try {
				JSONObject jsonObject = new JSONObject(strResult);
				String returnCode = jsonObject.getString("returnCode");
				String description = jsonObject.getString("description");
				// Only returnCode "0" fills the list; any other code shows the description as a
				// toast and leaves the list empty.
				if(returnCode.equals("0")){
					JSONArray jsonArray = jsonObject.getJSONArray("resultList");
					List<DeptOrMemberBean> deptOrMemberBeans = Utils.getDeptOrMemberBean(jsonArray);
					addMembers(deptOrMemberBeans);
					// Sorted before the adapter is created, so rows appear in PinyinComparator
					// order.
					Collections.sort(users, new PinyinComparator(this));
					adapter = new ContactCheckAdapter(this, R.layout.row_contact_with_checkbox, users);
					contactList.setAdapter(adapter);
				} else {
					ShowUtils.showToast(description);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e){
				e.printStackTrace();
			}
		}
	}

	protected void loadContactsFromServer() {
		// The dialog is shown first; the request carries an empty argument map and task id 0, and
		// its result goes to ContactsLoadHandler.
		showWaitingDialog();
		
		Map<String, Object> args = new HashMap<String, Object>();
		runBackgroundTask(
				0, 
				new ContactsLoadHandler(this), 
				args, 
				"/wxgsoa/webservice/PhoneWSService?wsdl", 
				"getDeptMemListTree", "http://impl.ws.sbq.com/");
	}
	
	/**
	 * 遍历
	 * @param deptOrMemberBeans
	 */
	void addMembers(List<DeptOrMemberBean> deptOrMemberBeans) {
		// Visits the children of each given node. A "dept" child is recursed into as a one-element
		// list, so its own children are visited, and any other child becomes a User. Example:
		// children [dept D with child m1, member m2] add m1, then m2.
		for (int j = 0; j < deptOrMemberBeans.size(); j++) {
			List<DeptOrMemberBean> list = deptOrMemberBeans.get(j).getChild();
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getType().equals("dept")) {// 1是否为部门，如果为部门则需要继续遍历查找，直到找到员工为止
					addMembers(Collections.singletonList(list.get(i)));
					continue;
				}
				DeptOrMemberBean deptOrMemberBean = deptOrMemberBeans.get(j).getChild().get(i);
				User temp = new User();
				temp.setName(deptOrMemberBean.getName());
				temp.setNick(deptOrMemberBean.getName());
				temp.setPhone(deptOrMemberBean.getMobile());
				temp.setUsername(deptOrMemberBean.getAccount());
				temp.setAvatar(deptOrMemberBean.getHead_url());
				String pinyin = deptOrMemberBean.getPinyin();
				temp.setPinyin(pinyin);
				if (!TextUtils.isEmpty(pinyin)) {
					// Header is the upper-cased first pinyin letter, e.g. "zhang" gives "Z"; it
					// stays unset when pinyin is empty.
					String sortString = pinyin.toUpperCase().charAt(0) + "";
					temp.setHeader(sortString);
				}
				users.add(temp);
			}
		}
	}

	/**
	 * adapter
	 * 
	 */
	class ContactCheckAdapter extends UserAdapter {
		final GroupPickContactsActivity activity = GroupPickContactsActivity.this;
		
		public ContactCheckAdapter(BaseActivity baseActivity, int layoutId, List<User> users) {
        	super(baseActivity, layoutId, users, (Sidebar) GroupPickContactsActivity.this.findViewById(R.id.sidebar), GroupPickContactsActivity.this);
        }

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = super.getView(position, convertView, parent);
			User user = getUser(position);
			String username = user.getUsername();

			CheckBox checkBox = ((CheckBox) view.findViewById(R.id.checkbox));
			
			if (existingMembers != null && existingMembers.contains(username)) {
				// The grey drawable marks people who are already members.
				checkBox.setButtonDrawable(R.drawable.checkbox_bg_gray_selector);
			} else {
				checkBox.setButtonDrawable(R.drawable.checkbox_bg_selector);
			}

			if(checkBox != null) {
				// 选择框checkbox
				checkBox.setOnCheckedChangeListener(new ContactCheckedChangeListener(this, username, checkBox, user, position));

				// Existing members are shown checked and flagged checked on the model.
				if (existingMembers.contains(username)) {
					checkBox.setChecked(true);
					user.setChecked(true);
				} else {
					// Otherwise the box is restored from the model flag, since recycled views keep
					// the previous row's state.
					checkBox.setChecked(user.isChecked());
				}
			}
		
			return view;
		}

	}


}
