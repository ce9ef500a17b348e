/*
 * A plain ListView with only the constructor used for XML inflation; it adds no behaviour.
 */
package com.caldanor.wxgs.widget.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The project list's ListView.
 */
public class SwipeMenuListView extends ListView {

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
