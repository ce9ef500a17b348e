/*
 * Draws the section labels of the attached list's adapter in equal vertical bands, and on touch
 * scrolls the list to the band under the finger. setListView must run first. initSections then
 * copies the adapter's sections into a field that onDraw and onTouchEvent both read. The bar shows
 * nothing until initSections runs, and it must run again whenever the sections change.
 */
package com.caldanor.wxgs.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * 联系人列表旁的字母索引：显示列表适配器（SectionIndexer）的分段，按下某段时列表跳到该段。
 */
public class Sidebar extends View {
	private ListView listView;
	/**
	 * Starts empty so drawing and touches work before initSections runs.
	 */
	private Object[] sections = new Object[0];
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public Sidebar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.GRAY);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(12 * getResources().getDisplayMetrics().density);
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	/**
	 * Null when no list is set or its adapter is not a SectionIndexer; callers then do nothing.
	 */
	private SectionIndexer indexer() {
		ListAdapter adapter = listView == null ? null : listView.getAdapter();
		return adapter instanceof SectionIndexer ? (SectionIndexer) adapter : null;
	}

	/** Re-reads the sections; may run off the UI thread. */
	public void initSections() {
		SectionIndexer indexer = indexer();
		if (indexer != null) {
			sections = indexer.getSections();
		}
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Copied to a local so the loop uses one array even if initSections replaces the field
		// meanwhile.
		Object[] s = sections;
		// Band height; Math.max keeps it finite with no sections. Each baseline sits a quarter
		// band above its band's bottom.
		float h = (float) getHeight() / Math.max(s.length, 1);
		for (int i = 0; i < s.length; i++) {
			canvas.drawText(String.valueOf(s[i]), getWidth() / 2f, h * (i + 1) - h / 4, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		SectionIndexer indexer = indexer();
		if (indexer != null && sections.length > 0) {
			// E.g. y 150 in a 600 px bar with 26 sections gives band 6; clamped because a drag can
			// leave the view.
			int section = (int) (event.getY() * sections.length / Math.max(getHeight(), 1));
			section = Math.max(0, Math.min(section, sections.length - 1));
			listView.setSelection(indexer.getPositionForSection(section));
		}
		return true;
	}
}
