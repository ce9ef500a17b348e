/*
 * A plain EditText; it adds only the constructor needed to inflate it from layout XML.
 */
package com.caldanor.wxgs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The reply input of the project detail.
 */
public class PasteEditText extends EditText {

	public PasteEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
