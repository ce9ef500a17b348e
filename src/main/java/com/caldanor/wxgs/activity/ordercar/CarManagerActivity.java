/*
 * Hosts the car management screen: a title bar whose right-hand layout opens the add-order flow
 * through AddCarOrderClickListener, and three tabs that swap fragments into
 * R.id.fragment_contents. initViews shows the approved tab first. onClick handles the three tab
 * ids, creating a fragment on first use and reusing that instance on later clicks. The selected
 * tab is coloured title_blue with its indicator visible, while the other two are black with
 * indicators hidden.
 */
package com.caldanor.wxgs.activity.ordercar;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.BaseActivity;
import com.caldanor.wxgs.utils.SharedPreferencesManager;

public class CarManagerActivity extends BaseActivity implements
		android.view.View.OnClickListener {

	private RelativeLayout titleBar; // 标题栏
	private ImageView backButton; // 返回按钮
	private TextView titleText; // 标题文字
	private RelativeLayout rightLayout; // 标题栏右侧按钮
	private SharedPreferencesManager prefsManager; // 本地用户信息存储对象
	private LinearLayout titleFragmentLayout; // 标题栏头部布局
	private TextView approvedTab; // 已批准标签
	private TextView checkingTab; // '审核中'标签
	private TextView checkedTab; // 已审核标签
	private TextView approvedIndicator; // 已批准标签的底色
	private TextView checkingIndicator; // '审核中'标签的底色
	private TextView checkedIndicator; // 已审核标签的底色
	/**
	 * Set in initViews and used for every colour lookup on the tabs.
	 */
	Context context4; // 当前上下文
	FragmentManager fragmentManager; // fragment管理器
	/**
	 * Holds only the transaction for the first fragment; onClick begins its own, because a
	 * transaction can be committed only once.
	 */
	FragmentTransaction fragmentTransaction;

	/**
	 * checkingFragment and checkedFragment stay null until their tab is first clicked.
	 */
	CarOrderListActivity checkingFragment; // '审核中'fragment
	ApprovedOrderListFragment approvedFragment; // 已批准fragment
	CarOrderListFragment checkedFragment; // 已审核fragment

	private View.OnClickListener backListener = new CarManagerFinishListener(this);
	// 返回关闭的监听

	@Override
	public void initViews(Context context, View view) {
		context4 = context;
		initTitleBar();
		prefsManager = new SharedPreferencesManager(context);
		titleFragmentLayout = (LinearLayout) findViewById(R.id.title_fragment);
		approvedTab = (TextView) findViewById(R.id.tv_approved);
		approvedIndicator = (TextView) findViewById(R.id.bottom_approved);
		checkingTab = (TextView) findViewById(R.id.tv_checking);
		checkingIndicator = (TextView) findViewById(R.id.bottom_checking);
		checkedTab = (TextView) findViewById(R.id.tv_checked);
		checkedIndicator = (TextView) findViewById(R.id.bottom_checked);
		approvedTab.setOnClickListener(this);
		checkingTab.setOnClickListener(this);
		checkedTab.setOnClickListener(this);
		// This starting state must match the tv_approved branch of onClick, so the screen opens on
		// the approved tab with only its indicator shown.
		approvedTab.setTextColor(context4.getResources().getColor(
				R.color.title_blue));
		approvedIndicator.setVisibility(View.VISIBLE);
		fragmentManager = getFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		approvedFragment = new ApprovedOrderListFragment();
		// replace removes whatever fragment is already in the container before adding this one.
		fragmentTransaction.replace(R.id.fragment_contents, approvedFragment)
				.commit();
	}

	// 初始化标题栏
	private void initTitleBar() {
		titleBar = (RelativeLayout) findViewById(R.id.actionbar);
		backButton = (ImageView) findViewById(R.id.back);
		titleText = (TextView) findViewById(R.id.middle_txt);
		rightLayout = (RelativeLayout) findViewById(R.id.right_title);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(backListener);
		titleText.setText("用车管理");
		titleText.setVisibility(View.VISIBLE);
		// The whole right-hand layout takes the click, not a single view inside it.
		rightLayout.setOnClickListener(new AddCarOrderClickListener(this));
	}

	@Override
	public void initData() {
	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_vacate;
	}

	@Override
	public void initImageFetcher() {

	}

	@Override
	public void onClick(View view) {
		// A new transaction is begun on every click; a view other than the three tabs reaches no
		// case, and its transaction is never committed.
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		switch (view.getId()) {
		case R.id.tv_approved:
			// Lazy creation keeps one instance per tab, so switching away and back shows the same
			// fragment object rather than a new one.
			if (null == approvedFragment)
				approvedFragment = new ApprovedOrderListFragment();
			checkingTab.setTextColor(context4.getResources().getColor(
					R.color.black));
			checkedTab.setTextColor(context4.getResources()
					.getColor(R.color.black));
			approvedTab.setTextColor(context4.getResources().getColor(
					R.color.title_blue));
			checkingIndicator.setVisibility(View.GONE);
			checkedIndicator.setVisibility(View.GONE);
			approvedIndicator.setVisibility(View.VISIBLE);
			// Each branch sets all three tab colours and indicators, so only the clicked tab ends
			// up highlighted, whichever tab was selected before.
			ft.replace(R.id.fragment_contents, approvedFragment).commit();
			break;
		case R.id.tv_checking: // 审核中
			if (null == checkingFragment)
				checkingFragment = new CarOrderListActivity();
			checkingTab.setTextColor(context4.getResources().getColor(
					R.color.title_blue));
			checkedTab.setTextColor(context4.getResources().getColor(
					R.color.black));
			approvedTab.setTextColor(context4.getResources()
					.getColor(R.color.black));
			checkingIndicator.setVisibility(View.VISIBLE);
			checkedIndicator.setVisibility(View.GONE);
			approvedIndicator.setVisibility(View.GONE);
			ft.replace(R.id.fragment_contents, checkingFragment).commit();
			break;
		case R.id.tv_checked:
			if (null == checkedFragment)
				checkedFragment = new CarOrderListFragment();
			checkingTab.setTextColor(context4.getResources()
					.getColor(R.color.black));
			checkedTab.setTextColor(context4.getResources().getColor(
					R.color.title_blue));
			approvedTab.setTextColor(context4.getResources().getColor(
					R.color.black));
			checkingIndicator.setVisibility(View.GONE);
			checkedIndicator.setVisibility(View.VISIBLE);
			approvedIndicator.setVisibility(View.GONE);
			ft.replace(R.id.fragment_contents, checkedFragment).commit();
			break;
		}
	}
}
