/*
 * Hosts the app's four bottom tabs and swaps their fragments through a single pending
 * FragmentTransaction. showTab, switchToTab, detachFragment, addOrAttachFragment and
 * commitTransaction all share it. initViews sets up the bottom panel, the fragment manager, the
 * default tab, the chat SDK listeners and the comment panel, in that order. If the Intent asks for
 * it, it also handles a login conflict or a removed account by logging out and showing a dialog
 * that cannot be cancelled. Back presses first close the comment panel. Otherwise two presses
 * within two seconds go to the home screen, with MainHandler resetting the timer.
 */
package com.caldanor.wxgs.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.caldanor.chat.core.AppHolder;
import com.caldanor.wxgs.BaseFragmentActivity;
import com.caldanor.wxgs.ChatApplication;
import com.caldanor.wxgs.DingDingApplication;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.chat.ExpressionAdapter;
import com.caldanor.wxgs.activity.chat.ExpressionPagerAdapter;
import com.caldanor.wxgs.activity.contact.ContactsFragment;
import com.caldanor.wxgs.activity.mine.MineFragment;
import com.caldanor.wxgs.g.MessageFragment;
import com.caldanor.wxgs.g.WorkFragment;
import com.caldanor.wxgs.im.AppConnectionListener;
import com.caldanor.wxgs.im.AppContactListener;
import com.caldanor.wxgs.im.AppGroupChangeListener;
import com.caldanor.wxgs.helper.UserCache;
import com.caldanor.wxgs.push.PushHelper;
import com.caldanor.wxgs.receiver.UnreadMsgBroadcast;
import com.caldanor.wxgs.service.DingDingService;
import com.caldanor.wxgs.utils.LogX;
import com.caldanor.wxgs.utils.SharedPreferencesManager;
import com.caldanor.wxgs.utils.ShowUtils;
import com.caldanor.wxgs.utils.UnReadCountManager;
import com.caldanor.wxgs.utils.Utils;
import com.caldanor.wxgs.widget.BottomControlPanel;
import com.caldanor.wxgs.widget.ExpandGridView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 主界面
 */

@SuppressLint("NewApi") public class MainActivity extends BaseFragmentActivity implements BottomControlPanel.BottomPanelCallback{

	//今天标签是否打开状态
	public static boolean todayTabShown = false;
	/**
	 * These are static, so they hold the last value for every instance. todayTabShown is set when
	 * the "今天" fragment is reattached and is cleared in onPause.
	 */
	public static boolean commentPanelShown = false;
	public static boolean emojiPanelShown = false;
	/**
	 * Starts empty, so the first switchToTab has nothing to detach.
	 */
	public static String currentTab = "";
	public static final String ACTION_NEW_MAIL_MSG = "com.caldanor.wxgs.NEW_MAIL_MSG";
	
	private String tag = "MainActivity";
	
	BottomControlPanel bottomPanel = null;
	private FragmentManager fragmentManager = null;
	private FragmentTransaction fragmentTransaction = null;
	SharedPreferencesManager preferencesManager = null;
	
	public boolean isConflict = false;
	AlertDialog.Builder conflictBuilder;
	AlertDialog.Builder removedBuilder;
	
	private boolean conflictHandled;
	private boolean removedHandled;
	
	public boolean ensureDialog(){
		// Reports whether the account-removed dialog has been shown, because handleAccountRemoved
		// sets accountRemoved only after show() succeeds.
		return accountRemoved;
	}
	
	private boolean accountRemoved = false;
	private AppConnectionListener connectionListener = null;
	private AppGroupChangeListener groupChangeListener = null;
	BroadcastReceiver connectionReceiver = new MainConnectionReceiver(this);
	
	/**
	 * Holds the time of the first back press. Zero means no press is pending.
	 */
	private long lastBackTime = 0;
	
	private MainHandler handler = new MainHandler(this);
	EditText commentEditText = null;
	private ImageView emoticonsNormalView;
	private ImageView emoticonsCheckedView;
	
