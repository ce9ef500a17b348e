/*
 * Review screen for a pending member registration, opened through start with a register id.
 * initViews reads that id, logs it with MessageReceiver.logPush and requests registerDetail from
 * the member web service. VerifyRegisterUserDetailHandler receives that reply and can fill the
 * screen through showUserDetail. The agree and disagree buttons send registerVerify with status 2
 * or 3, and VerifyRegisterResultHandler gets that reply. Both requests carry the current user's id
 * read from preferences.
 */
package com.caldanor.wxgs.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.bean.UserDetailBean;
import com.caldanor.wxgs.push.MessageReceiver;
import com.caldanor.wxgs.utils.SharedPreferencesManager;
import com.caldanor.wxgs.utils.StaticDataManager;

import java.util.HashMap;

public class VerifyRegisterActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout titleLayout;
    private ImageView leftImage;
    private TextView titleText;
    private TextView rightTitle;
    private ImageView avatarView;
    private TextView nameText;
    private TextView accountText;
    private TextView departText;
    private TextView natureText;
    private TextView mailText;
    private TextView telText;
    private View disagreeView;
    private View agreeView;
    UserDetailBean userDetail = null;
    /**
     * Replaced in initViews by the register_id extra. getStringExtra yields null when the extra is
     * absent, so start is the entry point that guarantees it.
     */
    private String registerId = "";

    @SuppressLint("NewApi")
	@Override
    public void onClick(View v) {
        switch (v.getId()) {
             case R.id.left_image:
            	 finish();
                 break;
             case R.id.agree_view:
            	 submitVerify(2);
                 break;
             case R.id.disagree_view:
            	 submitVerify(3);
                 break;
             default:
                 break;
        }

    }

    @Override
    public void initViews(Context context, View contentView) {
        initTitleBar(contentView);
        avatarView = (ImageView) findViewById(R.id.my_head_iv);
        nameText = (TextView) findViewById(R.id.username);
        departText = (TextView) findViewById(R.id.depart_tv);
        accountText = (TextView) findViewById(R.id.account_tv);
        natureText = (TextView) findViewById(R.id.job_nature_tv);
        mailText = (TextView) findViewById(R.id.mine_mail_tv);
        telText = (TextView) findViewById(R.id.tel_tv);
        disagreeView = findViewById(R.id.disagree_view);
        agreeView = findViewById(R.id.agree_view);
        registerId = getIntent().getStringExtra("register_id");
        MessageReceiver.logPush(registerId);
        // false makes loadRegisterDetail show the waiting dialog before the request.
        loadRegisterDetail(false);
    }

	@SuppressLint("NewApi")
	private void initTitleBar(View contentView) {
        titleLayout = (RelativeLayout) findViewById(R.id.more_mume);
        leftImage = (ImageView) titleLayout.findViewById(R.id.left_image);

        titleText = (TextView) titleLayout.findViewById(R.id.middle_name);
        titleText.setText("\u5ba1\u6838");
        rightTitle=(TextView)titleLayout.findViewById(R.id.right_title);
        // The right-hand title is blanked but still uses this activity as its click listener. Its
        // id matches no case in onClick, so a tap on it does nothing.
        rightTitle.setText("");
        rightTitle.setOnClickListener(this);
    }

	@Override
	public int getLayoutResId() {
		return R.layout.verify_register_activity;
	}

	private void loadRegisterDetail(boolean isFlag) {
		// isFlag true would skip the dialog; the only call here passes false.
		if (!isFlag) {
            showWaitingDialog();
        }
		HashMap<String, Object> params = new HashMap<String, Object>();
		JsonObject object = new JsonObject();
		// The key names differ from submitVerify: member_id and register_id here, member_int_id
		// and register_int_id there.
		object.addProperty("member_id", new SharedPreferencesManager(context).readUserId());
		object.addProperty("register_id", registerId);
		params.put("arg0", object.toString());
		// Request code 0. The reply goes to VerifyRegisterUserDetailHandler, which is given this
		// activity.
		runBackgroundTask(0,
				new VerifyRegisterUserDetailHandler(this), params,
				"/wxgsoa/webservice/MemberWSService?wsdl",
				"registerDetail",
				"http://ws.backend.office.example/");
	}

	/**
     * Submits the review result for the registration.
     *
     * @param flag 2 to approve, 3 to reject
     */
    private void submitVerify(int flag) {
        showWaitingDialog();
        HashMap<String, Object> params = new HashMap<String, Object>();
        JsonObject object = new JsonObject();
        object.addProperty("member_int_id", new SharedPreferencesManager(context).readUserId());
        object.addProperty("register_int_id", registerId);
        object.addProperty("remark", "");
        // status is sent as a string, e.g. flag 2 becomes "2". remark is always sent empty.
        object.addProperty("status", flag + "");

        params.put("arg0", object.toString());
        // Request code 0 again. The outcome of approve or reject is handled by
        // VerifyRegisterResultHandler, not here.
        runBackgroundTask(0,
                new VerifyRegisterResultHandler(this), params,
                "/wxgsoa/webservice/MemberWSService?wsdl",
                "registerVerify",
                "http://ws.backend.office.example/");
    }
    
    /**
     * Fills the screen from the loaded detail. The account row is hidden, and the avatar is always
     * the default drawable, so no member image is fetched.
     */
    void showUserDetail(UserDetailBean bean) {
        nameText.setText(bean.getMember_name());
        accountText.setVisibility(View.GONE);
        departText.setText(bean.getDept_name());
        String nature = StaticDataManager.getNatureStr(bean.getNature());
        natureText.setText(nature);
        mailText.setText(bean.getEmail());
        telText.setText(bean.getMobile());
        avatarView.setImageResource(R.drawable.default_avatar);
    }
    
	@Override
	public void initData() {
		// The approve and reject buttons respond only after initData has attached these listeners.
		agreeView.setOnClickListener(this);
		disagreeView.setOnClickListener(this);
		
	}
	
	@Override
	public void initImageFetcher() {
		imageLoader = new com.android.bitmapfun.m(context);
        imageLoader.a(this);
	}
	
	/**
	 * Entry point that stores the id under register_id, the key initViews reads back.
	 */
	public static void start(Context context, String registerId){
    	Intent intent = new Intent(context, VerifyRegisterActivity.class);
		intent.putExtra("register_id", registerId);
    	context.startActivity(intent);
    }
}
