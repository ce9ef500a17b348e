/*
 * Handles sign-in in two stages. login checks the trimmed account and password, and requestLogin
 * sends them to the SOAP "login" method with the password MD5-hashed. The reply goes to
 * IMLoginResultHandler. loginToIM then signs into the EMChatManager chat server, using the account
 * from currentUser, and IMLoginCallback receives the outcome. initSpecialContacts seeds three
 * fixed contact entries, and stopServices registers push and starts the user-list and unread-count
 * requests. When the preferences say the user is already logged in, the saved credentials are
 * filled in and login runs straight from initViews.
 */
package com.caldanor.wxgs.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.google.gson.JsonObject;
import com.caldanor.chat.core.AppHolder;
import com.caldanor.db.UserStore;
import com.caldanor.wxgs.ChatApplication;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.bean.User;
import com.caldanor.wxgs.bean.user.UserBean;
import com.caldanor.wxgs.push.PushHelper;
import com.caldanor.wxgs.service.DingDingService;
import com.caldanor.wxgs.utils.CommonUtils;
import com.caldanor.wxgs.utils.DingDing3Part;
import com.caldanor.wxgs.utils.LogX;
import com.caldanor.wxgs.utils.MD5Util;
import com.caldanor.wxgs.utils.SharedPreferencesManager;
import com.caldanor.wxgs.utils.Utils;
import com.caldanor.wxgs.widget.CustomProgressDialog;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 登录页面
 */
public class IMLoginActivity extends BaseActivity {
	SharedPreferencesManager prefs;
	RelativeLayout logoLayout;
	LinearLayout loginLayout;
	private EditText usernameEdit;
	EditText passwordEdit;
	private ImageButton loginButton;

	TextView rememberPwdText;
	boolean loggingIn;
	String returnCode;
	String description;
	String parentDeptId;

	String account;
	String password;

	public CustomProgressDialog progressDialog2 = null;
	private boolean autoLoginEnabled = false;

	UserBean currentUser = null;
	/**
	 * Set here but not read in the shown code.
	 */
	private int loginType = 2;

	@Override
	public void initViews(Context context, View view) {
		DingDing3Part.initMainPageUmeng(this.context);
		prefs = new SharedPreferencesManager(this);

		loginLayout = (LinearLayout) findViewById(R.id.imlogin);
		logoLayout = (RelativeLayout) findViewById(R.id.dingding_logo);
		usernameEdit = (EditText) findViewById(R.id.username);
		passwordEdit = (EditText) findViewById(R.id.password);
		loginButton = (ImageButton) findViewById(R.id.login_button);
		rememberPwdText = (TextView) findViewById(R.id.jizhumima_tv);

		loginLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new IMLoginLayoutListener(this));

		// Auto-login path: the saved name and password are filled in and login is called at once.
		// Any exception it throws, including from hashing, is caught and printed.
		if (prefs.readIsLogined()) {
            try {
                usernameEdit.setText(prefs.readLoginUserName());
                passwordEdit.setText(prefs.readPassWord());
                login(loginButton);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
        	try{
                // Without a saved login, only the last user name is prefilled and the password
                // stays blank.
                if (!TextUtils.isEmpty(prefs.readLoginUserName())) {
                    usernameEdit.setText(prefs.readLoginUserName());
                }
	        }catch (Exception e) {
            	e.printStackTrace();
            }
        	
        }
		
		
		// The selected state of the remember-password text mirrors the stored preference.
		// RememberPasswordClickListener toggles it later.
		if (prefs.readIsRemeberPwd()) {
			rememberPwdText.setSelected(true);
		} else {
			rememberPwdText.setSelected(false);
		}

		//添加输入监听
		usernameEdit.addTextChangedListener(new IMLoginPasswordWatcher(this));

	}

	@Override
	public void initData() {
		rememberPwdText.setOnClickListener(new RememberPasswordClickListener(this));
	}

	@Override
	public void initImageFetcher() {
	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_imlogin;
	}

	/** 新用户注册 (onClick of the login screen's register link) */
	public void register(View view) {
		startActivity(new Intent(this, RegisterActivity.class));
	}

