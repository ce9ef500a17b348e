/*
 * Screen for changing the signed-in user's password. Pressing confirm reads the three inputs and
 * checks that none is empty and that the new and confirm values match. It then sends the user id
 * and MD5 hashes of the old and new passwords to the updatePWD web service through
 * runBackgroundTask. UpdatePasswordHandler receives the reply, writes resultCode and
 * resultDescription back here and, on success, calls logout, which signs out of the chat service.
 */
package com.caldanor.wxgs.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.google.gson.JsonObject;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.utils.MD5Util;
import com.caldanor.wxgs.utils.SharedPreferencesManager;
import com.caldanor.wxgs.utils.ShowUtils;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

public class UpdatePasswordActivity extends BaseActivity implements 
									View.OnClickListener {

	private RelativeLayout titleLayout;
    private ImageView leftImage;
    private TextView titleText;
    private TextView rightTitle;
	
	private EditText oldPwdEdit;
	private EditText newPwdEdit;
	private EditText confirmPwdEdit;
	private Button confirmButton;
	
	private String oldPwd;
	private String newPwd;
	private String confirmPwd;
	private String storedPwd;
	
	/**
	 * Written by UpdatePasswordHandler from the service reply; package-private so that handler can
	 * set them.
	 */
	String resultCode;
	String resultDescription;

	/**
	 * Created in initViews, so checkAndSubmit and updatePassword depend on initViews having run.
	 */
	SharedPreferencesManager prefsManager = null;
	
	@Override
	public void initViews(Context context, View contentView) {
		initTitleBar();
		
		prefsManager = new SharedPreferencesManager(this);
		oldPwdEdit = (EditText) findViewById(R.id.old_pwd);
		newPwdEdit = (EditText) findViewById(R.id.new_pwd);
		confirmPwdEdit = (EditText) findViewById(R.id.confirm_pwd);
		confirmButton = (Button) findViewById(R.id.confirm_btn);
		confirmButton.setOnClickListener(this);
	}
	
	private void initTitleBar() {
		
		titleLayout = (RelativeLayout) findViewById(R.id.register_mume);
		leftImage = (ImageView) titleLayout.findViewById(R.id.left_image);
		titleText = (TextView) titleLayout.findViewById(R.id.middle_name);
		rightTitle = (TextView) titleLayout.findViewById(R.id.right_title);
		
		leftImage.setOnClickListener(this);
		titleText.setText(getResources().getString(R.string.update_pwd));
		rightTitle.setVisibility(View.GONE);
	    } 
    
 	@Override
 	public void initData() {

 	}
	
    @Override
	public void initImageFetcher() {

	}

    @Override
	public int getLayoutResId() {
    	// Android accepts requestWindowFeature only before the content view is set, so this getter
    	// must run ahead of that.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);  
    	
		return R.layout.update_pwd;
	}

	@Override
	public void onClick(View view) {
	
		switch (view.getId()){
		// The title bar's back image closes the screen without sending anything.
		case R.id.left_image:
			finish();
			break;
		case R.id.confirm_btn:
			
			checkAndSubmit();
			break;
		default:
			break;
		}
	
	}
	
	private void checkAndSubmit(){
		
		storedPwd = prefsManager.readPassWord();
		
		// Inputs are trimmed, so a field holding only spaces counts as empty and surrounding
		// spaces are never hashed.
		oldPwd = oldPwdEdit.getText().toString().trim();
		newPwd = newPwdEdit.getText().toString().trim();
		confirmPwd = confirmPwdEdit.getText().toString().trim();
		if (TextUtils.isEmpty(oldPwd)) {
			ShowUtils.showToast("\u8bf7\u8f93\u5165\u539f\u5bc6\u7801");
			return ;
		}
		if (TextUtils.isEmpty(newPwd)) {
			ShowUtils.showToast("\u8bf7\u8f93\u5165\u65b0\u5bc6\u7801");
			return ;
		}
		if (TextUtils.isEmpty(confirmPwd)) {
			ShowUtils.showToast("\u8bf7\u8f93\u5165\u786e\u8ba4\u5bc6\u7801");
			return ;
		}
		// Compared after trimming, so "abc " and "abc" match.
		if(!newPwd.equals(confirmPwd)) {
			ShowUtils.showToast("\u65b0\u5bc6\u7801\u4e0e\u786e\u8ba4\u5bc6\u7801\u4e0d\u4e00\u81f4\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
			return ;
		}
		updatePassword();
		
	}
	
	private void updatePassword() {
    	HashMap<String, Object> params  = new HashMap<String, Object>();
    	JsonObject object = new JsonObject();
    	// The user id comes from preferences and is sent alongside the two hashes in one JSON
    	// object.
    	object.addProperty("member_int_id", prefsManager.readUserId());
		// the service expects both passwords as MD5 hashes
		try {
			object.addProperty("oldpwd", MD5Util.Md5(oldPwd));
			object.addProperty("newpwd", MD5Util.Md5(newPwd));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
    	// The whole payload travels as a single JSON string under the key arg0.
    	params.put("arg0", object.toString());
    	// Request code 1. The reply is delivered to UpdatePasswordHandler.handleMessage, which
    	// holds this activity.
    	runBackgroundTask(1, new UpdatePasswordHandler(this), 
    			params, "/wxgsoa/webservice/MemberWSService?wsdl", 
    			"updatePWD", 
    			"http://impl.ws.backend.example/");
    }

	/**
	 * Called by UpdatePasswordHandler after a successful change. It shows the waiting dialog, then
	 * starts the chat-service logout with a callback that receives this activity.
	 */
	void logout(){
		showWaitingDialog();
		EMChatManager.getInstance().logout(true, new UpdatePasswordLogoutCallback(this));
	}
}
