/*
 * Keeps the running Application in a static field for global access and tracks open activities in
 * a lazily created stack: pushActivity appends, popActivity removes and currentActivity reads the
 * newest entry. On creation it opens the device driver and prints the return code; exit calls
 * HxTFDev.destory, finishes every tracked activity, then ends the process.
 */
package com.raltafen.entools;

import android.app.Activity;
import android.app.Application;

import java.util.Stack;

import vivali.utility.drive.DeviceDriver;
import vivali.utility.drive.HxTFDev;

public class BaseApplication extends Application {

	private Stack<Activity> activityStack;

	/**
	 * 出栈
	 * 
	 * @param activity
	 */
	public void popActivity(Activity activity) {
		if (this.activityStack != null && activity != null) {
			this.activityStack.remove(activity);
		}
	}

	/**
	 * 取得当前栈中最末端的Activity
	 * 
	 * @return
	 */
	public Activity currentActivity() {
		if (this.activityStack == null || this.activityStack.empty()) {
			return null;
		}
		return this.activityStack.lastElement();
	}

	/**
	 * 入栈
	 * 
	 * @param activity
	 */
	public void pushActivity(Activity activity) {
		if (this.activityStack == null) {
			this.activityStack = new Stack<Activity>();
		}
		this.activityStack.add(activity);
	}

	/**
	 * 除了传入类型的Activity,其他Activity都出栈
	 *
	 * @param cla
	 */
	public void popAllActivityExceptionOne(Class cla) {

		// Finishes and removes activities from newest to oldest until the stack is empty or one
		// whose class equals cla is reached; a null cla matches none, so exit clears them all.
		while (true) {
			Activity activity = this.currentActivity();
			if (activity == null) {
				break;
			}
			if (activity.getClass().equals(cla)) {
				break;
			}
			activity.finish();
			this.popActivity(activity);
		}
	}

	private static BaseApplication sContext = null;

	@Override
	public void onCreate() {
		super.onCreate();
		sContext = this;
		DeviceDriver driver = DeviceDriver.getInstance();
		int ret = driver.open();
		System.out.println("ret --- " + ret);

	}

	public static BaseApplication getContext() {
		return sContext;
	}

	public void exit() {
		HxTFDev.destory();
		this.popAllActivityExceptionOne(null);
		System.exit(0);
	}
}
