/*
 * Turns IM connection callbacks into local broadcasts on the application context, so any receiver
 * registered through UnreadMsgBroadcast hears them. MessageFragment's receiver ignores both codes.
 */
package com.caldanor.wxgs.im;

import com.caldanor.wxgs.DingDingApplication;
import com.caldanor.wxgs.receiver.UnreadMsgBroadcast;
import com.easemob.EMConnectionListener;

/**
 * IM 连接状态以应用内广播告诉主页面：连上为 12，断开为 11 加错误码（-1014 在别处登录，-1023 账号被删除）。
 */
public class AppConnectionListener implements EMConnectionListener {

	@Override
	public void onConnected() {
		UnreadMsgBroadcast.sendUnreadChanged(DingDingApplication.appContext, 12, 0);
	}

	@Override
	public void onDisconnected(int error) {
		UnreadMsgBroadcast.sendUnreadChanged(DingDingApplication.appContext, 11, error);
	}
}