	// 登录
	/**
	 * login
	 * 
	 * @param view
	 */
	public void login(View view) throws Exception {
		// Trimmed values are used, so leading and trailing spaces never reach the server, and
		// input made only of spaces counts as empty.
		account = usernameEdit.getText().toString().trim();
		password = passwordEdit.getText().toString().trim();

		if (TextUtils.isEmpty(account)) {
			Toast.makeText(this, R.string.User_name_cannot_be_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(password)) {
			Toast.makeText(this, R.string.Password_cannot_be_empty, Toast.LENGTH_SHORT).show();
			return;
		}

		//进行登录
		showWaitingDialog();
		// The soft keyboard is toggled after the request starts. The result arrives asynchronously
		// in the handler.
		requestLogin();
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(
				0, 2);
	}

	@SuppressLint("HandlerLeak")
	private void requestLogin() throws NoSuchAlgorithmException {
		Map<String, Object> params = new HashMap<String, Object>();
		JsonObject object = new JsonObject();
		object.addProperty("account", account);
		// Only the MD5 hash of the trimmed password is sent. NoSuchAlgorithmException propagates
		// up through login.
		object.addProperty("password", MD5Util.Md5(password));
		object.addProperty("phone_type", "2");
		object.addProperty("device_token", "");

		params.put("arg0", object.toString());
		// Uses task id 1 and the login namespace, separate from the id 0 used by the other
		// screens.
		runBackgroundTask(1, new IMLoginResultHandler(this), params,
				"/wxgsoa/webservice/MemberWSService?wsdl", "login",
				"http://login-ns.example/");
	}


	/**
	 * 登陆聊天服务器
	 */
	final void loginToIM() {
		// Without a network connection the method returns at once, before any state changes.
		if (!CommonUtils.isNetWorkConnected(this)) {
			Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
			return;
		}
		LogX.getInstance().i("IMLoginActivity", "=================正常跑到登录验证界面===============");
		// The account comes from currentUser, not from the edit box, so currentUser must be set
		// before this method runs. The password is re-read from the field and must still be
		// non-empty.
		this.account = currentUser.getAccount();
		password = passwordEdit.getText().toString().trim();
		if (TextUtils.isEmpty(account)) {
			Toast.makeText(this, R.string.User_name_cannot_be_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(password)) {
			Toast.makeText(this, R.string.Password_cannot_be_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		// Set before the asynchronous SDK login starts.
		loggingIn = true;
		final long begin = System.currentTimeMillis();

		// 调用sdk登陆方法登陆聊天服务器
		EMChatManager.getInstance().login(account, "<IM_PASSWORD>", new IMLoginCallback(this));

	}

	/**
	 * 添加默认的联系人
	 */
	final void initSpecialContacts() {
		// Builds three fixed entries keyed by their usernames. They are installed as the
		// application's user map and also saved through UserStore.
		Map<String, User> contacts = new HashMap<String, User>();
		User newFriends = new User();
		newFriends.setUsername("item_new_friends");
		String strChat = getResources().getString(R.string.Application_and_notify);
		newFriends.setNick(strChat);
		contacts.put("item_new_friends", newFriends);

		// 添加"群"
		User groupUser = new User();
		String strGroup = getResources().getString(R.string.group_chat);
		groupUser.setUsername("item_groups");
		groupUser.setNick(strGroup);
		groupUser.setHeader("");
		contacts.put("item_groups", groupUser);

		// 添加"Robot"
		User robotUser = new User();
		String strRobot = getResources().getString(R.string.robot_chat);
		robotUser.setUsername("item_robots");
		robotUser.setNick(strRobot);
		robotUser.setHeader("");
		contacts.put("item_robots", robotUser);

		((ChatApplication) AppHolder.getInstance()).setUserMap(contacts);
		UserStore userStore = new UserStore(this);
		userStore.saveUsers(new ArrayList<User>(contacts.values()));
	}

	/**
	 * 将所需要开启的服务开启
	 */
	final void stopServices() {
		//PUSH 注册
		PushHelper.registerPush();

		//开启服务
		DingDingService.startUserListRequest();
		// Started after PushHelper.registerPush and the user-list request, in that order.
		DingDingService.startUnreadCountRequest();
		
	}

	//=============================================================================


	@Override
	public void onBackPressed() {
		// The default back action runs first, and then Utils.exit is called.
		super.onBackPressed();
		Utils.exit();
	}

}
