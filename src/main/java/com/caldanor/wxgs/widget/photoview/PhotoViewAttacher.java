/*
 * Holds only the OnViewTapListener interface, through which PhotoView reports single taps.
 */
package com.caldanor.wxgs.widget.photoview;

import android.view.View;

/**
 * Listener types of PhotoView.
 */
public class PhotoViewAttacher {

	/** A single tap on the view, at (x, y) in view coordinates. */
	public interface OnViewTapListener {
		void onViewTap(View view, float x, float y);
	}
}
