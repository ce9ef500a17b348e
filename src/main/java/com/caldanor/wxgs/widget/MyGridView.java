/*
 * Inherits ExpandGridView's full-height measuring and adds nothing else.
 */
package com.caldanor.wxgs.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 不滚动、按内容撑开高度的 GridView（邮件收件人、抄送人）。
 */
public class MyGridView extends ExpandGridView {

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
