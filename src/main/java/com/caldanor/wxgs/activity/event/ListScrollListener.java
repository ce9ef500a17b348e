/*
 * Reacts to scroll-state changes of a list in ProjectDetailActivity by passing a flag to the
 * activity's image loader: true while the list is flinging, and false for every other state (idle
 * or touch scrolling).
 */
package com.caldanor.wxgs.activity.event;

import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {

	final ProjectDetailActivity activity;

	ListScrollListener(ProjectDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 设置滑动时不加载图片
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
			activity.imageLoader.c(true);
		} else {
			activity.imageLoader.c(false);
		}
	}
}
