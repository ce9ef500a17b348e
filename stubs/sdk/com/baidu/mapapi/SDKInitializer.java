// Stand-in for the Baidu map SDK's SDKInitializer: no key check or network here, so its error broadcasts never come.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	public static final String SDK_BROADCAST_ACTION_STRING_PERMISSION_CHECK_ERROR = "com.baidu.mapapi.permission_check_error";
	public static final String SDK_BROADCAST_ACTION_STRING_NETWORK_ERROR = "com.baidu.mapapi.network_error";

	public static void initialize(Context context) {
	}
}
