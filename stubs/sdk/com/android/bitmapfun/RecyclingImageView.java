// Stand-in for bitmapfun's RecyclingImageView: an ImageView that can be kept square.
package com.android.bitmapfun;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RecyclingImageView extends ImageView {
	private boolean forceSquare;

	public RecyclingImageView(Context context) {
		super(context);
	}

	public RecyclingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** When true, the height is measured the same as the width. */
	public void setForceSquare(boolean forceSquare) {
		this.forceSquare = forceSquare;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, forceSquare ? widthMeasureSpec : heightMeasureSpec);
	}
}
