/*
 * Shows footer rows below a grid by wrapping the real adapter in FooterAdapter. That adapter pads
 * the last item row with invisible blanks, then gives each footer a whole row of cells. The footer
 * is the first cell of its row and the rest are blanks. addFooterView only stores a wrapped
 * footer, and the wrapping happens in setAdapter. Data change observers go straight to the wrapped
 * adapter, so count changes refresh the grid.
 */
package com.caldanor.wxgs.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * A GridView that shows footer views across the full width below its items. The items keep
 * their positions; footer cells are not clickable.
 */
public class GridViewWithHeaderAndFooter extends GridView {
	private final ArrayList<View> footers = new ArrayList<View>();

	public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Call before setAdapter. */
	public void addFooterView(View v) {
		// The wrapper forces the footer to the grid's inner width, so it spans all columns instead
		// of one cell.
		FrameLayout row = new FrameLayout(getContext()) {
			@Override
			protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
				int width = GridViewWithHeaderAndFooter.this.getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
				super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
			}
		};
		row.addView(v);
		footers.add(row);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Without footers or with a null adapter, the adapter is used unwrapped.
		super.setAdapter(footers.isEmpty() || adapter == null ? adapter : new FooterAdapter(adapter));
	}

	private class FooterAdapter extends BaseAdapter {
		final ListAdapter items;
		/**
		 * The last view handed out; each blank copies its height, so getView must see positions in
		 * row order.
		 */
		View previous;

		FooterAdapter(ListAdapter items) {
			this.items = items;
		}

		/** Items, blanks up to the end of the last row, then one row per footer. */
		private int itemCells() {
			int columns = Math.max(1, getNumColumns());
			// Rounds the item count up to whole rows; e.g. 7 items in 3 columns gives 9 cells.
			return (items.getCount() + columns - 1) / columns * columns;
		}

		@Override
		public int getCount() {
			// E.g. 7 items, 3 columns and 2 footers give 9 + 6 = 15 cells.
			return itemCells() + footers.size() * Math.max(1, getNumColumns());
		}

		@Override
		public Object getItem(int position) {
			return position < items.getCount() ? items.getItem(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position < items.getCount() ? items.getItemId(position) : -1;
		}

		@Override
		public boolean hasStableIds() {
			return items.hasStableIds();
		}

		@Override
		public int getViewTypeCount() {
			return items.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {
			// Footer and blank cells are left out of view recycling, so convertView is never
			// reused for them.
			return position < items.getCount() ? items.getItemViewType(position) : IGNORE_ITEM_VIEW_TYPE;
		}

		@Override
		public boolean isEnabled(int position) {
			return position < items.getCount() && items.isEnabled(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (position < items.getCount()) {
				return previous = items.getView(position, convertView, parent);
			}
			int columns = Math.max(1, getNumColumns());
			int footer = position - itemCells();
			// Each footer sits in the first cell of its row; e.g. with 3 columns, offsets 0 and 3
			// are footers and 1, 2, 4 and 5 are blanks.
			if (footer >= 0 && footer % columns == 0) {
				View row = footers.get(footer / columns);
				// Detached from any other parent first, because a view cannot have two parents.
				if (row.getParent() instanceof ViewGroup && row.getParent() != parent) {
					((ViewGroup) row.getParent()).removeView(row);
				}
				return previous = row;
			}
			// A blank cell as high as the cell before it in its row, since a row's last cell
			// sets where the next row starts.
			final View before = previous;
			View blank = new View(parent.getContext()) {
				@Override
				protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
					setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), before == null ? 0 : before.getMeasuredHeight());
				}
			};
			blank.setVisibility(INVISIBLE);
			return previous = blank;
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			items.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			items.unregisterDataSetObserver(observer);
		}
	}
}
