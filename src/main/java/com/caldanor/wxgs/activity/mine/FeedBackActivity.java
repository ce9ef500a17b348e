/*
 * Collects a feedback text of at most 200 characters and sends it to the addFeedback web service.
 * Submitting can start from the title bar's right text or from the options menu item with id 0;
 * both call submit(), which rejects blank text before submitFeedback builds the request. Leaving
 * through the back image, the action bar home item or the back key asks for confirmation in a
 * discard dialog when the input is non-empty, and finishes directly otherwise. initViews must run
 * before initData, because the word count watcher is attached to the input view that initViews
 * creates.
 */
package com.caldanor.wxgs.activity.mine;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.view.MenuItemCompat;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.BaseActivity;
import com.caldanor.wxgs.utils.SharedPreferencesManager;
import com.caldanor.wxgs.utils.ShowUtils;
import com.caldanor.wxgs.views.MyPromptDialog;

import java.util.HashMap;

/***
 * 意见反馈
 *
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * One limit feeds both the input's LengthFilter and the counter text, so the two stay in step;
	 * the counter starts at 0/200.
	 */
	int maxLength = 200;
	EditText feedbackInput;
	TextView surplusLengthText;

	// 标题栏
	private RelativeLayout titleBar;
	private ImageView leftImage;
	private TextView titleText;
	private TextView rightTitle;
	private final int mode = 0;

	private void initTitleBar() {
		titleBar = (RelativeLayout) findViewById(R.id.more_mume);
		leftImage = (ImageView) titleBar.findViewById(R.id.left_image);
		leftImage.setVisibility(RelativeLayout.VISIBLE);
		leftImage.setOnClickListener(this);
		titleText = (TextView) titleBar.findViewById(R.id.middle_name);
		titleText.setText("意见反馈");
		rightTitle = (TextView) titleBar.findViewById(R.id.right_title);
		rightTitle.setText("提交");
		rightTitle.setOnClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Item id 0 is the id that onOptionsItemSelected maps to submit().
		MenuItemCompat.setShowAsAction(menu.add(0, 0, 0, "提交"),
				MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Defaults to handled; only unrecognised items fall through to the superclass result.
		boolean b = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			ShowUtils.hideSoftInput(FeedBackActivity.this);
			if (!TextUtils.isEmpty(feedbackInput.getText())) {
				showDiscardDialog();
			} else {
				finish();
			}
			break;
		case 0:
			submit();
			break;
		default:
			b = super.onOptionsItemSelected(item);
			break;
		}
		return b;
	}

	@Override
	public void initViews(Context context, View viewRoot) {
		initTitleBar();

		feedbackInput = (EditText) findViewById(R.id.feedback_input_et);
		feedbackInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				maxLength) });
		surplusLengthText = (TextView) findViewById(R.id.feedback_input_surplus_length);
		surplusLengthText.setText("0/" + maxLength);
	}

	@Override
	public void initData() {
		// FeedBackWordCountWatcher is attached here, after initViews has created feedbackInput.
		feedbackInput.addTextChangedListener(new FeedBackWordCountWatcher(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		// Only a back key-down with text present is consumed, and it shows the discard dialog.
		// Empty input, or any other key, falls through to the superclass handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (!TextUtils.isEmpty(feedbackInput.getText())) {
				showDiscardDialog();
				b = true;
			}
		}
		if (!b) {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}

	private void showDiscardDialog() {
		// The user's choice in the dialog is handled by FeedBackExitListener, bound to this
		// activity.
		MyPromptDialog dialog = new MyPromptDialog(context);
		dialog.setButtonVisiableModel(3);
		dialog.setTitle("提示");
		dialog.setConfirmButtonText("放弃");
		dialog.setCancelButtonText("取消");
		dialog.setMsg("是否放弃反馈？");
		dialog.setClickListener(new FeedBackExitListener(FeedBackActivity.this));
		dialog.showDialog();
	}

	@Override
	public void initImageFetcher() {

	}

	@Override
	public int getLayoutResId() {
		return R.layout.setting_feedback;
	}

	/**
	 * The request carries content, the user id read from SharedPreferencesManager, and an empty
	 * title and picUrl. It is serialised as the arg0 string for the addFeedback call, and
	 * FeedBackHandler receives the outcome.
	 */
	private void submitFeedback(String member_id, String content, String system,
			String version) {
		showWaitingDialog();
		HashMap<String, Object> params = new HashMap<String, Object>();
		JsonObject requestJson = new JsonObject();
		requestJson.addProperty("title", "");
		requestJson.addProperty("content", content);
		requestJson.addProperty("memberId", new SharedPreferencesManager(context).readUserId());
		requestJson.addProperty("picUrl","");
		params.put("arg0", requestJson.toString());
        runBackgroundTask(0,new FeedBackHandler(this), params, "/wxgsoa/webservice/MemberWSService?wsdl", "addFeedback","http://ws.service.example/" );
	}

	/**
	 * 用户点击提交按钮后 判断数据合法性 执行提交操作
	 */
	private void submit() {
		ShowUtils.hideSoftInput(FeedBackActivity.this);
		String content = feedbackInput.getText().toString();
		// Whitespace-only text counts as empty: for example, three spaces trim to length 0 and
		// produce the toast instead of a request.
		if (content != null && !"".equals(content) && content.trim().length() > 0) {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = null;
			try {
				// The app's own package info supplies versionName. If that lookup throws
				// NameNotFoundException, the exception is only logged and nothing is sent.
				info = manager.getPackageInfo(this.getPackageName(), 0);
				submitFeedback(new SharedPreferencesManager(context).readUserId(), content,
						"android", info.versionName);
				showWaitingDialog();
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		} else {
			ShowUtils.showToast("内容不能为空");
		}

	}

    @Override
	public void onClick(View view) {
		switch (view.getId()) {
		// The back image behaves like the action bar home item: it hides the keyboard, then asks
		// to confirm discarding if text was entered.
		case R.id.left_image:
			ShowUtils.hideSoftInput(FeedBackActivity.this);
			if (!TextUtils.isEmpty(feedbackInput.getText())) {
				showDiscardDialog();
			} else {
				finish();
			}
			break;
		case R.id.right_title:
			submit();
			break;
		default:
			break;
		}
	}
}
