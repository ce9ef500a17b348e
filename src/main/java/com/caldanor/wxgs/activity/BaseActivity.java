/*
 * Base activity that screens extend. onCreate registers the instance with DingDingApplication and
 * then calls onPreCreate, getLayoutResId, initViews, initData and initImageFetcher in that order.
 * onDestroy unregisters it, hides the waiting dialog and cancels Volley requests tagged with it.
 * It also wraps a lazily created LoadingDialogHelper, plays slide animations on every start and
 * finish, reports resume and pause to MobclickAgent, and offers static helpers that hand server
 * requests to the application's executor.
 */
package com.caldanor.wxgs.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.caldanor.chat.core.AppHolder;
import com.caldanor.wxgs.DingDingApplication;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.views.LoadingDialogHelper;
import com.caldanor.wxgs.widget.CustomProgressDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * 功能描述：应用Activity基类
 *
 */
public abstract class BaseActivity extends Activity implements FragmentViewSetup {
	/** 上下文 */
	public Context context = null;

	/** 图片加载器 */
	public com.android.bitmapfun.m imageLoader;

	public com.android.bitmapfun.m getImageLoader() {
		return imageLoader;
	}

	/** loading helper, 可以设置dialog */
	private LoadingDialogHelper loadingHelper = null;

	/** 进度对话框 */
	public CustomProgressDialog progressDialog = null;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 若本页面是被带到前台的已有实例启动的，直接结束，防止程序重复启动
		if ((getIntent().getFlags() & 0x400000) != 0) {
			finish();
			return;
		}
		DingDingApplication.getInstance().pushActivity(this);
		context = this;
		// onPreCreate is the only hook called before setContentView; the base version does
		// nothing.
		onPreCreate();
		setContentView(getLayoutResId());
		initViews(this, null);
		initData();
		initImageFetcher();
	}

	@Override
	protected void onDestroy() {
		DingDingApplication.getInstance().removeActivity(this);
		super.onDestroy();
		// 隐藏掉loading dialog
		hideWaitingDialog();
		// 取消以本页面为标记的请求
		unregisterEventBus();


	}

	/** 创建前预操作 */
	protected void onPreCreate() {

	}

	public void setKeyBackListener(LoadingDialogHelper.OnDialogKeyBackListener listener) {
		ensureLoadingHelper();
		loadingHelper.setOnDialogKeyBackListener(listener);
	}

	/**
	 * loadingHelper is assigned before setKeyBackListener is called because that method calls back
	 * into this one, which then sees a non-null helper and returns instead of recursing.
	 */
	private void ensureLoadingHelper() {
		if (loadingHelper == null) {
			loadingHelper = new LoadingDialogHelper(this);
			setKeyBackListener(new BaseActivityKeyBackListener(this));
		}
	}

	public void showWaitingDialog() {
		ensureLoadingHelper();
		loadingHelper.showWaitingDialog();
	}

	public void hideWaitingDialog() {
		ensureLoadingHelper();
		loadingHelper.hideWaitingDialog();
	}

	/** 在后台执行Runnable */
	public static <T> void runBackgroundTask(int messageWhat, Handler handler, Map<String, Object> params, String url, String token, String action) {
		// Returns at once; the request runs on the application's executor inside a
		// ServerRequestThread built from these arguments, including the handler and messageWhat.
		DingDingApplication.getInstance().getExecutor().execute(new ServerRequestThread(params, url, token, action, messageWhat, handler));
	}

	/** The same as runBackgroundTask (name used by the car screens). */
	public static void executeRequest(int messageWhat, Handler handler, Map<String, Object> params, String url, String token, String action) {
		runBackgroundTask(messageWhat, handler, params, url, token, action);
	}

	/** The same as runBackgroundTask (name used by the notice and profile screens). */
	public static void callWebService(int messageWhat, Handler handler, Map<String, Object> params, String url, String token, String action) {
		runBackgroundTask(messageWhat, handler, params, url, token, action);
	}

	/** 取消以本页面为标记的请求 */
	protected void unregisterEventBus() {
		unregisterObject(this);
	}

	/** 取消以tag为标记的请求 */
	protected void unregisterObject(Object tag) {
		DingDingApplication.getInstance().getVolleyQueue().cancelAll(tag);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// imageLoader starts null, so b(false) here, and b(true) plus h() in onStop, are skipped
		// until it has been assigned.
		if (imageLoader != null) {
			imageLoader.b(false);
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		if (imageLoader != null) {
			imageLoader.b(true);
			imageLoader.h();
		}
	}

	public void showLoading() {
		showWaitingDialog();
	}

	public void hideLoading() {
		hideWaitingDialog();
	}

	/**
	 * 打开页面
	 */
	@Override
	public void startActivity(Intent intent) {
		// Every launch through this class, including startActivityForResult, slides in from the
		// left; finish() uses the mirrored animation, so back() gets it too.
		super.startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	/**
	 * 返回上一个页面按钮监听
	 *
	 * @param view
	 */
	public void back(View view) {

		finish();
	}

	/**
	 * 关闭页面时的监听
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	/**
	 * Built when the object is constructed, before onCreate runs.
	 */
	protected com.android.volley.u.a_2 errorHandler = new VolleyErrorCallback(this);

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// checkSession runs each time the activity returns to the foreground.
		AppHolder.getInstance().getSessionManager().checkSession();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
