/*
 * Searches for a public group from the entered text and opens a group's detail screen. searchGroup
 * does nothing when the field is empty. Otherwise it shows a non-cancelable progress dialog and
 * runs GroupSearchTask on a new thread, passing in this activity and the dialog. selectedGroup is
 * static and is reset to null in onCreate, so a group from an earlier search is not carried into a
 * new one. enterToDetails starts GroupSimpleDetailActivity without extras.
 */
package com.caldanor.wxgs.activity.chat;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMGroup;
import com.caldanor.wxgs.R;

/**
 * 查找公共群聊
 * 
 * 
 */
public class PublicGroupsSeachActivity extends Activity {
	EditText  searchEdit;
	RelativeLayout rootLayout;
	TextView groupNameView;
	public static EMGroup selectedGroup;
	public LinearLayout titleLayout;
	private ImageView backButton;
	private ListView resultListView;
	
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_public_groups_search);
		titleLayout = (LinearLayout)findViewById(R.id.title_search);
		backButton = (ImageView)titleLayout.findViewById(R.id.fanhui);
		// The back image is found inside the title layout, not the whole content view.
		backButton.setOnClickListener(new BackClickListener(this));
		resultListView = (ListView)findViewById(R.id.group_list);
		searchEdit = (EditText) findViewById(R.id.et_search_id);
		groupNameView = (TextView) findViewById(R.id.name);
		selectedGroup = null;
	}

	public void searchGroup(View view){
		if(!TextUtils.isEmpty(searchEdit.getText())){
			final String st1 = getResources().getString(R.string.searching);
			final ProgressDialog pd = new ProgressDialog(this);
			pd.setMessage(st1);
			// With cancel turned off, the back key can't dismiss the dialog while the search runs.
			// Only code holding pd can close it, and pd is handed to the task.
			pd.setCancelable(false);
			pd.show();
			new Thread(new GroupSearchTask(this,pd)).start();
		}
	}
	
	/**
	 * 点击群聊详情
	 * @param view
	 */
	public void enterToDetails(View view){
		startActivity(new Intent(this,GroupSimpleDetailActivity.class));
	}

}
