/*
 * A focusable popup whose only content is a list built in the constructor. setData fills it
 * through CarTypeAdapter. A row tap dismisses the popup, then tells the optional OnItemClick the
 * row's position.
 */
package com.caldanor.wxgs.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.caldanor.wxgs.adapter.CarTypeAdapter;

import java.util.List;

/**
 * Car type choice: a tap closes the popup and hands its position on.
 */
public class CarTypePopupWindow extends PopupWindow implements AdapterView.OnItemClickListener {

	public interface OnItemClick {
		void listViewItemClick(View view, int position);
	}

	private final Activity activity;
	private OnItemClick onItemClick;

	public CarTypePopupWindow(Activity activity) {
		// The final true makes the window focusable; WRAP_CONTENT lets its height follow the list.
		super(new ListView(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.activity = activity;
		((ListView) getContentView()).setOnItemClickListener(this);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	}

	public void setOnItemClick(OnItemClick onItemClick) {
		this.onItemClick = onItemClick;
	}

	public void setData(List<String> data) {
		((ListView) getContentView()).setAdapter(new CarTypeAdapter(activity, data));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Dismissed first, so the listener runs with the popup already closed.
		dismiss();
		if (onItemClick != null) {
			onItemClick.listViewItemClick(view, position);
		}
	}
}
