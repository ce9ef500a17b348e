/*
 * Counts down on a TextView such as a verification-code button, updating its label on each tick.
 */
package com.caldanor.wxgs.utils;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮的倒计时：计时中按钮不可点并显示剩余秒数，结束后恢复。
 */
public class TimeCountUtil extends CountDownTimer {

	private final Activity activity;
	private final TextView button;

	public TimeCountUtil(Activity activity, long millisInFuture, long countDownInterval, TextView button) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
		this.button = button;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		button.setEnabled(false);
		// Integer division drops the fraction: 59800 ms shows 59.
		button.setText(millisUntilFinished / 1000 + "秒后重新获取");
	}

	@Override
	public void onFinish() {
		// Views of a finishing activity are not touched.
		if (!activity.isFinishing()) {
			button.setText("重新获取验证码");
			button.setEnabled(true);
		}
	}
}
