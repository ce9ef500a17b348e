// Stand-in for Tencent XG push's notification callback: sees each notification before it is shown.
package com.tencent.android.tpush;

public interface XGPushNotifactionCallback {
	void handleNotify(XGNotifaction notification);
}
