/*
 * Shows one member's profile (name, department, email, three phone numbers and avatar) and turns
 * each contact field into an action. The member id arrives in the "data" extra, normally through
 * start. initViews binds the views and fires requestUserDetail, whose result goes to
 * UserDetailCallback, and the swipe gesture re-runs the same request. Every contact case in
 * onClick reads the userBean field, so until it holds a member each action sees an empty value and
 * only shows a toast. Calls pass through a confirmation screen and are placed in onActivityResult,
 * keyed by request code.
 */
package com.caldanor.wxgs.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.caldanor.wxgs.DingDingApplication;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.chat.AlertDialog;
import com.caldanor.wxgs.activity.chat.ChatActivity;
import com.caldanor.wxgs.bean.user.UserBean;
import com.caldanor.wxgs.config.ApiConfig.ServerConfig;
import com.caldanor.wxgs.utils.ShowUtils;

import java.util.HashMap;

public class PersonInfoActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

	private ImageView headImage;
	private TextView nameText;
	private TextView deptText;
	private TextView emailText;
	TextView tel1Text;
	TextView tel2Text;
	TextView mobileText;
	
	private TextView tel1CallText;
	private TextView tel1SmsText;
	private TextView tel2CallText;
	private TextView tel2SmsText;
	private TextView sendEmailText;
	private TextView mobileCallText;
	/**
	 * Null until a member is loaded; each contact case in onClick turns a null bean into an empty
	 * string, which leads to the empty-number toast.
	 */
	public UserBean userBean = null;

	public SwipeRefreshLayout refreshLayout;
	public String userId = "";
	private RelativeLayout titleBar;
	private ImageView leftImage;
	private TextView middleName;
	private TextView rightTitle;
	
	@SuppressLint("NewApi")
	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		// Both ids open the chat. The chat target's account and display name are looked up from
		// userId in DingDingApplication rather than read from userBean, so this case does not
		// depend on the detail request having finished.
		case R.id.chat_view: //快速聊天
		case R.id.right_title: 
			DingDingApplication.getInstance();
			String userName = DingDingApplication.getDeptName(userId);
			startActivity(new Intent(context, ChatActivity.class).putExtra("userId", DingDingApplication.getDeptAccount(userId)).putExtra("userName", userName));
			break;
			
		case R.id.tel1_dianhua_tv:
			// Dialing takes two steps. An empty or missing number only shows a toast. Otherwise a
			// confirmation screen opens with request code 1, and the call itself is placed in
			// onActivityResult.
			if(TextUtils.isEmpty(userBean != null ? userBean.getMobile() : ""))
				 ShowUtils.showToast("号码不能为空");
				 else
				{
			String tips = getString(R.string.call_title_str, userBean.getMember_name(), userBean.getMobile());
			// Request codes 1, 2 and 3 stand for getMobile, getMobile2 and getTel.
			// onActivityResult uses the same mapping, so a new number type needs a new code in
			// both places.
			startActivityForResult(new Intent(this, AlertDialog.class).putExtra("titleIsCancel", true).putExtra("msg", tips).putExtra("cancel", true), 1);
			}
			break;
			
		case R.id.tel1_duanxin_tv:
			// SMS opens the messaging app directly with an smsto: URI, with no confirmation,
			// unlike the call cases.
			String smsNumber1 = (userBean != null) ? userBean.getMobile() : "";
			if(TextUtils.isEmpty(smsNumber1))
				 ShowUtils.showToast("号码不能为空");
				 else
			startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + smsNumber1)));
			break;
			
		case R.id.tel2_dianhua_tv:
			if(TextUtils.isEmpty(userBean != null ? userBean.getMobile2() : ""))
				 ShowUtils.showToast("号码不能为空");
				 else
			{
			String tips2 = getString(R.string.call_title_str, userBean.getMember_name(), userBean.getMobile2());
			startActivityForResult(new Intent(this, AlertDialog.class).putExtra("titleIsCancel", true).putExtra("msg", tips2).putExtra("cancel", true), 2);
			}
			break;
			
		case R.id.tel2_duanxin_tv:
			String smsNumber2 = (userBean != null) ? userBean.getMobile2() : "";
			
			if(TextUtils.isEmpty(smsNumber2))
				 ShowUtils.showToast("号码不能为空");
				 else
			startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + smsNumber2)));
			break;
			
		// The call button and the whole row both dial getTel, the number shown in mobileText,
		// under request code 3.
		case R.id.mobile_dianhua_tv:
		case R.id.mine_mobile_layout:
			if(TextUtils.isEmpty(userBean != null ? userBean.getTel() : ""))
				 ShowUtils.showToast("号码不能为空");
				 else
			{
			String tips3 = getString(R.string.call_title_str, userBean.getMember_name(), userBean.getTel());
			startActivityForResult(new Intent(this, AlertDialog.class).putExtra("titleIsCancel", true).putExtra("msg", tips3).putExtra("cancel", true), 3);
			}
			break;
			
		// The address goes out as a mailto: URI with an empty subject and body, leaving the
		// message to the user. An empty address only shows a toast.
		case R.id.send_email_tv:
			String email = (userBean != null) ? userBean.getEmail() : "";
			if(TextUtils.isEmpty(email))
				 ShowUtils.showToast("邮箱不能为空");
				 else
			{
			Intent mailIntent = new Intent(Intent.ACTION_SENDTO);
			mailIntent.setData(Uri.parse("mailto:" + userBean.getEmail()));
			mailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
			mailIntent.putExtra(Intent.EXTRA_TEXT, "");
			startActivity(mailIntent);
			}
			break;
			
		case R.id.left_image:
			finish();
			
			break;
		}
				
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A call is placed only when the confirmation returns RESULT_OK; any other result leaves
		// it unplaced. Example: tapping tel2_dianhua_tv starts request 2, and on OK this dials
		// "tel:" plus getMobile2. ACTION_CALL dials without the dialer screen and needs the
		// CALL_PHONE permission, so the confirmation is the only prompt.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1:
				Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + userBean.getMobile()));
				startActivity(callIntent);
				break;
			case 2:
				Intent callIntent2 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + userBean.getMobile2()));
				startActivity(callIntent2);
				break;
			case 3:
				Intent callIntent3 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + userBean.getTel()));
				startActivity(callIntent3);
				break;
			}

		}
	}
	
	@Override
	public void initViews(Context context, View rootView) {
		// Without a member id the screen shows a toast and returns before any view is bound or the
		// detail request is sent.
		userId = getIntent().getStringExtra("data");
		if (TextUtils.isEmpty(userId)) {
			ShowUtils.showToast("参数不正确");
			return;
		}
		initTitleBar(rootView);
		headImage = (ImageView) findViewById(R.id.my_head_iv);
		nameText = (TextView) findViewById(R.id.username);
		deptText = (TextView) findViewById(R.id.depart_tv);
		emailText = (TextView) findViewById(R.id.mine_mail_tv);
		tel1Text = (TextView) findViewById(R.id.tel1_tv);
		tel2Text = (TextView) findViewById(R.id.tel2_tv);
		mobileText = (TextView) findViewById(R.id.mobile_tv);
		
		tel1CallText = (TextView) findViewById(R.id.tel1_dianhua_tv);
		tel1SmsText = (TextView) findViewById(R.id.tel1_duanxin_tv);
		tel2CallText = (TextView) findViewById(R.id.tel2_dianhua_tv);
		tel2SmsText = (TextView) findViewById(R.id.tel2_duanxin_tv);
		sendEmailText = (TextView) findViewById(R.id.send_email_tv);
		mobileCallText = (TextView) findViewById(R.id.mobile_dianhua_tv);
		
		tel1CallText.setOnClickListener(this);
		tel1SmsText.setOnClickListener(this);
		tel2CallText.setOnClickListener(this);
		tel2SmsText.setOnClickListener(this);
		sendEmailText.setOnClickListener(this);
		mobileCallText.setOnClickListener(this);
		
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setColorScheme(android.R.color.holo_green_dark, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);
		
		findViewById(R.id.mine_mobile_layout).setOnClickListener(this);
		findViewById(R.id.mine_tel1_layout).setOnClickListener(this);
		findViewById(R.id.mine_tel2_layout).setOnClickListener(this);
		
		// Passing false makes the first load show the waiting dialog; pull-to-refresh passes true
		// instead.
		requestUserDetail(false);
	}

	@SuppressLint("NewApi")
	private void initTitleBar(View rootView){
		titleBar = (RelativeLayout) findViewById(R.id.more_mume);
		leftImage = (ImageView) titleBar.findViewById(R.id.left_image);
		leftImage.setOnClickListener(this);
		middleName = (TextView) titleBar.findViewById(R.id.middle_name);
		middleName.setText("个人信息");
		rightTitle = (TextView) titleBar.findViewById(R.id.right_title);
		rightTitle.setText("快速聊天");
		// The quick-chat title entry is labelled and wired to onClick but starts hidden.
		rightTitle.setVisibility(View.GONE);
		rightTitle.setOnClickListener(this);
	}
	@Override
	public int getLayoutResId() {
		return R.layout.person_info_layout;
	}

	/**
	 * 获取用户详细信息
	 */
	public void requestUserDetail(boolean requestGroup) {
		// requestGroup is true only from onRefresh, where the swipe spinner already shows
		// progress, so refreshes skip the waiting dialog.
		if (!requestGroup)
			showWaitingDialog();
		HashMap<String, Object> params = new HashMap<String, Object>();
		JsonObject jsonObject = new JsonObject();
		// The request body is a JSON object with a single member_int_id property, serialised and
		// sent as arg0. For example, userId "42" gives {"member_int_id":"42"}.
		jsonObject.addProperty("member_int_id", userId);
		params.put("arg0", jsonObject.toString());
		// Runs the member service's getUserDetail operation in the background with task id 0. The
		// outcome goes to UserDetailCallback, which receives this activity.
		runBackgroundTask(0, new UserDetailCallback(this), params, "/wxgsoa/webservice/MemberWSService?wsdl", "getUserDetail", "http://impl.ws.oa-member.example/");
	}

	/**
	 * Fills the labels from a loaded bean. Each empty email or phone value is replaced by "无", so
	 * no row appears blank.
	 */
	public void showUserInfo(final UserBean userBean) {
		nameText.setText(userBean.getMember_name());
		deptText.setText(userBean.getDept_name());
		String email = userBean.getEmail();
		if (TextUtils.isEmpty(email)) {
			email = "无";
		}
		emailText.setText(email);
		String tel1 = userBean.getMobile();
		if (TextUtils.isEmpty(tel1)) {
			tel1 = "无";
		}
		tel1Text.setText(tel1);

		String tel2 = userBean.getMobile2();
		if (TextUtils.isEmpty(tel2)) {
			tel2 = "无";
		}
		tel2Text.setText(tel2);

		String mobile = userBean.getTel();
		if (TextUtils.isEmpty(mobile)) {
			mobile = "无";
		}
		mobileText.setText(mobile);

		// The avatar URL is IMAGE_BASE_URL followed by head_url, with default_avatar passed
		// alongside. imageLoader must already exist, which initImageFetcher ensures.
		imageLoader.a(ServerConfig.Urls.IMAGE_BASE_URL + userBean.getHead_url(), headImage, R.drawable.default_avatar);
	}

	@Override
	public void onRefresh() {
		requestUserDetail(true);
	}

	@Override
	public void initData() {
		// Each number label gets its own long-click listener built with this activity. tel1Text,
		// tel2Text and mobileText must already be bound by initViews.
		tel1Text.setOnLongClickListener(new PersonInfoCopyFirstListener(this));
		tel2Text.setOnLongClickListener(new PersonInfoCopySecondListener(this));
		mobileText.setOnLongClickListener(new PersonInfoCopyThirdListener(this));
		
	}

	@Override
	public void initImageFetcher() {
		imageLoader = new com.android.bitmapfun.m(this);
		imageLoader.a(this);
	}

	public static void start(Context context, String userId) {
		// An empty id shows a toast and starts nothing. Otherwise the id travels in the "data"
		// extra that initViews reads.
		if (TextUtils.isEmpty(userId)) {
			ShowUtils.showToast("userId为空");
		} else {
			Intent intent = new Intent(context, PersonInfoActivity.class);
			intent.putExtra("data", userId);
			context.startActivity(intent);
		}
	}

}
