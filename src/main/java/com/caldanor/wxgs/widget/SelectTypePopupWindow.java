/*
 * Inflates popup_select_type into a focusable popup sized to its content. All three box buttons
 * share the one caller-supplied listener, which tells them apart by view id.
 */
package com.caldanor.wxgs.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.caldanor.wxgs.R;

/**
 * 邮箱类型选择框：收件箱、已发送、草稿箱，点击交给调用方的监听。
 */
public class SelectTypePopupWindow extends PopupWindow {

	public SelectTypePopupWindow(Activity context, View.OnClickListener listener) {
		super(View.inflate(context, R.layout.popup_select_type, null), ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		getContentView().findViewById(R.id.receive_box).setOnClickListener(listener);
		getContentView().findViewById(R.id.sended_box).setOnClickListener(listener);
		getContentView().findViewById(R.id.draft_box).setOnClickListener(listener);
		setOutsideTouchable(true);
		// Colour 0 is fully transparent, so only the inflated layout shows.
		setBackgroundDrawable(new ColorDrawable(0));
	}
}
