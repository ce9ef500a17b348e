/*
 * Shows a message and an optional cancel button on a dialog-styled screen, and hands the choice
 * back through the activity result.
 */
package com.caldanor.wxgs.activity.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.caldanor.wxgs.R;

/**
 * 对话框样式的提示页：extras msg（内容）、cancel（显示取消按钮）、titleIsCancel（不显示标题）、
 * position（确定时原样带回）。确定返回 RESULT_OK，取消或返回键为 RESULT_CANCELED。
 */
public class AlertDialog extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alert_dialog);
		Intent intent = getIntent();
		((TextView) findViewById(R.id.alert_message)).setText(intent.getStringExtra("msg"));
		if (intent.getBooleanExtra("titleIsCancel", false)) {
			findViewById(R.id.title).setVisibility(View.GONE);
		}
		if (intent.getBooleanExtra("cancel", false)) {
			findViewById(R.id.btn_cancel).setVisibility(View.VISIBLE);
		}
	}

	public void ok(View view) {
		// position defaults to -1 when the caller sent none.
		setResult(RESULT_OK, new Intent().putExtra("position", getIntent().getIntExtra("position", -1)));
		finish();
	}

	public void cancel(View view) {
		// No result is set, so the caller receives RESULT_CANCELED.
		finish();
	}
}
