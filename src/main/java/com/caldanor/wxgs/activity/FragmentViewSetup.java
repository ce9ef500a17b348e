/*
 * Setup hooks that BaseFragment calls once after inflating getLayoutResId(): initViews, then
 * initData, then initImageFetcher.
 */
package com.caldanor.wxgs.activity;

import android.content.Context;
import android.view.View;

public interface FragmentViewSetup {

	/**
	 * 初始化控件
	 */
	public void initViews(Context context, View view);

	/**
	 * 初始化数据
	 */
	public void initData();

	/**
	 * 初始化图片加载类
	 */
	public void initImageFetcher();

	/**
	 * 布局资源ID
	 */
	public int getLayoutResId();

}
