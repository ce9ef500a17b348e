/*
 * Hosts the update prompt. It registers itself with the shared UpdateManager as the exit listener
 * and has the manager show the ask dialog. When the manager reports back through onExit, it either
 * exits the app or closes only this screen.
 */
package com.caldanor.wxgs.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;

import com.caldanor.wxgs.R;
import com.caldanor.wxgs.bean.UpdateItem;
import com.caldanor.wxgs.utils.UpdateManager;
import com.caldanor.wxgs.utils.Utils;

public class UpdateActivity extends BaseActivity implements UpdateManager.OnExitListener {
	UpdateManager updateManager = null;
	
	@Override
	protected void onPreCreate() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
	
	@Override
	protected void onDestroy() {
		// Dismissed before super.onDestroy, so the manager's dialog does not outlive this
		// activity's window.
		if (updateManager != null) {
			updateManager.dismissDialog();
		}
		super.onDestroy();
	}

	@Override
	public void initViews(Context context, View rootView) {
		updateManager = UpdateManager.getInstance();
		updateManager.setExitListener(this);
		updateManager.showAskDialog(this);
		
	}

	@Override
	public void initData() {

	}

	@Override
	public void initImageFetcher() {

	}

	@Override
	public int getLayoutResId() {
		return R.layout.update_activity;
	}

	@Override
	public void onExit(boolean isExit) {
		// true leaves the whole app through Utils.exit; false closes only this screen.
		if (isExit) {
			Utils.exit();
		} else {
			finish();
		}
	}
	/**
	 * 启动更新界面
	 * @param context
	 */
	public static void start(Context context, UpdateItem updateItem) {
		Intent intent = new Intent(context, UpdateActivity.class);
		// NEW_TASK lets start be called from a non-activity Context. SINGLE_TOP reuses an instance
		// already on top instead of stacking a second one.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("UpdateItem", updateItem);
		context.startActivity(intent);
	}
}
