/*
 * A plain EditText with only the layout-inflation constructor; all editing behaviour is inherited.
 */
package com.caldanor.wxgs.widget.richedit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 邮件正文输入框。
 */
public class RichEditText extends EditText {

	public RichEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