	/**
	 * Holds the activity weakly, so the delayed message queued by handleBackPress does not keep a
	 * finished activity in memory. If the activity has been collected, the message is dropped.
	 */
	static class MainHandler extends Handler {
		private final WeakReference<MainActivity> activityRef;
		MainHandler(MainActivity activity) {
			activityRef = new WeakReference<MainActivity>(activity);
		}
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			MainActivity activity = activityRef.get();
        	if(activity == null){
        		return;
        	}
			switch (msg.what) {
				case 2100:
					// Message 2100 arrives 2000 ms after a first back press and clears the timer,
					// so the next press starts over.
					activity.lastBackTime = 0;
					break;
	
				default:
					break;
			}
		}
	}
	
	private void initBottomPanel(){
		bottomPanel = (BottomControlPanel)findViewById(R.id.bottom_layout);
		if (bottomPanel != null){
			bottomPanel.initBottomPanel();
			bottomPanel.setBottomCallback(this);
		}
	}
	
	/**
	 * 底部操作面板的监听方法，用于切换fragment
	 */
	@Override
	public void onBottomPanelClick(int clickId) {
		String currentTabName = "";
		// The bits are tested in order 1, 2, 4, 8 and the first set bit wins. For example, clickId
		// 6 has bit 2 set, so it selects "消息". A clickId with none of these bits set passes "" to
		// showTab.
		if ((clickId & 1) != 0) {
			currentTabName = "今天";
		} else if ((clickId & 2) != 0) {
			currentTabName = "消息";
		} else if ((clickId & 4) != 0) {
			currentTabName = "办公";
		} else if ((clickId & 8) != 0) {
			currentTabName = "更多";
		}
		showTab(currentTabName);
	}
	
	private void switchTabAndSelectDefault(String tab){
		showTab(tab);
		// The tab is shown before the button is checked. bottomPanel must already be set by
		// initBottomPanel.
		bottomPanel.defaultBtnChecked();
	}
	
	private void commitTransaction(String tab) {
		// An empty transaction is left open and currentTab keeps its old value. Only a commit with
		// at least one operation records the new tab and clears the pending transaction.
		if (fragmentTransaction != null && !fragmentTransaction.isEmpty()) {
			fragmentTransaction.commit();
			currentTab = tab;
			fragmentTransaction = null;
		}
	}
	
	private FragmentTransaction getTransaction() {
		// Reuses the pending transaction so a detach and an attach or add land in one commit with
		// a single fade transition.
		if (fragmentTransaction == null) {
			fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		}
		return fragmentTransaction;
	}
	
	private void addOrAttachFragment(int tagId, Fragment target, String tag) {
		// target == null 说明还未生成
		if (target == null) {
			return;
		}
		// 如果已经缓存
		if (target.isDetached()){
			getTransaction();
			fragmentTransaction.attach(target);
			if(TextUtils.equals(tag, "今天")){
				todayTabShown = true;
			}
		} else if (!target.isAdded()) {
			getTransaction();
			fragmentTransaction.add(tagId, target, tag);
		}
	}
	
	/**
	 * 如果对应tab的fragment已经被缓存，该方法不会创建新的fragment
	 */
	private Fragment findOrCreateFragment(String tab){
		Fragment targetFragment = fragmentManager.findFragmentByTag(tab);
		// A fragment is created only when the manager has none under this tag. The created
		// fragment is not added here.
		if (targetFragment == null) {
			targetFragment = createFragment(getApplicationContext(), tab);
		}
		return targetFragment;
	}
	
	private void detachFragment(Fragment oldTargetFragment){
		if (oldTargetFragment != null && !oldTargetFragment.isDetached()) {
			getTransaction();
			fragmentTransaction.detach(oldTargetFragment);
		}
	}
	
	/**
	 * 切换到指定的tab
	 */
	private void switchToTab(String tab){
		// Selecting the current tab again does nothing. Otherwise the old tab's fragment is
		// detached, the new one is attached or added, and both steps commit together. showTab
		// starts a fresh transaction before each call.
		if(!TextUtils.equals(tab, currentTab)) {
			if (currentTab != null && !currentTab.equals("")) {
				detachFragment(findOrCreateFragment(currentTab));
			}
			addOrAttachFragment(R.id.fragment_content, findOrCreateFragment(tab), tab);
			commitTransaction(tab);
		}
	}
	
	/**
	 * 显示tab
	 */
	public void showTab(String tab){
		//首先开启事务
		fragmentTransaction = fragmentManager.beginTransaction();
		//切换到指定的tab
		switchToTab(tab);
	}
	
	/**
	 * SDK listeners are registered here. onDestroy removes the connection and group listeners.
	 */
	private void initConnectionListeners(){		
		// 注册一个监听连接状态的listener
		EMContactManager.getInstance().setContactListener(new AppContactListener());
		connectionListener = new AppConnectionListener();
		EMChatManager.getInstance().addConnectionListener(connectionListener);
		
		//注册群聊相关的listener
		groupChangeListener = new AppGroupChangeListener();
        EMGroupManager.getInstance().addGroupChangeListener(groupChangeListener);  
	}
	
	
	/**
	 * 显示未读消息数量总和
	 */
	public void updateUnreadCount() {
		// Adds chat messages, invitations and three counters from UnReadCountManager. For example,
		// 3 + 0 + 2 + 0 + 1 shows 6. A total of zero or less sets the badge to 0.
		int count = UserCache.getUnreadMessageCount() + UserCache.getUnreadInvitationCount() +
				UnReadCountManager.getUnReadCountManager().readNoticeUnRead() + 
				UnReadCountManager.getUnReadCountManager().readInfoUnRead() +
				UnReadCountManager.getUnReadCountManager().readMailUnRead();
		if (count > 0) {
			//If unread message number is larger then zero,
			//unread count viewer will be visible, updating it 
			bottomPanel.mContactsBtn.setCount(count);		
		} else{
			//Otherwise, set it invisible
			bottomPanel.mContactsBtn.setCount(0);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Unread counts and the SDK resume call are skipped once a conflict or removed-account
		// dialog has been shown.
		if (!isConflict && !accountRemoved) {
			updateUnreadCount();
			EMChatManager.getInstance().activityResumed();
		}
		((ChatApplication) ChatApplication.getInstance()).pushActivity(this);
		// Registered in onResume and unregistered in onPause, so the receiver only gets broadcasts
		// while the activity is in the foreground.
		UnreadMsgBroadcast.registerUnreadReceiver(this, connectionReceiver);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		UnreadMsgBroadcast.unregisterUnreadReceiver(this, connectionReceiver);
		todayTabShown = false;
	}
	
	@Override
	protected void onStop() {
		((ChatApplication) ChatApplication.getInstance()).popActivity(this);
		super.onStop();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Both flags are stored under the same keys the Intent extras use for the account case
		// ("account_removed") and under "isConflict".
		outState.putBoolean("isConflict", isConflict);
		outState.putBoolean("account_removed", accountRemoved);
		super.onSaveInstanceState(outState);
	}
	
	final void handleConflict() {
		// Local pushes are cleared, then the chat session, the push registration and the app
		// session are logged out before any UI is shown. This way the logout happens even when the
		// activity is finishing and no dialog can appear.
		Utils.clearAllLocalPush(this.context);
		EMChatManager.getInstance().logout();
		// 注销推送
		PushHelper.unregisterPush();
		conflictHandled = true;
		ChatApplication.getInstance().logout(false, null);
		String st = getResources().getString(R.string.Logoff_notification);
		if (!isFinishing()) {
			try {
				// The builder is created once and reused. isConflict becomes true only after
				// show() returns, and an exception while showing is only logged.
				if (conflictBuilder == null) conflictBuilder = new AlertDialog.Builder(MainActivity.this);
				conflictBuilder.setTitle(st);
				conflictBuilder.setMessage(R.string.connect_conflict);
				conflictBuilder.setPositiveButton(R.string.ok, new MainLogoutDialogListener(this));
				conflictBuilder.setCancelable(false);
				conflictBuilder.create().show();
				isConflict = true;
			} catch (Exception e) {
				com.easemob.util.e.b(tag, "---------color conflictBuilder error" + e.getMessage());
			}
		}
	}
	
	final void handleAccountRemoved() {
		removedHandled = true;
		// Calls logout with true, where the conflict path passes false. It then shows a
		// non-cancelable dialog the same way, setting accountRemoved only after show succeeds.
		ChatApplication.getInstance().logout(true, null);
		String st5 = getResources().getString(R.string.Remove_the_notification);
		if (!isFinishing()) {
			try {
				if (removedBuilder == null) removedBuilder = new AlertDialog.Builder(MainActivity.this);
				removedBuilder.setTitle(st5);
				removedBuilder.setMessage(R.string.em_user_remove);
				removedBuilder.setPositiveButton(R.string.ok, new AccountRemovedDialogListener(this));
				removedBuilder.setCancelable(false);
				removedBuilder.create().show();
				accountRemoved = true;
			} catch (Exception e) {
				com.easemob.util.e.b(tag, "---------color userRemovedBuilder error" + e.getMessage());
			}
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each listener is checked for null because it is created only in initConnectionListeners.
		if(connectionListener != null){
			EMChatManager.getInstance().removeConnectionListener(connectionListener);
		}
		if(groupChangeListener != null){
    		EMGroupManager.getInstance().removeGroupChangeListener(groupChangeListener);
    	}
	}
	
	public static Fragment createFragment(Context context, String tab){
		Fragment result = null;
		// Returns null for any tab other than these four, and addOrAttachFragment then adds
		// nothing.
		if(tab == "今天"){
			result = new ContactsFragment();
		}else if(tab == "消息"){
			result = new MessageFragment();
		}else if(tab == "办公"){
			result = new WorkFragment();
		}else if(tab == "更多"){
			result = new MineFragment();
		}
		return result;
	}

	@Override
	public void initViews(Context context, View viewHolder) {
		//初始化底部操作面板
		initBottomPanel();
		preferencesManager = new SharedPreferencesManager(this);
		
		// The fragment manager must be set before switchTabAndSelectDefault, which begins a
		// transaction on it.
		fragmentManager = getFragmentManager();
		//默认选择消息tab
		switchTabAndSelectDefault("消息");
		//初始化消息通知
		initConnectionListeners();
		// The handled flags stop the same conflict or removal from being handled twice. Conflict
		// is checked first, so the removed-account path runs only when there is no conflict extra.
		if (getIntent().getBooleanExtra("conflict", false) && !conflictHandled) {
			handleConflict();
		} else if (getIntent().getBooleanExtra("account_removed", false) && !removedHandled) {
			handleAccountRemoved();
		}
		
        //获取当前用户信息
		try {
			((ChatApplication) AppHolder.getInstance()).getConversationHelper().fetchUserInfo();
	    }catch(Exception e){
			e.printStackTrace();
	    	LogX.getInstance().e("test" , "mainactivity--asyncGetCurrentUserInfo这儿出错了");
	    }
		// 初始化评论面板
		initCommentPanel();
	}

	
	@Override
	public void initData() {
		
	}
	

	
	@Override
	public void initImageFetcher(){
        //初始化图片加载器
    	Intent intent = new Intent(DingDingApplication.getInstance(), DingDingService.class);
    	// DingDingService is started twice, each time with an action that is a number turned into
    	// its decimal string.
    	intent.setAction(String.valueOf(65543));
    	DingDingApplication.getInstance().startService(intent);
    	
    	intent = new Intent(DingDingApplication.getInstance(), DingDingService.class);
    	intent.setAction(String.valueOf(65557));
    	DingDingApplication.getInstance().startService(intent);
        
        imageWorker = new com.android.bitmapfun.m(this.context);
        imageWorker.a(this);	
	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_main;
	}
	
	@Override  
	public boolean dispatchKeyEvent(KeyEvent event) {  
	    int keyCode = event.getKeyCode();  
	    int action = event.getAction();  

	    boolean flag = false;
	    // Only the back key's down event is consumed and sent to handleBackPress. Every other
	    // event, including back's up event, goes through normal dispatch.
	    if (keyCode == KeyEvent.KEYCODE_BACK && action == KeyEvent.ACTION_DOWN) {  
	    	handleBackPress();
	        flag = true;  
	    } else {  
	        flag = super.dispatchKeyEvent(event);  
	    }  

	    return flag;  
	}
	
	
	protected void handleBackPress(){
		// While the comment panel is open, back only hides it and the emoji container.
		if(commentLayout.getVisibility() == View.VISIBLE){
			commentLayout.setVisibility(View.GONE);
			faceContainer.setVisibility(View.GONE);
		}else{
			 // Example: a press at t=0 shows the toast, records the time and queues the 2000 ms
			 // reset. A press at t=1500 has a gap of 1500 ≤ 2000, so it opens the home screen. A
			 // press after the gap but before the reset arrives does nothing.
			 if (lastBackTime == 0) {
				ShowUtils.showToast("再按一次 返回系统桌面");
				lastBackTime = System.currentTimeMillis();
				handler.sendEmptyMessageDelayed(2100, 2000);
			 } else if (System.currentTimeMillis() - lastBackTime <= 2000) {
				lastBackTime = 0;
				Intent home = new Intent(Intent.ACTION_MAIN);
				home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				home.addCategory(Intent.CATEGORY_HOME);
				startActivity(home);
			 }
		}
	}

	View commentLayout;
	LinearLayout faceContainer;
	private void initCommentPanel(){
		commentLayout = findViewById(R.id.comment_content_layout);
		faceContainer = (LinearLayout) findViewById(R.id.ll_face_container);
		emoticonsCheckedView = (ImageView) findViewById(R.id.iv_emoticons_checked);
		emoticonsNormalView = (ImageView) findViewById(R.id.iv_emoticons_normal);
		EmojiClickListener emojiCl = new EmojiClickListener();
		emoticonsCheckedView.setOnClickListener(emojiCl);
		emoticonsNormalView.setOnClickListener(emojiCl);
		emojiPager = (ViewPager) findViewById(R.id.vPager);
		commentEditText = (EditText) findViewById(R.id.comment_et);
		// Exactly 100 names are generated because the five pages below take fixed 20-item slices
		// up to index 100.
		emojis = generateEmojis(100);
		List<View> pages = new ArrayList<View>();
		//设置第一页表情
		View view1 = createEmojiPage(1);
		//设置第二页表情
		View view2 = createEmojiPage(2);
		//设置第三页表情
		View view3 = createEmojiPage(3);
		//设置第四页表情
		View view4 = createEmojiPage(4);
		View view5 = createEmojiPage(5);
		pages.add(view1);
		pages.add(view2);
		pages.add(view3);
		pages.add(view4);
		pages.add(view5);
		ExpressionPagerAdapter adapter = new ExpressionPagerAdapter(pages);
		emojiPager.setAdapter(adapter);
	}

	private ViewPager emojiPager;

	private View createEmojiPage(int page){
    	View view = View.inflate(context, R.layout.expression_gridview, null);
    	ExpandGridView selectedGrid = (ExpandGridView) view.findViewById(R.id.gridview);
    	List<String> dataList = new ArrayList<String>();
    	// Page n takes emojis from index (n-1)*20 up to n*20, not including n*20. For example,
    	// page 3 gets ee_41 through ee_60. A page number outside 1 to 5 gets only the delete cell.
    	if(page == 1){
    		dataList.addAll(emojis.subList(0, 20));
    	}else if(page == 2){
    		dataList.addAll(emojis.subList(20, 40));
    	}else if(page == 3){
    		dataList.addAll(emojis.subList(40, 60));
    	}else if(page == 4){
    		dataList.addAll(emojis.subList(60, 80));
    	}else if(page == 5){
    		dataList.addAll(emojis.subList(80, 100));
    	}
		// A delete entry is appended as the last cell of every page, giving 21 cells on pages 1 to
		// 5.
		dataList.add("delete_expression");
		final ExpressionAdapter expressionAdapter = new ExpressionAdapter(this.context, 1, dataList);
    	selectedGrid.setAdapter(expressionAdapter);
    	selectedGrid.setOnItemClickListener(new EmojiItemClickListener(this, expressionAdapter));
		return view;
    }
	

	private List<String> emojis;
	//表情点击相应器，切换表情或文字输入
	class EmojiClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			int viewId = v.getId();
			// Tapping the normal icon opens the emoji container, swaps the normal icon for the
			// checked one and hides the soft keyboard. Tapping the checked icon reverses the swap
			// and closes the container.
			if(viewId == R.id.iv_emoticons_normal){
				faceContainer.setVisibility(View.VISIBLE);
				emoticonsCheckedView.setVisibility(View.VISIBLE);
				faceContainer.setVisibility(View.VISIBLE);
				emoticonsCheckedView.setVisibility(View.VISIBLE);
				emoticonsNormalView.setVisibility(View.GONE);
				ShowUtils.hideSoftInput(MainActivity.this);
			}else if(viewId == R.id.iv_emoticons_checked){
				emoticonsNormalView.setVisibility(View.VISIBLE);
				emoticonsCheckedView.setVisibility(View.GONE);
				faceContainer.setVisibility(View.GONE);
			}
		}
		
	}
	

    public List<String> generateEmojis(int count){
		List<String> emojis = new ArrayList<String>();
		// Names start at 1, so count 100 gives "ee_1" through "ee_100". A count of zero or less
		// gives an empty list.
		for (int index = 1; index <= count; index++) {
			emojis.add("ee_" + index);
		}
		return emojis;
    }
}
