/*
 * Caches the screen width, height and density in static fields and derives pixel/dp conversions
 * from them; it also takes view screenshots and reads the status-bar height. init fills the cache
 * from a context's display metrics. getWidth and getHeight fall back to the system resources while
 * the cached value is still 0. The instance conversions use whatever density is cached, which is
 * 1.5 until init or the static getValue replaces it.
 */
package com.caldanor.wxgs.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class ScreenUtil {
	public static int SCREEN_WIDTH = 0;		// 默认屏幕宽
	public static int SCREEN_HEIGHT = 0;		// 默认屏幕高
	public static float SCREEN_DENSITY = 1.5f;	// 屏幕密度（0.75 / 1.0 / 1.5）

	private static Context mContext = null;
	private static DisplayMetrics dm = null;
	private static Display display = null;

	private static ScreenUtil util = null;

	public static Bitmap shot(Activity activity) {
		View view = activity.getWindow().getDecorView();
		Display display = activity.getWindowManager().getDefaultDisplay();
		// Lays the decor view out at the full display size so the drawing cache covers the whole
		// screen before it is captured.
		view.layout(0, 0, display.getWidth(), display.getHeight());
		view.setDrawingCacheEnabled(true);
		Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
		return bitmap;
	}

	public static Bitmap shot(View view) {
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
		return bitmap;
	}

	// 初始化，获取屏幕宽度等
	public static void init(Context context) {
		mContext = context;

		dm = mContext.getResources().getDisplayMetrics();       //获取屏幕信息
		SCREEN_WIDTH = dm.widthPixels;
		SCREEN_HEIGHT = dm.heightPixels;
		SCREEN_DENSITY = dm.density;
		LogX.getInstance().d("show", SCREEN_WIDTH + ";" + SCREEN_HEIGHT + ";" + SCREEN_DENSITY);
	}

	public static int getWidth() {
		if (SCREEN_WIDTH == 0) {
			SCREEN_WIDTH = Resources.getSystem().getDisplayMetrics().widthPixels;
		}
		return SCREEN_WIDTH;
	}

	public int getDipWidth() {
		// Truncates toward zero; for example, 1080 px at density 3.0 gives 360.
		return (int) (SCREEN_WIDTH / SCREEN_DENSITY);
	}

	public static int getHeight() {
		if (SCREEN_HEIGHT == 0) {
			SCREEN_HEIGHT = Resources.getSystem().getDisplayMetrics().heightPixels;
		}
		return SCREEN_HEIGHT;
	}

	public int getValue(int dip) {
		// Converts dip to px with the cached density; for example, 10 dip at 1.5 gives 15, and any
		// fraction is dropped.
		return (int) (SCREEN_DENSITY * dip);
	}

	public static int getValue(Context context, int dip) {

		// Only the first context is kept; later calls reuse it and ignore their argument, but they
		// re-read the density every time.
		if (mContext == null) {
			mContext = context;
		}

		dm = mContext.getResources().getDisplayMetrics();
		SCREEN_DENSITY = dm.density;
		return (int) (SCREEN_DENSITY * dip);
	}

	public int getDpValue(int px) {
		return (int) (px / SCREEN_DENSITY);
	}

	/**
	 * 判断当前屏幕是竖屏还是横屏
	 * @param activity
	 * @return 1:竖屏 0:横屏
	 */
	public int getPorL(Activity activity) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		double w = displayMetrics.widthPixels;
		double h = displayMetrics.heightPixels;
		// Returns 0 only when the width is strictly greater than the height, so a square display
		// counts as 1.
		if (!(h > w) && h < w) {
			return 0;
		}
		return 1;
	}

	/** 获取状态栏高度 **/
	public static int getStatuHeight(Activity activity) {
		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// The top of the window's visible frame sits just below the status bar, so its y value is
		// used as the bar's height.
		return frame.top;
	}

	public static void setActivityTopRound(Activity activity){
		ViewGroup parent = (ViewGroup)activity.getWindow().getDecorView();
		FrameLayout contentParent = (FrameLayout) parent.findViewById(android.R.id.content);
		if(contentParent!=null){
			// Adds an ImageView with no drawable, full width and wrap height, pinned to the top of
			// the content frame; nothing is added when the content frame is not found.
			FrameLayout.LayoutParams lp=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP);
			ImageView image = new ImageView(activity);
			
			contentParent.addView(image,lp);
		}
	} 
}
