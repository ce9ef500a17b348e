/*
 * Shows a user's avatar from the address-book head url, falling back to the default avatar.
 */
package com.caldanor.wxgs.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.bitmapfun.m;
import com.caldanor.wxgs.DingDingApplication;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.config.ApiConfig;

public class UserUtils {
	/**
	 * Created on first use and shared by all later calls.
	 */
	private static m loader;

	/**
	 * 显示用户头像：通讯录里有头像地址时从服务器加载，否则显示默认头像。
	 */
	public static void setUserAvatar(Context context, String username, ImageView imageView) {
		// The stored url is relative; the server address is prepended before loading.
		String url = DingDingApplication.getDeptHeadUrl(username);
		if (TextUtils.isEmpty(url)) {
			imageView.setImageResource(R.drawable.default_avatar);
			return;
		}
		if (loader == null) {
			// The application context is passed, so the shared field does not hold on to an
			// Activity.
			loader = new m(context.getApplicationContext());
		}
		loader.a(ApiConfig.ServerConfig.serverUrl + url, imageView, R.drawable.default_avatar);
	}
}
