/*
 * Builds a row of four equal-width text tabs from string resources and reports which one was
 * tapped. initBottomPanel must run once before defaultBtnChecked or any badge use, because it
 * fills buttons and mContactsBtn. Every tap recolours all tabs through check, then passes the
 * tapped button's bit tag to the callback.
 */
package com.caldanor.wxgs.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldanor.wxgs.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom tab bar: four buttons reporting 1, 2, 4 or 8 to the callback.
 */
public class BottomControlPanel extends LinearLayout implements View.OnClickListener {

	public interface BottomPanelCallback {
		void onBottomPanelClick(int itemId);
	}

	private static final int[] LABELS = { R.string.address_book, R.string.message, R.string.work, R.string.more };
	private final List<TabButton> buttons = new ArrayList<TabButton>();
	private BottomPanelCallback callback;
	/** The contacts tab's button, which carries the unread badge. */
	public TabButton mContactsBtn;

	public BottomControlPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initBottomPanel() {
		for (int i = 0; i < LABELS.length; i++) {
			TabButton button = new TabButton(getContext(), getContext().getString(LABELS[i]));
			// Tags are powers of two: 1, 2, 4 and 8 in label order. onClick passes this tag on.
			button.setTag(1 << i);
			button.setOnClickListener(this);
			addView(button, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
			buttons.add(button);
		}
		mContactsBtn = buttons.get(0);
		// Null matches no button, so all tabs start unselected and grey.
		check(null);
	}

	public void setBottomCallback(BottomPanelCallback callback) {
		this.callback = callback;
	}

	/** Marks the default tab, 消息. */
	public void defaultBtnChecked() {
		// Index 1 is the second label, R.string.message.
		check(buttons.get(1));
	}

	@Override
	public void onClick(View v) {
		check(v);
		if (callback != null) {
			callback.onBottomPanelClick((Integer) v.getTag());
		}
	}

	/**
	 * Only the given view becomes selected and title_blue; every other tab goes grey.
	 */
	private void check(View checked) {
		for (TabButton b : buttons) {
			b.setSelected(b == checked);
			b.setTextColor(b == checked ? getResources().getColor(R.color.title_blue) : Color.GRAY);
		}
	}

	/** A tab label with an unread count after it. */
	public static class TabButton extends TextView {
		private final String label;

		TabButton(Context context, String label) {
			super(context);
			this.label = label;
			setGravity(Gravity.CENTER);
			setText(label);
		}

		public void setCount(int count) {
			// Zero or less shows the bare label; e.g. 3 shows label(3).
			setText(count > 0 ? label + "(" + count + ")" : label);
		}
	}
}
