/*
 * Profile tab fragment. initViews binds the title bar, the info rows and a pull-to-refresh layout.
 * It then requests the user's details through the getUserDetail web-service operation, using the
 * stored user id, with a UserInfoHandler on this fragment receiving the reply. showUserInfo fills
 * the rows and requests the avatar. The "编辑" title action opens ModifyMineInfoActivity with
 * userBean under request 102, and an OK result replaces userBean and redraws the rows. The work
 * status row is reread from preferences on every resume.
 */
package com.caldanor.wxgs.activity.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.BaseFragment;
import com.caldanor.wxgs.config.ApiConfig;
import com.caldanor.wxgs.bean.user.UserBean;
import com.caldanor.wxgs.utils.SharedPreferencesManager;
import com.caldanor.wxgs.utils.ShowUtils;
import com.caldanor.wxgs.utils.Utils;

import java.util.HashMap;

public class MineFragment extends BaseFragment implements
		android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener,
		View.OnClickListener {
	private RelativeLayout moreLayout;
	private ImageView leftImage;
	private TextView rightTitleText;
	private TextView middleNameText;

	private RelativeLayout settingLayout = null;

	private ImageView headImage;
	private TextView usernameText;
	private TextView accountText;
	private TextView departText;
	private TextView idcardText;
	private TextView mailText;
	private TextView mobileText;// 座机
	private TextView telText1;
	private TextView telText2;
	private TextView workStatusText;
	SwipeRefreshLayout swipeLayout;
	private SharedPreferencesManager preferences;
	/**
	 * Saved in initViews; loadUserInfo, showUserInfo and onResume open preferences with it, so
	 * they need initViews to have run first.
	 */
	Context context3;
	/**
	 * Stays null until set; the edit action refuses to open while it is null, and in this file it
	 * is assigned only in onActivityResult.
	 */
	UserBean userBean = null;

	@SuppressLint("NewApi")
	@Override
	public void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.right_title:
			// Editing needs loaded data, so a null userBean only shows a toast.
			if (userBean == null) {
				ShowUtils.showToast("您还没有取到数据！");
				return;
			}
			Intent it = new Intent(getActivity(), ModifyMineInfoActivity.class);
			it.putExtra("data", userBean);
			// Request code 102 is matched in onActivityResult to take back the edited bean.
			startActivityForResult(it, 102);
			break;
		case R.id.mine_setting_layout:
			startActivity(new Intent(getActivity(), SettingActivity.class));

			// The transition is overridden right after startActivity so the slide animation
			// applies to this launch.
			getActivity().overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			break;
		default:
			break;
		}
	}

	@Override
	public void initViews(Context context, View parent) {
		context3 = context;
		preferences = new SharedPreferencesManager(context);

		settingLayout = (RelativeLayout) parent
				.findViewById(R.id.mine_setting_layout);
		settingLayout.setOnClickListener(this);

		initTitleBar(parent);

		headImage = (ImageView) parent.findViewById(R.id.my_head_iv);
		usernameText = (TextView) parent.findViewById(R.id.username);
		departText = (TextView) parent.findViewById(R.id.depart_tv);
		accountText = (TextView) parent.findViewById(R.id.account_tv);
		idcardText = (TextView) parent.findViewById(R.id.mine_idcard_tv);
		mailText = (TextView) parent.findViewById(R.id.mine_mail_tv);
		telText1 = (TextView) parent.findViewById(R.id.tel_tv1);
		telText2 = (TextView) parent.findViewById(R.id.tel_tv2);
		mobileText = (TextView) parent.findViewById(R.id.mobile_tv);
		workStatusText = (TextView) parent
				.findViewById(R.id.workstatus_tv);

		swipeLayout = (SwipeRefreshLayout) parent
				.findViewById(R.id.swipeLayout);
		// A pull gesture calls onRefresh, which reloads without the loading dialog because the
		// swipe layout shows its own spinner.
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorScheme(android.R.color.holo_green_dark,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);

		// 加载用户资料
		loadUserInfo(false);
	}

	@SuppressLint("NewApi")
	private void initTitleBar(View parent) {
		this.moreLayout = ((RelativeLayout) parent
				.findViewById(R.id.more_mume));

		this.leftImage = ((ImageView) this.moreLayout
				.findViewById(R.id.left_image));
		this.leftImage.setVisibility(View.GONE);

		this.middleNameText = ((TextView) this.moreLayout
				.findViewById(R.id.middle_name));
		this.middleNameText.setText("个人信息");

		this.rightTitleText = ((TextView) this.moreLayout
				.findViewById(R.id.right_title));
		this.rightTitleText.setText("编辑");
		// The "编辑" label routes to onClick's right_title case.
		this.rightTitleText.setOnClickListener(this);
	}

	@Override
	public int getLayoutResId() {
		return R.layout.fragment_mine_list;
	}

	/**
	 * 获取用户基本资料
	 * 
	 * @param isForce
	 *            为true时不显示加载框
	 */
	private void loadUserInfo(boolean isForce) {
		// isForce is true only for pull-to-refresh, which skips showLoading.
		if (!isForce) {
			showLoading();
		}
		HashMap<String, Object> infoMap = new HashMap<String, Object>();
		JsonObject json = new JsonObject();
		// arg0 carries a JSON object string holding the single property member_int_id, read from
		// preferences.
		json.addProperty("member_int_id", new SharedPreferencesManager(context3)
				.readUserId());
		infoMap.put("arg0", json.toString());
		// The reply goes to a new UserInfoHandler bound to this fragment.
		executeRequest(0, new UserInfoHandler(this), infoMap,
				"/wxgsoa/webservice/MemberWSService?wsdl", "getUserDetail",
				"http://impl.ws.sbq.com/");
	}

	void showUserInfo(UserBean data) {
		String username = data.getMember_name();
		usernameText.setText(username);
		// The account line shows the member id from preferences, not a field of data.
		accountText.setText("帐号:"
				+ new SharedPreferencesManager(context3).readMemberId());
		departText.setText(data.getDept_name());

		String idCardNum = data.getIdcardnum();
		// Each optional field shows "暂未设置" when null or empty.
		if (TextUtils.isEmpty(idCardNum)) {
			idcardText.setText("暂未设置");
		} else {
			idcardText.setText(idCardNum);
		}
		String mailStr = data.getEmail();
		if (TextUtils.isEmpty(mailStr)) {
			mailText.setText("暂未设置");
		} else {
			mailText.setText(mailStr);
		}
		String tel = data.getTel();
		// getTel fills mobileText (the row the field comment calls 座机), while getMobile and
		// getMobile2 fill telText1 and telText2.
		if (TextUtils.isEmpty(tel)) {
			mobileText.setText("暂未设置");
		} else {
			mobileText.setText(tel);
		}
		String mobile = data.getMobile();
		if (TextUtils.isEmpty(mobile)) {
			telText1.setText("暂未设置");
		} else {
			telText1.setText(mobile);
		}
		String mobile2 = data.getMobile2();
		if (TextUtils.isEmpty(mobile2)) {
			telText2.setText("暂未设置");
		} else {
			telText2.setText(mobile2);
		}

		// 用户头像
		imageFetcher.a(
				new StringBuilder(String.valueOf(ApiConfig.ServerConfig.IMAGE_URL_PREFIX)).append(
						data.getHead_url()).toString(), headImage,
				R.drawable.default_avatar);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result for 102 that carries a non-null "data" extra replaces userBean and
		// redraws.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 102) {
				UserBean bean = (UserBean) data.getSerializableExtra("data");
				if (bean != null) {
					userBean = bean;
					showUserInfo(bean);
				}
			}
		}
		// Request 676 reloads with the loading dialog whatever the result code.
		if (requestCode == 676) {
			loadUserInfo(false);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Read on each resume so a status changed on another screen shows when this fragment
		// returns.
		String str = new SharedPreferencesManager(context3).readWorkStatus();
		workStatusText.setText(Utils.getWorkstatusByPrex(str));
	}

	@Override
	public void onRefresh() {
		loadUserInfo(true);
	}
}
