/*
 * Creates a group chat in three steps: the user enters a name, picks members, and creation then
 * runs on a background thread behind a progress dialog. save checks the name and opens
 * GroupPickLocalContactsActivity with request code 0, passing in the current selection.
 * onActivityResult copies the returned members into selectedMembers and starts GroupCreateTask.
 * getSelectedAccounts turns that selection into account strings. The next-step view's clicks go to
 * NextStepClickListener, which is given this activity.
 */
package com.caldanor.wxgs.activity.chat;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldanor.wxgs.DingDingApplication;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.BaseActivity;
import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.utils.SharedPreferencesManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建群聊
 * 
 */
public class NewGroupActivity extends BaseActivity{
	EditText  groupNameEdit;
    EditText introductionEdit;
    private LinearLayout inviteLayout;
    private TextView nextStepView;
    SharedPreferencesManager preferences = null;
    /**
     * This must stay an ArrayList of Serializable beans, because it goes through Intent.putExtra
     * as a Serializable. It is refilled from the picker's result each time.
     */
    ArrayList<DeptOrMemberBean> selectedMembers = new ArrayList<DeptOrMemberBean>();
	private List<DeptOrMemberBean> memberBeans = null;

	public void save(View view) {
        String st1 = getResources().getString(R.string.Group_name_cannot_be_empty);
        // An empty name opens the AlertDialog activity with the message instead of the picker, so
        // no member selection or creation happens.
        if (TextUtils.isEmpty(groupNameEdit.getText().toString())) {
			Intent  intent = new Intent(NewGroupActivity.this,AlertDialog.class);
			intent.putExtra("msg", st1);
			startActivity(intent);
        } else {
			Intent  intent = new Intent(NewGroupActivity.this,GroupPickLocalContactsActivity.class);
			intent.putExtra("memberBeanList", selectedMembers);
			intent.putExtra("isSingleSelection", false);
			startActivityForResult(intent, 0);
        }
    }

	ProgressDialog progressDialog3;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        String st2 = getResources().getString(R.string.Is_to_create_a_group_chat);
		String st3 = getResources().getString(R.string.Failed_to_create_groups);
        // Creation starts on any RESULT_OK. If data is null the previous selection is kept
        // unchanged.
        if (resultCode == RESULT_OK) {
        	if(data != null){
				memberBeans = (ArrayList<DeptOrMemberBean>) data.getSerializableExtra("memberBeanList");
				// Clearing first makes a repeated pick replace the selection rather than append to
				// it. If the result has no list, the selection ends up empty.
				selectedMembers.clear();
				if(memberBeans != null){
					for(int i = 0; i < memberBeans.size(); i++){
						selectedMembers.add(memberBeans.get(i));
					}
				}
			}
			progressDialog3 = new ProgressDialog(this);
			progressDialog3.setMessage(st2 );
			progressDialog3.setCanceledOnTouchOutside(false);
			progressDialog3.show();
			// The task receives this activity and the failure message, and runs off the UI thread
			// while the dialog stays shown.
			new Thread(new GroupCreateTask(this,st3)).start();
        }
    }

    @Override
    public void back(View view){
        finish();
    }

	@Override
	public void initViews(Context ctx, View root) {
		preferences = new SharedPreferencesManager(DingDingApplication.appContext);
		groupNameEdit = (EditText) findViewById(R.id.edit_group_name);
		introductionEdit = (EditText) findViewById(R.id.edit_group_introduction);
		inviteLayout = (LinearLayout)findViewById(R.id.ll_open_invite);
		nextStepView = (TextView)findViewById(R.id.next_step_tv);
	}

	@Override
	public void initData() {
		nextStepView.setOnClickListener(new NextStepClickListener(NewGroupActivity.this));
	}

	@Override
	public void initImageFetcher() {

	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_new_group;
	}

	/**
	 * Returns the account of each selected member in selection order, for example two picked
	 * members give a list of two accounts. It returns an empty list when nothing is selected.
	 */
	final List<String> getSelectedAccounts() {
		List<String> members = new ArrayList<String>();
		int nums = selectedMembers.size();
		for (int i = 0; i < nums; i++) {
			members.add(selectedMembers.get(i).getAccount());
		}
		return  members;
	}

}
