/*
 * Lets the user look up a username and send a friend request for it. searchContact copies the
 * typed name into nameView and shows the result row. addContact then works from nameView. It
 * rejects the user's own account and anyone already in the contact map, with a separate message
 * when that contact is also blacklisted. Otherwise it shows a progress dialog, keeps it in
 * progressDialog4 and runs AddContactTask on a new thread. Each rejection is shown by starting
 * AlertDialog with a "msg" extra.
 */
package com.caldanor.wxgs.activity.contact;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chat.EMContactManager;
import com.caldanor.chat.core.AppHolder;
import com.caldanor.wxgs.ChatApplication;
import com.caldanor.wxgs.DingDingApplication;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.BaseActivity;
import com.caldanor.wxgs.activity.chat.AlertDialog;

/**
 * 添加好友页面类，用于通过输入用户名搜索好友
 * 
 */
public class AddContactActivity extends BaseActivity {

	private EditText usernameInput;
	private LinearLayout userLayout;
	private TextView nameView;
	private Button searchButton;
	private ImageView avatarView;
	private InputMethodManager inputManager;
	String username;
	ProgressDialog progressDialog4;
	private TextView titleView;
	

	/**
	 * 搜索
	 * 
	 * @param view
	 */
	public void searchContact(View view) {
		String name = usernameInput.getText().toString();
		String saveText = searchButton.getText().toString();

		// Only acts while the button shows the search label; with any other label the call does
		// nothing.
		if (getString(R.string.button_search).equals(saveText)) {
			username = name;
			// An empty name shows a prompt and returns before the result row is shown, so nameView
			// keeps whatever the previous search put there.
			if(TextUtils.isEmpty(username)){
				String msg = getResources().getString(R.string.Please_enter_a_username);
				startActivity(new Intent(this, AlertDialog.class).putExtra("msg", msg));
				return;
			}
			userLayout.setVisibility(View.VISIBLE);
			nameView.setText(username);
		}
	}

	/**
	 * 添加contact
	 * 
	 * @param view
	 */
	public void addContact(View view) {
		// The candidate is read from nameView, which holds the name the last successful search
		// displayed, not the current input text.
		if(DingDingApplication.getInstance().getAccountName().equals(nameView.getText().toString())){
			String str = getString(R.string.not_add_myself);
			startActivity(new Intent(this, AlertDialog.class).putExtra("msg", str));
			return;
		}

		// Existing contacts are found by username key in the application's user map. Both branches
		// below return before any request is made.
		if(((ChatApplication) AppHolder.getInstance()).getUserMap().containsKey(nameView.getText().toString())){
		    //let the user know the contact already in your contact list
		    if(EMContactManager.getInstance().getBlackListUsernames().contains(nameView.getText().toString())){
                startActivity(new Intent(this, AlertDialog.class).putExtra("msg", "此用户已是你好友(被拉黑状态)，从黑名单列表中移出即可"));

                return;
		    }
			String str = getString(R.string.This_user_is_already_your_friend);
			        startActivity(new Intent(this, AlertDialog.class).putExtra("msg", str));
			        return;
			    }
		
		progressDialog4 = new ProgressDialog(this);
		String stri = getResources().getString(R.string.Is_sending_a_request);
		progressDialog4.setMessage(stri);
		progressDialog4.setCanceledOnTouchOutside(false);
		progressDialog4.show();
		
		// The request runs off the UI thread, and this method does not dismiss progressDialog4.
		new Thread(new AddContactTask(this)).start();
	}

	@Override
	public void back(View view) {
		finish();
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void initViews(Context context, View toucherRoot) {
		titleView =  (TextView) findViewById(R.id.middle_txt);
		usernameInput = (EditText) findViewById(R.id.edit_note);
		String txString = getResources().getString(R.string.add_friend);
		titleView.setText(txString);
		String txString1 = getResources().getString(R.string.user_name);
		usernameInput.setHint(txString1);
		userLayout = (LinearLayout) findViewById(R.id.ll_user);
		nameView = (TextView) findViewById(R.id.name);
		searchButton = (Button) findViewById(R.id.search);
		avatarView = (ImageView) findViewById(R.id.avatar);
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	@Override
	public void initImageFetcher() {
		
	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_add_contact;
	}
}
