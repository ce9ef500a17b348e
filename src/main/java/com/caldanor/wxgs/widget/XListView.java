/*
 * A ListView with a text header and footer row that start refresh and load-more through
 * IXListViewListener. dispatchTouchEvent compares each release with its press. Pulling down more
 * than 50 dp with the top row visible starts a refresh, and pushing up as far with the last row
 * visible starts a load. Tapping the footer also loads. The refreshing and loading flags block
 * repeats until the caller calls stopRefresh or stopLoadMore. Both features start disabled and
 * hidden.
 */
package com.caldanor.wxgs.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉（或点击底部）加载更多的 ListView。列表头占第 0 行，数据行的 position 从 1 开始。
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private final TextView header;
	private final TextView footer;
	private IXListViewListener listener;
	private boolean refreshEnable, loadEnable, refreshing, loading;
	private String refreshTime = "";
	private float downY;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = row(context);
		footer = row(context);
		// Null data and false make the header and footer unselectable, so item clicks skip them.
		addHeaderView(header, null, false);
		addFooterView(footer, null, false);
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		setPullRefreshEnable(false);
		setPullLoadEnable(false);
	}

	private TextView row(Context context) {
		TextView v = new TextView(context);
		// 12 dp of padding, converted to pixels.
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		v.setPadding(pad, pad, pad, pad);
		v.setGravity(Gravity.CENTER);
		return v;
	}

	public void setXListViewListener(IXListViewListener l) {
		listener = l;
	}

	public void setPullRefreshEnable(boolean enable) {
		refreshEnable = enable;
		header.setVisibility(enable ? VISIBLE : GONE);
		showHeader();
	}

	public void setPullLoadEnable(boolean enable) {
		loadEnable = enable;
		footer.setVisibility(enable ? VISIBLE : GONE);
		// Also clears the loading flag and resets the footer text.
		stopLoadMore();
	}

	public void stopRefresh() {
		refreshing = false;
		showHeader();
	}

	public void stopLoadMore() {
		loading = false;
		footer.setText("查看更多");
	}

	public void setRefreshTime(String time) {
		refreshTime = time;
		showHeader();
	}

	private void showHeader() {
		// An empty refreshTime leaves out the last-update line.
		header.setText(refreshing ? "正在刷新..." : TextUtils.isEmpty(refreshTime) ? "下拉刷新" : "下拉刷新\n最近更新：" + refreshTime);
	}

	private void startRefresh() {
		// Ignored while a refresh is running, when disabled, or with no listener.
		if (refreshEnable && !refreshing && listener != null) {
			refreshing = true;
			showHeader();
			listener.onRefresh();
		}
	}

	private void startLoadMore() {
		if (loadEnable && !loading && listener != null) {
			loading = true;
			footer.setText("正在加载...");
			listener.onLoadMore();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getRawY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			float dy = ev.getRawY() - downY;
			float pull = 50 * getResources().getDisplayMetrics().density;
			// Raw screen coordinates, so list scrolling during the gesture does not shift them.
			// E.g. at density 2 the move must exceed 100 px.
			if (dy > pull && getFirstVisiblePosition() == 0) {
				startRefresh();
			} else if (-dy > pull && getLastVisiblePosition() == getCount() - 1) {
				startLoadMore();
			}
		}
		// The event still goes to the ListView, so normal scrolling and clicks keep working.
		return super.dispatchTouchEvent(ev);
	}
}
