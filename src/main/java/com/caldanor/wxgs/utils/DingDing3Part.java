/*
 * Holds the Umeng MobclickAgent calls made at application start and on entering the main page.
 */
package com.caldanor.wxgs.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 第三方统计（友盟）的初始化。
 */
public class DingDing3Part {

	/** 应用启动时：崩溃由应用自己的 DingDingCrashHandler 处理，友盟不再收集。 */
	public static void initApplicationUmeng() {
		MobclickAgent.setCatchUncaughtExceptions(false);
	}

	/** 进入主页面时更新友盟在线参数。 */
	public static void initMainPageUmeng(Context context) {
		MobclickAgent.updateOnlineConfig(context);
	}
}
