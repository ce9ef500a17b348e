/*
 * Reads the screen size in pixels from the system resources' display metrics, so no Context is
 * needed.
 */
package com.caldanor.wxgs.utils;

import android.content.res.Resources;

/**
 * 屏幕宽高（像素）。
 */
public class DisplayMetricsUtils {

	public static int getwidth() {
		return Resources.getSystem().getDisplayMetrics().widthPixels;
	}

	public static int getHeight() {
		return Resources.getSystem().getDisplayMetrics().heightPixels;
	}
}
