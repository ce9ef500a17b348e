/*
 * Shows a call screen for the party named by the username extra. onCreate sets the nickname view
 * and raises the call flag through setCalling. hangup ends the call and finishes, and onDestroy
 * lowers the flag. Subclasses override only setCalling to choose which flag is toggled.
 */
package com.caldanor.wxgs.activity.chat;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.caldanor.chat.core.AppHolder;
import com.caldanor.wxgs.DingDingApplication;
import com.caldanor.wxgs.R;
import com.easemob.chat.EMChatManager;

/**
 * 语音通话：显示对方（extra username），挂断结束通话。
 */
public class VoiceCallActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_voice_call);
		String username = getIntent().getStringExtra("username");
		// Without the extra the lookup is skipped, and the empty name makes the view fall back to
		// the null username.
		String name = username == null ? "" : DingDingApplication.getDeptName(username);
		((TextView) findViewById(R.id.tv_nick)).setText(TextUtils.isEmpty(name) ? username : name);
		setCalling(true);
	}

	/** Marks the call for the notifications, which then lead back here. */
	void setCalling(boolean calling) {
		AppHolder.getInstance().isVoiceCalling = calling;
	}

	public void hangup(View view) {
		EMChatManager.getInstance().endCall();
		finish();
	}

	@Override
	protected void onDestroy() {
		// Runs however the screen closes, not only after hangup, so the flag is always cleared on
		// destroy.
		setCalling(false);
		super.onDestroy();
	}
}
