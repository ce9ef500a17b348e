/*
 * Lets the user pick contacts for a group chat from three lists backed by the local contact
 * database: a department browser, a second browser rooted at id 000010001, and the current user's
 * favourites. All three ContactsSelectAdapter instances receive the same selectedMembers and
 * selectedMemberSet lists, so a pick made in any list shows in the others once refreshSelection
 * rebuilds the footer chips and notifies every adapter. onCreate seeds the selection from either a
 * passed member list or an existing group's member ids, and builds two breadcrumb paths whose id
 * and name lists are kept index-aligned. It then either drives both browsers through their buttons
 * or starts the contact service to fetch data.
 */
package com.caldanor.wxgs.activity.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.caldanor.db.FavContactDao;
import com.caldanor.db.FavContactsConverter;
import com.caldanor.db.MemberDao;
import com.caldanor.db.MemberRowMapper;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.contact.service.ContactService;
import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.util.DebugLog;
import com.caldanor.wxgs.util.net.soap.SoapClientFactory;
import com.caldanor.wxgs.utils.SharedPreferencesManager;
import com.caldanor.wxgs.widget.CustomProgressDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GroupPickLocalContactsActivity extends Activity{
	
	 /**
	  * Set only when the intent carries no groupId; it stays false when an existing group is
	  * edited.
	  */
	 protected boolean isNewGroup ;
	 private CustomProgressDialog progressDialog = null;
	 private MemberRowMapper contactCache = null;
	 MemberDao contactDao = null;
	 private TextView updateTv = null;
	 TextView selectAllTv = null;
	 TextView selectAllTv2 = null;
	 private TextView titleTv = null;
	 Button searchAllBtn = null;
	 Button searchDataBtn = null;
	 EditText queryEdit = null;
	 ListView listView = null;
	 ContactsSelectAdapter deptAdapter = null;
	 /**
	  * Rows of the department browser; updateSelectAllButton counts only the entries whose type is
	  * member.
	  */
	 ArrayList<DeptOrMemberBean> deptList = null;
	 /**
	  * Breadcrumb ids, index-aligned with deptNames: entry i is the department whose label is
	  * deptNames[i], and refreshHeadView trims both lists together.
	  */
	 ArrayList<String> parentIds = new ArrayList<String>();
	 private String rootDeptId = "000010001";
	 ArrayList<String> deptNames = new ArrayList<String>();
	 private LinearLayout headLayout = null;
	 LinearLayout footLayout = null;
	 EditText queryEdit2 = null;
	 ListView listView2 = null;
	 ContactsSelectAdapter searchAdapter = null;
	 /**
	  * Rows of the second browser, read by updateSearchSelectAllButton.
	  */
	 ArrayList<DeptOrMemberBean> searchMembers = null;
	 /**
	  * Breadcrumb ids for the second browser, aligned with searchDeptNames and seeded with
	  * 000010001 in onCreate.
	  */
	 ArrayList<String> searchParentIds = new ArrayList<String>();
	 private String searchRootDeptId = "000010001";
	 ArrayList<String> searchDeptNames = new ArrayList<String>();
	 private LinearLayout headLayout2 = null;
	 /**
	  * Current picks, passed as the same list object to all three adapters; its order is the order
	  * of the chips in footLayout and of the index given to each RemoveSelectedClickListener.
	  */
	 ArrayList<DeptOrMemberBean> selectedMembers = new ArrayList<DeptOrMemberBean>();
	 /**
	  * Second selection list also given to every adapter; onCreate fills it only from the
	  * memberBeanList extra, not from an existing group's member ids.
	  */
	 private ArrayList<DeptOrMemberBean> selectedMemberSet = new ArrayList<DeptOrMemberBean>();
	 private TextView submitTv;
	 
	 /* 收藏联系人Start*/
	 private FavContactDao contactTableDao;
	 /**
	  * Defaults to true, but onCreate overwrites it from the isSingleSelection extra, whose
	  * default there is false.
	  */
	 private boolean isSingleSelection = true;//是否单选
	 ListView favoriteListView = null;
     ContactsSelectAdapter favoriteAdapter = null;
     /**
      * Favourites of currentUserId, cleared and refilled in place by loadFavorites, so
      * favoriteAdapter keeps working on this same list object.
      */
     private ArrayList<DeptOrMemberBean> favoriteMembers = new ArrayList<DeptOrMemberBean>();
     private FavContactsConverter contactStore;
     /**
      * Filled from the stored user bean in onCreate and used as the id in both the member lookup
      * and the favourites query.
      */
     String currentUserId = "";
     /* 收藏联系人End*/
     
     private LinearLayout tabLayout1 = null;
     private LinearLayout tabLayout2 = null;
     private ImageView tabIcon1 = null;
 	 private ImageView tabIcon2 = null;
	 ImageView tabIconSelected1 = null;
	 ImageView tabIconSelected2 = null;
	 private TextView tabText1 = null;
	 private TextView tabText2 = null;
	 HorizontalScrollView scrollLayout1 = null;
	 LinearLayout searchBarLayout1 = null;
	 HorizontalScrollView scrollLayout2 = null;
	 LinearLayout searchBarLayout2 = null;
	 
	 SharedPreferencesManager prefsManager=null;

	 ImageButton searchClearBtn ;
	 ImageButton searchClearBtn2 ;
	 protected com.android.bitmapfun.m imageFetcher;
	 public com.android.bitmapfun.m getImageFetcher(){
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
			// The stop path makes two calls on the fetcher, b(true) then h(), paired with the
			// b(false) made in onStart.
			if (imageFetcher != null) {
		        imageFetcher.b(true);
		        imageFetcher.h();
		    }
		}
	 
	 /**
	  * The warning is suppressed for the cast of the memberBeanList extra to
	  * List<DeptOrMemberBean>. Setup order matters below: the adapters need isSingleSelection and
	  * both selection lists before any list, breadcrumb or refreshSelection call touches them.
	  */
	 @SuppressWarnings("unchecked")
	@Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_contacts_select_all);
	        String groupId = getIntent().getStringExtra("groupId");
	        //新建群组
	        if (groupId == null) {
	        	isNewGroup = true;
	        } else {  //修改群组
	        	EMGroup group = EMGroupManager.getInstance().getGroup(groupId);
	        	groupMembers = group.getMembers();
	        }
	        
	        // For a new group the field has no initializer and stays null, so it is replaced by an
	        // empty list; the size check below would otherwise throw.
	        if(groupMembers==null){
	            groupMembers=new ArrayList<String>();
	        }
	        
	        contactCache = new MemberRowMapper();
	        prefsManager=new SharedPreferencesManager(this);
	        contactDao = new MemberDao(this,prefsManager.getTableNameByVersin(),contactCache);
	        contactStore = new FavContactsConverter();
	        contactTableDao = new FavContactDao(this,"table_contact",contactStore);
	        deptList = new ArrayList<DeptOrMemberBean>();
	        searchMembers = new ArrayList<DeptOrMemberBean>();

	        //调用缓存类  
		    this.imageFetcher = new com.android.bitmapfun.m(this);  
		    this.imageFetcher.a(this);
		    
		    // readUserBean is dereferenced directly, so a stored user bean must exist before this
		    // screen opens.
		    currentUserId =prefsManager.readUserBean().getInt_id();
		    // A passed member list wins: each account is resolved through contactDao.findByName
		    // and the result goes into both selection lists. Otherwise each existing group member
		    // id becomes a bare bean holding only its id, added to selectedMembers alone.
		    if(getIntent().getSerializableExtra("memberBeanList")!=null){
		    	List<DeptOrMemberBean> memberList=(List<DeptOrMemberBean>) getIntent().getSerializableExtra("memberBeanList");
		    	if(memberList!=null&&memberList.size()>0){
		    		// 群组选人处理逻辑
		    		for(int i=0;i<memberList.size();i++){
		    			DeptOrMemberBean dept=contactDao.findByName(memberList.get(i).getAccount());
		    			selectedMembers.add(dept);
		    			selectedMemberSet.add(dept);
		    		}
		    	}
		    	
		    }else{
		    	if (groupMembers.size() > 0) {
		    		// 群组选人处理逻辑
		    		for(int i=0;i<groupMembers.size();i++){
		    			DeptOrMemberBean cont=new DeptOrMemberBean();
		    			cont.setId(groupMembers.get(i));
		    			selectedMembers.add(cont);
		    		}
				}
		    }
	        
	        // Read before the adapters are created, since each adapter receives the flag at
	        // construction.
	        if(getIntent() != null)
	        	isSingleSelection = getIntent().getBooleanExtra("isSingleSelection", false);
	        
	        // The favourites adapter is given deptHandler like the department list, while the
	        // second browser gets searchHandler.
	        deptAdapter = new ContactsSelectAdapter(this, deptList, isSingleSelection, selectedMembers, selectedMemberSet, deptHandler);
	        searchAdapter = new ContactsSelectAdapter(this, searchMembers, isSingleSelection, selectedMembers, selectedMemberSet, searchHandler);
	        favoriteAdapter = new ContactsSelectAdapter(this, favoriteMembers, isSingleSelection, selectedMembers, selectedMemberSet, deptHandler);
	        updateTv = (TextView) findViewById(R.id.add_group_chat_tv);//更新
	        updateTv.setText("更新");
	        
	        titleTv = (TextView) findViewById(R.id.title_txt);
	        titleTv.setText("单位部门");
	        searchAllBtn = (Button) findViewById(R.id.searchAll);
	        searchDataBtn = (Button) findViewById(R.id.searchData);
			queryEdit = (EditText) findViewById(R.id.query);
	        headLayout = (LinearLayout)findViewById(R.id.head);
	       
	        queryEdit2 = (EditText) findViewById(R.id.query_2);
	        headLayout2 = (LinearLayout)findViewById(R.id.head_2);
	        footLayout = (LinearLayout)findViewById(R.id.foot);
	        selectAllTv = (TextView) findViewById(R.id.select_all);
	        selectAllTv2 = (TextView) findViewById(R.id.select_all_2);
	        selectAllTv.setText("全选");
	        selectAllTv2.setText("全选");
	        
	        // Single selection hides the first select-all label but keeps its space (INVISIBLE);
	        // the second label is GONE in both modes.
	        if(isSingleSelection){
	        	selectAllTv.setVisibility(View.INVISIBLE);
	        	selectAllTv2.setVisibility(View.GONE);
	        }else{
	        	selectAllTv.setVisibility(View.VISIBLE);
	        	selectAllTv2.setVisibility(View.GONE);
	        }
	        selectAllTv.setOnClickListener(new SelectAllDeptClickListener(this));
	        selectAllTv2.setOnClickListener(new SelectAllSubDeptClickListener(this));

	        queryEdit.setHint(R.string.search);
	        queryEdit2.setHint(R.string.search);
	        searchClearBtn = (ImageButton)findViewById(R.id.search_clear);
			searchClearBtn2 = (ImageButton)findViewById(R.id.search_clear_2);

			queryEdit.addTextChangedListener(new SearchClearVisibilityWatcher(this));
			// The search IME action makes the keyboard's action key raise the editor-action
			// listeners set on both fields.
			queryEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

			queryEdit.setOnEditorActionListener(new SearchEditorActionListener(this));

			searchClearBtn.setOnClickListener(new ClearSearchClickListener(this));

			queryEdit2.addTextChangedListener(new SecondSearchTextWatcher(this));
			queryEdit2.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
			queryEdit2.setOnEditorActionListener(new SecondSearchEditorActionListener(this));

			searchClearBtn2.setOnClickListener(new ClearLocalSearchClickListener(this));

	        listView = (ListView) findViewById(R.id.list);
	        listView2 = (ListView) findViewById(R.id.list_2);
	        listView.setAdapter(deptAdapter);
	        listView2.setAdapter(searchAdapter);
	    
	        updateTv.setOnClickListener(new LoadDeptMembersClickListener(this));
	        searchAllBtn.setOnClickListener(new LocateCurrentDeptClickListener(this));
	        searchDataBtn.setOnClickListener(new ResetRootDeptClickListener(this));
	        listView.setOnItemClickListener(new DeptListItemClickListener(this));
	        listView2.setOnItemClickListener(new SecondLevelItemClickListener(this));
	        
	        /*初始化部门列表*/
	        ArrayList<Serializable> temp = contactDao.query(null, "id = ? AND type = 'member'",
	                new String[] { currentUserId }, null, null, null);
	        // With no user row, both breadcrumb lists stay empty and no header is drawn.
	        if (temp.size() <= 0) {
	            Toast.makeText(this, "对不起，未查询到当前用户！", Toast.LENGTH_SHORT).show();
	        } else {
	            DeptOrMemberBean currentUser = (DeptOrMemberBean) temp.get(0);
	            ArrayList<Serializable> deptTemp = contactDao.query(null,
	                    "id = ? AND type = 'dept'",
	                    new String[] { currentUser.getParent_id() }, null, null, null);
	            // If the parent department row is missing, the breadcrumb falls back to id
	            // 000010001 with a fixed label, so the browser still has a starting point.
	            if (deptTemp.size() <= 0) {
	                Toast.makeText(this, "对不起，未查询到当前用户所在部门！", Toast.LENGTH_SHORT).show();
	                parentIds.add("000010001");
	                deptNames.add("示例机构");
	            } else {
	                DeptOrMemberBean currentDept = (DeptOrMemberBean) deptTemp.get(0);
	                parentIds.add(currentUser.getParent_id());
	                deptNames.add(currentDept.getDept_short());
	            }
	            // With a single entry, position 0 trims nothing and draws one crumb, coloured blue
	            // as the last one.
	            refreshHeadView(0);
	        }
	        
	        /*初始化全局搜索列表*/
	        searchParentIds.add("000010001");
	        searchDeptNames.add("示例总机构");
	        refreshSearchHeadView(0);
	        
	        /* 如果已经加载过，依次点击两个切换按钮；否则加载联系人 */
	        ArrayList<Serializable> deptList = contactDao.query(null, "parent_id = ? ",
	                new String[] { "000010001" }, null, null, "type DESC ,order_index,null");
	        // When such rows exist, performClick runs both buttons' listeners at once, on this
	        // thread; otherwise loadContacts starts ContactService with action GET_CONTACT.
	        if(deptList.size()>0){
	        	searchAllBtn.performClick();
	        	searchDataBtn.performClick();
	        }else{
	        	loadContacts();
	        	
	        }
	        // Runs after the adapters and footLayout exist and the selection has been seeded, so
	        // chips for preselected members appear immediately.
	        refreshSelection();
	        submitTv=(TextView) findViewById(R.id.submit);
	        submitTv.setOnClickListener(new DoneSelectionClickListener(this));
	       
	        // 收藏联系人
	        favoriteListView = (ListView) findViewById(R.id.list_3);
	        favoriteListView.setAdapter(favoriteAdapter);
	        loadFavorites();

	        tabLayout1 = (LinearLayout) findViewById(R.id.tab_tv_la_1);
	        tabLayout2 = (LinearLayout) findViewById(R.id.tab_tv_la_2);

			tabIcon1 = (ImageView) findViewById(R.id.tab_iv_1);
			tabIcon2 = (ImageView) findViewById(R.id.tab_iv_2);
			tabIconSelected1 = (ImageView) findViewById(R.id.tab_iv_select_1);
			tabIconSelected2 = (ImageView) findViewById(R.id.tab_iv_select_2);

			tabText1 = (TextView) findViewById(R.id.tab_tv_1);
			tabText2 = (TextView) findViewById(R.id.tab_tv_2);

			// Both indicators are reset to white and then the first is painted blue2, marking tab
			// one as active to match the views made visible below.
			tabIconSelected1.setBackgroundColor(getResources().getColor(R.color.white));//白色
			tabIconSelected2.setBackgroundColor(getResources().getColor(R.color.white));
			tabIconSelected1.setBackgroundColor(getResources().getColor(R.color.blue2));


			scrollLayout1 = (HorizontalScrollView) findViewById(R.id.hs_layout);
			scrollLayout2 = (HorizontalScrollView) findViewById(R.id.hs_layout_2);
			searchBarLayout1 = (LinearLayout) findViewById(R.id.search_bar_view);
			searchBarLayout2 = (LinearLayout) findViewById(R.id.search_bar_view_2);

			// Tab one starts shown: its breadcrumb scroller and search bar are visible, while tab
			// two's are GONE.
			scrollLayout1.setVisibility(View.VISIBLE);
			scrollLayout2.setVisibility(View.GONE);
			searchBarLayout1.setVisibility(View.VISIBLE);
			searchBarLayout2.setVisibility(View.GONE);

			tabLayout1.setOnClickListener(new FirstTabClickListener(this));
			tabLayout2.setOnClickListener(new SecondTabClickListener(this));

	        
	        loadContacts();
	    }
	 
	 /**
	  * Field initializers run when the activity object is constructed, so both handlers already
	  * exist when onCreate hands them to the adapters.
	  */
	 Handler deptHandler = new LocalContactsHandler(this);
	 Handler searchHandler = new GroupPickHandler(this);
		
		/**
		 * Member ids of the edited group; after onCreate an empty list for a new group.
		 */
		private List<String> groupMembers;
	 

	
	 /*收藏联系人列表*/
    private void loadFavorites() {
        // A null result leaves the favourites empty; every loaded bean is marked as a favourite,
        // and the bean returned by setIs_fav is the one stored.
        ArrayList<Serializable> temp = contactTableDao.findMembersByUser(currentUserId);
        favoriteMembers.clear();
        if (temp != null) {
            for (int i = 0; i < temp.size(); i++) {
                favoriteMembers.add(((DeptOrMemberBean) temp.get(i)).setIs_fav(true));
            }
        }
        
        DebugLog.log("onSuccess", favoriteMembers.size()+"");
        // The adapter is notified even when nothing was loaded, so the list also redraws into its
        // cleared state.
        favoriteAdapter.notifyDataSetChanged();
    }
	 
	 /**
	     * 刷新选中状态
	     */
	    final void refreshSelection() {
	        
	        // Chips are rebuilt from scratch, one contact_user_view per selected member labelled
	        // with getDept_short. Each listener holds position i in selectedMembers, so the whole
	        // row is redrawn rather than patched.
	        footLayout.removeAllViews();
	        
	        for (int i = 0; i < selectedMembers.size(); i++) {
	            LinearLayout head = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.contact_user_view, null);
	            OnClickListener onClickListener = new RemoveSelectedClickListener(this, i);
	            head.setOnClickListener(onClickListener);
	            TextView nameTv = (TextView) head.findViewById(R.id.name);
	            nameTv.setText(selectedMembers.get(i).getDept_short());
	            footLayout.addView(head);
	        }
	        
	        // All three lists are redrawn because they share the selection lists.
	        deptAdapter.notifyDataSetChanged();
	        searchAdapter.notifyDataSetChanged();
	        favoriteAdapter.notifyDataSetChanged();
	        
	        updateSelectAllButton();
	        updateSearchSelectAllButton();
	    }
	    /**
	     * 是否当前列表全选 ——》更新“全选” 或 “反选”按钮
	     */
	    final void updateSelectAllButton() {
	        // Only rows of type member count. The label reads 反选 only when at least one member row
	        // is listed and all are in selectedMembers: members A and B listed with both picked
	        // gives 反选, with only A picked gives 全选, and a list holding only departments gives 全选.
	        ArrayList<DeptOrMemberBean> validMembers = new ArrayList<DeptOrMemberBean>();
	        for (int i = 0; i < deptList.size(); i++) {
	            DeptOrMemberBean item = deptList.get(i);
	            if (item.getType().equals("member")) {
	                validMembers.add(item);
	            }
	        }
	        if (validMembers.size() > 0 && selectedMembers.containsAll(validMembers)) {
	            selectAllTv.setText("反选");
	        } else {
	            selectAllTv.setText("全选");
	        }
	    }
	    /**
	     * Same rule as updateSelectAllButton, applied to searchMembers and the second label.
	     */
	    final void updateSearchSelectAllButton() {
	        ArrayList<DeptOrMemberBean> validMembers = new ArrayList<DeptOrMemberBean>();
	        for (int i = 0; i < searchMembers.size(); i++) {
	            DeptOrMemberBean item = searchMembers.get(i);
	            if (item.getType().equals("member")) {
	                validMembers.add(item);
	            }
	        }
	        if (validMembers.size() > 0 && selectedMembers.containsAll(validMembers)) {
	            selectAllTv2.setText("反选");
	        } else {
	            selectAllTv2.setText("全选");
	        }
	    }
	    /**
	     * 刷新部门浏览路径
	     * @param position 点击的head的位置 ，position参照了ListView的position的做法：从上到下从0开始顺序递增
	     */
	     final void refreshHeadView(int position) {
	        
	        int size = deptNames.size();
	        headLayout.removeAllViews();
	        
	        // Removes from the end so earlier indexes stay valid: with four entries and position
	        // 1, it removes index 3 and then 2, leaving 0 and 1; a position equal to the last
	        // index removes nothing.
	        for (int i = 0; i < size - position - 1; i++) {
	            deptNames.remove(size - 1 - i);
	            parentIds.remove(size - 1 - i);
	        }
	        
	        for (int i = 0; i < deptNames.size(); i++) {
	            LinearLayout head = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.contact_head_view, null);
	            TextView nameTv = (TextView) head.findViewById(R.id.name);
	            OnClickListener onClickListener = new DeptCrumbClickListener(this, i);
	            head.setOnClickListener(onClickListener);
	            // Later crumbs drop the previous name from their text, so a parent A followed by a
	            // child AB shows the label B; the last crumb is coloured blue.
	            if (i != 0) {
	                String preName = deptNames.get(i - 1);
	                nameTv.setText(deptNames.get(i).replace(preName, ""));
	            } else {
	                nameTv.setText(deptNames.get(i));
	            }
	            if (i == deptNames.size() - 1) {
	                nameTv.setTextColor(getResources().getColor(R.color.blue));
	            }
	            headLayout.addView(head);
	        }
	    }
	     /**
	      * Mirror of refreshHeadView for the second browser, using searchDeptNames,
	      * searchParentIds, headLayout2 and SubDeptCrumbClickListener.
	      */
	     final void refreshSearchHeadView(int position) {
	        
	        int size = searchDeptNames.size();
	        headLayout2.removeAllViews();
	        
	        for (int i = 0; i < size - position - 1; i++) {
	            searchDeptNames.remove(size - 1 - i);
	            searchParentIds.remove(size - 1 - i);
	        }
	        
	        for (int i = 0; i < searchDeptNames.size(); i++) {
	            LinearLayout head = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.contact_head_view, null);
	            TextView nameTv = (TextView) head.findViewById(R.id.name);
	            OnClickListener onClickListener = new SubDeptCrumbClickListener(this, i);
	            head.setOnClickListener(onClickListener);
	            if (i != 0) {
	                String preName = searchDeptNames.get(i - 1);
	                nameTv.setText(searchDeptNames.get(i).replace(preName, ""));
	            } else {
	                nameTv.setText(searchDeptNames.get(i));
	            }
	            if (i == searchDeptNames.size() - 1) {
	                nameTv.setTextColor(getResources().getColor(R.color.blue));
	            }
	            headLayout2.addView(head);
	        }
	    }
	    
	    protected void loadContacts() {
	    	// startService returns at once, so any contacts fetched by ContactService arrive
	    	// outside this method.
	    	Intent intent = new Intent(this,ContactService.class);
	        intent.setAction("GET_CONTACT");
	        startService(intent);
	        
	         prefsManager.readLastUpdate();
	       
	         // 条件恒为假，以下分支不会执行
	         if (TextUtils.isEmpty("000")) {
	             if (TextUtils.isEmpty("000")) {
	                 new Thread(new RefreshContactsRunnable(GroupPickLocalContactsActivity.this)).start();
	             } else {
	                 showProgressDialog();
	                 SoapClientFactory presonSoap=SoapClientFactory.create(this, 1);
	                 HashMap<String, Object> properties = new HashMap<String, Object>();
	                 presonSoap.call(properties, "/exampleoa/webservice/PhoneWSService?wsdl", "http://impl.ws.service.example/",
	                         "getDeptMemberTree", new IvrListCallback(GroupPickLocalContactsActivity.this));
	             }
	         }
	    }
	     /**
	      * Depth-first, pre-order flattening: each bean is appended before its children, so a
	      * department with children s and m, where s has a child c, yields [dept, s, c, m].
	      * memberList belongs to the caller and is appended to, never cleared, and the recursion
	      * goes as deep as the tree.
	      */
	     protected void collectMembers(DeptOrMemberBean deptOrMember, ArrayList<Serializable> memberList) {
	         memberList.add(deptOrMember);
	         for (int i = 0; i < deptOrMember.getChild().size(); i++) {
	             collectMembers((DeptOrMemberBean) deptOrMember.getChild().get(i), memberList);
	         }
	     }
	    
		private void showProgressDialog() {
	        // Created lazily and reused until dismissProgressDialog clears it, so the message is
	        // set only when the dialog is created.
	        if (progressDialog == null) {
	            progressDialog = CustomProgressDialog.createDialog(this);
	            progressDialog.setMessage("正在更新联系人请稍后...");
	        }
	        progressDialog.show();
	    }
		
	    final void dismissProgressDialog() {
	        // The field is nulled only when a showing dialog is dismissed; a dialog that is not
	        // showing is kept and reused by the next showProgressDialog.
	        if ((progressDialog != null) && progressDialog.isShowing()) {
	            progressDialog.dismiss();
	            progressDialog = null;
	        }
	    }

}
