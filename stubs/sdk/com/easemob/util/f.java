// Stands in for the EaseMob IM SDK class com.easemob.util.f (its foreground check, obfuscated name).
package com.easemob.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

public class f {
	/** Whether this app's process runs in the foreground. */
	public static boolean a(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
		if (list != null)
			for (ActivityManager.RunningAppProcessInfo p : list)
				if (p.pid == Process.myPid())
					return p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		return false;
	}
}
