/*
 * Base activity that adds each screen to the application's activity list and builds it through the
 * FragmentViewSetup hooks in a fixed order. It owns a lazily created loading dialog whose back key
 * cancels the screen's pending Volley requests.
 */
package com.caldanor.wxgs;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.android.bitmapfun.m;
import com.android.volley.u;
import com.caldanor.chat.core.AppHolder;
import com.caldanor.wxgs.activity.FragmentViewSetup;
import com.caldanor.wxgs.views.LoadingDialogHelper;

/**
 * 该BaseFragmentActivity包含了网络访问错误的弹出，返回按钮点击事件。
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements
		FragmentViewSetup {
	protected u.a_2 responseListener=new ActivityErrorListener(this);
	public m getImageWorker() {
		return imageWorker;
	}

	protected m imageWorker;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 添加Activity到堆栈
		DingDingApplication.getInstance().pushActivity(this);
		// Assigned before onPreCreate and the view hooks, so those hooks can already use context.
		context=this;
		onPreCreate();
		setContentView(getLayoutResId());
		initViews(this, null);
		initData();
		initImageFetcher();
	}

	@Override
	protected void onDestroy() {
		// 从堆栈中删除Activity
		DingDingApplication.getInstance().removeActivity(this);
		super.onDestroy();
		// dismissWaitingDialog goes through ensureDialog, so a screen that never showed the dialog
		// still creates a helper here just to hide it.
		dismissWaitingDialog();
		exitActivity();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppHolder.getInstance().getSessionManager().checkSession();
	}
	
	protected void onPreCreate() {
		// 在setContentView()之前页面需要做的一些初始化
	}

	private LoadingDialogHelper dialogHelper = null;
	public Context context = null;

	public void setDialogKeyBackListener(
			LoadingDialogHelper.OnDialogKeyBackListener dialog) {
		ensureDialog();
		dialogHelper.setOnDialogKeyBackListener(dialog);
	}

	private void ensureDialog() {
		if (dialogHelper == null) {
			dialogHelper = new LoadingDialogHelper(this);
			// dialogHelper is assigned first, so the nested setDialogKeyBackListener call finds it
			// non-null and does not re-enter this branch.
			setDialogKeyBackListener(new DialogBackAdapter(this));
		}
	}

	public void dismissWaitingDialog() {
		ensureDialog();
		dialogHelper.hideWaitingDialog();
	}

	protected void exitActivity() {
		cancelRequests(this);
	}

	/** 取消指定请求 */
	protected void cancelRequests(Object object) {
		// Volley cancels every queued request whose tag equals the given object; exitActivity
		// passes the activity itself.
		DingDingApplication.getInstance().getVolleyQueue().cancelAll(object);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// imageWorker stays null unless something assigns it, and both onStart and onStop skip it
		// in that case.
		if (imageWorker != null) {
			imageWorker.b(false);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (imageWorker != null) {
			imageWorker.b(true);
			imageWorker.h();
		}
	}
}
