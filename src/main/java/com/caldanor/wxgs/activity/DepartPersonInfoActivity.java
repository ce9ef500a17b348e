/*
 * Shows one contact's detail record, looked up by the user id passed in the "data" extra, and lets
 * the user call, text, email or copy its numbers. initViews reads the id, binds the views and
 * listeners, and starts loadUserDetail, which runs a background SOAP request answered through a
 * DepartPersonInfoHandler built around this activity. The click handlers all read the shared
 * userDetail field, which stays null until a record is stored, so each branch checks it first.
 * Phone calls take two steps: onClick opens AlertDialog for a result, using the button's view id
 * as request code, and onActivityResult places the call only when that dialog returns RESULT_OK.
 * SMS and email skip the dialog and go straight to a SENDTO intent.
 */
package com.caldanor.wxgs.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldanor.wxgs.DingDingApplication;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.chat.AlertDialog;
import com.caldanor.wxgs.activity.chat.ChatActivity;
import com.caldanor.wxgs.bean.DepartUserDetailBean;
import com.caldanor.wxgs.config.ApiConfig.ServerConfig;
import com.caldanor.wxgs.utils.ShowUtils;

import java.util.HashMap;
import java.util.Map;

/**通讯录详细资料**/
public class DepartPersonInfoActivity extends BaseActivity implements
		SwipeRefreshLayout.OnRefreshListener,View.OnClickListener {

	private RelativeLayout titleBar;
	private ImageView backButton;
	private TextView titleText;
	private TextView rightTitle;

	private ImageView avatarImage;

	private TextView nameText;//姓名
	private TextView departText;//部门名称
	private TextView mailText;//邮箱
	private TextView mobileText;//手机1
	private TextView mobile2Text;//手机2
	private TextView officeTel1Text;//办公电话１
	private TextView officeTel2Text;//办公电话２
	private TextView homeTelText;//家庭电话

	private TextView mobileCallText;
	private TextView mobileSmsText;

	private TextView mobile2SmsText;
	private TextView mobile2CallText;

	private TextView sendEmailText;

	private TextView officeTel1CallText;
	private TextView officeTel2CallText;
	private TextView homeTelCallText;

	public SwipeRefreshLayout refreshLayout;

	/**
	 * Null until a loaded record is assigned. Every onClick branch and every onActivityResult case
	 * reads it, and each onClick branch tests it before use.
	 */
	public DepartUserDetailBean userDetail=null;
	/**
	 * Taken from the "data" extra in initViews. It goes into the request JSON and into the chat
	 * account and department-name lookups.
	 */
	public String userId="";

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a confirmed dialog places a call. A cancelled dialog, or any other result code,
		// does nothing.
		if(RESULT_OK == resultCode){
			// The request codes are the view ids that onClick passed to startActivityForResult, so
			// each case dials the same field whose number the dialog showed.
			switch (requestCode) {
			case R.id.tel_dianhua_tv:
				// ACTION_CALL dials at once without showing the dialer, which is why the
				// confirmation dialog comes first.
				startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+userDetail.getMobile())));
				break;

			case R.id.tel2_dianhua_tv:
				startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+userDetail.getMobile_2())));
				break;

			case R.id.bangong_tel_dianhua_tv:
				startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+userDetail.getOff1())));
				break;

			case R.id.bangong_tel2_dianhua_tv:
				startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+userDetail.getOff2())));
				break;

			case R.id.home_tel_dianhua_tv:
				startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+userDetail.getHome1())));
				break;

			default:
				break;
			}
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_image:
			this.finish();
			break;
		case R.id.right_title://快速聊天
		// The title button and chat_view both open the chat screen. The chat peer is the account
		// mapped from userId, not userId itself, and the department name is passed as the display
		// name.
		case R.id.chat_view://快速聊天
			String departName = DingDingApplication.getInstance().getDeptName(userId);
			startActivity(new Intent(this.context, ChatActivity.class).putExtra("userId", DingDingApplication.getDeptAccount(userId))
					.putExtra("userName", departName));
			break;

		case R.id.tel_dianhua_tv://手机(电话)
			// One test covers both a record that has not loaded yet and an empty number.
			if(userDetail==null||TextUtils.isEmpty(userDetail.getMobile())){
				ShowUtils.showToast("号码不能为空");
				return;
			}
			// call_title_str is formatted with the member name and the number, and the result
			// becomes the dialog message.
			String mobile1=getString(R.string.call_title_str,userDetail.getMember_name(),userDetail.getMobile());
			// The request code is this button's id, so onActivityResult can tell which number was
			// confirmed.
			startActivityForResult(new Intent(this, AlertDialog.class).putExtra("titleIsCancel", true)
					.putExtra("msg", mobile1).putExtra("cancel", true), R.id.tel_dianhua_tv);
			break;

		case R.id.tel_duanxin_tv://手机(短信)
			// A null record collapses to "", so the single isEmpty check below covers both cases.
			String mobile = (userDetail!=null)?userDetail.getMobile():"";
			if(TextUtils.isEmpty(mobile)){
				ShowUtils.showToast("号码不能为空");
				return;
			}
			// An smsto: URI opens a messaging app with the recipient filled in, and nothing is
			// sent until the user confirms there.
			Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + mobile));
			startActivity(intent);
			break;

		case R.id.tel2_duanxin_tv://手机２(短信)
			String mobile2 = (userDetail!=null)?userDetail.getMobile_2():"";
			if(TextUtils.isEmpty(mobile2)){
				ShowUtils.showToast("号码不能为空");
				return;
			}
			Intent  intent2 = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + mobile2));
			startActivity(intent2);
			break;

		case R.id.tel2_dianhua_tv://手机２(电话)
			if(userDetail==null||TextUtils.isEmpty(userDetail.getMobile_2())){
				ShowUtils.showToast("号码不能为空");
				return;
			}
			String mobile2_1=getString(R.string.call_title_str,userDetail.getMember_name(),userDetail.getMobile_2());
			startActivityForResult(new Intent(this, AlertDialog.class).putExtra("titleIsCancel", true)
					.putExtra("msg", mobile2_1).putExtra("cancel", true), R.id.tel2_dianhua_tv);
			break;

		case R.id.send_email_tv://发送邮件
			String email = (userDetail!=null)?userDetail.getEmail():"";
			if(TextUtils.isEmpty(email)){
				ShowUtils.showToast("邮箱不能为空");
				return;
			}
			// This action string is the same value as Intent.ACTION_SENDTO. Together with the
			// mailto: data, it limits the choice to apps that handle email.
			Intent emailIntent = new Intent("android.intent.action.SENDTO"); 
			emailIntent.setData(Uri.parse("mailto:" + userDetail.getEmail())); 
			// Subject and body are left empty, so only the address is filled in.
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, ""); 
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
			startActivity(emailIntent); 

			break;

		case R.id.bangong_tel_dianhua_tv://办公电话１
			if(userDetail==null||TextUtils.isEmpty(userDetail.getOff1())){
				ShowUtils.showToast("号码不能为空");
				return;
			}
			String bangong_tel_dianhua=getString(R.string.call_title_str,userDetail.getMember_name(),userDetail.getOff1());
			startActivityForResult(new Intent(this, AlertDialog.class).putExtra("titleIsCancel", true)
					.putExtra("msg", bangong_tel_dianhua).putExtra("cancel", true), R.id.bangong_tel_dianhua_tv);
			break;

		case R.id.bangong_tel2_dianhua_tv://办公电话２
			if(userDetail==null||TextUtils.isEmpty(userDetail.getOff2())){
				ShowUtils.showToast("号码不能为空");
				return;
			}
			String bangong_tel2_dianhua=getString(R.string.call_title_str,userDetail.getMember_name(),userDetail.getOff2());
			startActivityForResult(new Intent(this, AlertDialog.class).putExtra("titleIsCancel", true)
					.putExtra("msg", bangong_tel2_dianhua).putExtra("cancel", true), R.id.bangong_tel2_dianhua_tv);
			break;

		case R.id.home_tel_dianhua_tv://家庭电话
			if(userDetail==null||TextUtils.isEmpty(userDetail.getHome1())){
				ShowUtils.showToast("号码不能为空");
				return;
			}
			String home_tel_dianhua=getString(R.string.call_title_str,userDetail.getMember_name(),userDetail.getHome1());
			startActivityForResult(new Intent(this, AlertDialog.class).putExtra("titleIsCancel", true)
					.putExtra("msg", home_tel_dianhua).putExtra("cancel", true), R.id.home_tel_dianhua_tv);
			break;

		default:
			break;
		}
	}

	@Override
	public void initViews(Context context, View view) {
		// If the id is missing, the method returns early with a toast. No views are bound and no
		// request is sent.
		userId=getIntent().getStringExtra("data");
		if(TextUtils.isEmpty(userId)){
			ShowUtils.showToast("参数不正确");
			return;
		}
		initTitleBar(view);

		avatarImage = (ImageView) findViewById(R.id.my_head_iv);
		nameText = (TextView) findViewById(R.id.username);
		departText = (TextView) findViewById(R.id.depart_tv);
		mailText = (TextView) findViewById(R.id.mine_mail_tv);
		mobileText = (TextView) findViewById(R.id.tel_tv);
		mobile2Text = (TextView) findViewById(R.id.tel2_tv);
		officeTel1Text = (TextView) findViewById(R.id.bangong_tel_tv);
		officeTel2Text = (TextView) findViewById(R.id.bangong_tel2_tv);
		homeTelText = (TextView) findViewById(R.id.home_tel_tv);

		mobileCallText = (TextView) findViewById(R.id.tel_dianhua_tv);
		mobileSmsText = (TextView) findViewById(R.id.tel_duanxin_tv);
		mobile2SmsText = (TextView) findViewById(R.id.tel2_duanxin_tv);
		mobile2CallText = (TextView) findViewById(R.id.tel2_dianhua_tv);
		sendEmailText = (TextView) findViewById(R.id.send_email_tv);
		officeTel1CallText = (TextView) findViewById(R.id.bangong_tel_dianhua_tv);
		officeTel2CallText = (TextView) findViewById(R.id.bangong_tel2_dianhua_tv);
		homeTelCallText = (TextView) findViewById(R.id.home_tel_dianhua_tv);

		mobileCallText.setOnClickListener(this);
		mobileSmsText.setOnClickListener(this);
		mobile2SmsText.setOnClickListener(this);
		mobile2CallText.setOnClickListener(this);
		sendEmailText.setOnClickListener(this);
		officeTel1CallText.setOnClickListener(this);
		officeTel2CallText.setOnClickListener(this);
		homeTelCallText.setOnClickListener(this);

		// A pull-to-refresh calls onRefresh, which reloads with refresh=true. The swipe spinner
		// then stands in for the waiting dialog.
		refreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.swipeLayout);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setColorScheme(android.R.color.holo_green_dark, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);

		loadUserDetail(false);
	}

	/**
	 * Copies the pressed TextView's current text to the clipboard as plain text and toasts what
	 * was copied. Clipboard failures are caught and only printed. It returns false, so the long
	 * click is not consumed and other long-click handling still runs.
	 */
	class CopyOnLongClickListener implements View.OnLongClickListener{

		@SuppressLint("NewApi")
		@Override
		public boolean onLongClick(View v) {
			if(v instanceof TextView){
				TextView textView=(TextView) v;
				try{
					ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
					ClipData mClipData = ClipData.newPlainText("simple text",textView.getText().toString());  
					cm.setPrimaryClip(mClipData);
					ShowUtils.showToast(textView.getText().toString()+"已复制到剪切板");
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
			return false;
		}

	}

	/**
	 * Sets the fixed title. The right-hand chat button is hidden (GONE) but still gets this
	 * activity as its click listener.
	 */
	@SuppressLint("NewApi")
	private void initTitleBar(View v) {
		titleBar = (RelativeLayout) findViewById(R.id.more_mume);

		backButton = (ImageView) titleBar.findViewById(R.id.left_image);
		backButton.setOnClickListener(this);

		titleText = (TextView) titleBar.findViewById(R.id.middle_name);
		titleText.setText("个人信息");

		rightTitle = (TextView) titleBar.findViewById(R.id.right_title);
		rightTitle.setText("快速聊天");
		rightTitle.setVisibility(View.GONE);
		rightTitle.setOnClickListener(this);

	}

	@Override
	public int getLayoutResId() {
		return R.layout.depart_person_info_layout;
	}

	/**
	 * 显示个人详细信息
	 * @param userDetail
	 */
	public void showUserDetail(DepartUserDetailBean userDetail) {
		// The job name is shown in the department row when present, and the department name
		// otherwise. Any empty field is shown as "无".
		nameText.setText(userDetail.getMember_name());

		String deptName=userDetail.getJobname();//职位
		deptName=TextUtils.isEmpty(deptName)?userDetail.getDept_name():deptName;
		departText.setText(deptName);

		String email=userDetail.getEmail();
		email=TextUtils.isEmpty(email)?"无":email;
		mailText.setText(email);

		String mobile1=userDetail.getMobile();
		mobile1=TextUtils.isEmpty(mobile1)?"无":mobile1;
		mobileText.setText(mobile1);

		String mobile2=userDetail.getMobile_2();
		mobile2=TextUtils.isEmpty(mobile2)?"无":mobile2;
		mobile2Text.setText(mobile2);

		// Spaces are stripped from office numbers before the empty test, so "12 34" shows as
		// "1234" and an all-space value shows as "无".
		String off1=userDetail.getOff1().replace(" ","");
		off1=TextUtils.isEmpty(off1)?"无":off1;
		officeTel1Text.setText(off1);

		String off2=userDetail.getOff2().replace(" ","");
		off2=TextUtils.isEmpty(off2)?"无":off2;
		officeTel2Text.setText(off2);

		String home1=userDetail.getHome1();
		home1=TextUtils.isEmpty(home1)?"无":home1;
		homeTelText.setText(home1);

		//头像
		imageLoader.a("", avatarImage, R.drawable.default_avatar);
	}

	@Override
	public void onRefresh() {
		loadUserDetail(true);
	}

	@Override
	public void initData() {
		// Only the four phone rows get long-press copy. The mail and home-phone rows do not.
		CopyOnLongClickListener copyListener=new CopyOnLongClickListener();
		mobileText.setOnLongClickListener(copyListener);
		mobile2Text.setOnLongClickListener(copyListener);
		officeTel1Text.setOnLongClickListener(copyListener);
		officeTel2Text.setOnLongClickListener(copyListener);
	}

	@Override
	public void initImageFetcher() {
		imageLoader = new com.android.bitmapfun.m(this);
		imageLoader.a(DepartPersonInfoActivity.this);
	}

	/*------------------------TASK--------------------------------------------*/

	public void loadUserDetail(boolean refresh) {
		// Only the first load shows the blocking dialog. A refresh relies on the swipe spinner.
		if(!refresh){
			showWaitingDialog();
		}
		final Map<String, Object> map=new HashMap<String, Object>();
		// arg0 is a JSON-style string with single quotes. For userId "42" it becomes
		// {'int_id':'42'}.
		map.put("arg0", "{'int_id':'" + userId + "'}");
		// Task id 0 with SOAP method getLeaderDetail. The handler receives the response.
		runBackgroundTask(0, new DepartPersonInfoHandler(this), map, ServerConfig.LEADER_DETAIL_URL,
				"getLeaderDetail", "http://soap-ns.example/");
	}

	/**
	 * Puts the id under "data", the key that initViews reads back.
	 */
	public static void start(Context context,String userId){
		Intent intent=new Intent(context, DepartPersonInfoActivity.class);
		intent.putExtra("data",userId);
		context.startActivity(intent);
	}

}
