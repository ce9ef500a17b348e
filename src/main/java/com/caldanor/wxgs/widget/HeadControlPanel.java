/*
 * A RelativeLayout that adds nothing beyond the two-argument constructor used for inflation.
 */
package com.caldanor.wxgs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Title bar holding the left_title, midle_title and right_title views.
 */
public class HeadControlPanel extends RelativeLayout {

	public HeadControlPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
