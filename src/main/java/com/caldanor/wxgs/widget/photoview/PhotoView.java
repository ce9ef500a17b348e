/*
 * Shows a drawable through two matrices. fit maps it centred into the view, and zoom holds the
 * user's scale and pan on top of that. apply concatenates the two into the image matrix. reset
 * rebuilds fit and clears zoom whenever the drawable or the view size changes. Touches feed a
 * scale detector for pinch and a gesture detector for tap, double tap and drag, and both change
 * zoom and call apply.
 */
package com.caldanor.wxgs.widget.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that fits its picture and zooms it: pinch, drag, double tap through 1, mid and max
 * scale, and a tap listener. Scales are relative to the fitted picture.
 */
public class PhotoView extends ImageView {
	/**
	 * Maps the picture into the view at scale 1; only reset changes it.
	 */
	private Matrix fit;
	/**
	 * User zoom and pan in view coordinates, applied after fit. Its x scale is what getScale
	 * reports.
	 */
	private Matrix zoom;
	private float midScale = 1.75f;
	private float maxScale = 3f;
	private PhotoViewAttacher.OnViewTapListener tapListener;
	private GestureDetector gestures;
	private ScaleGestureDetector scaler;

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		fit = new Matrix();
		zoom = new Matrix();
		super.setScaleType(ScaleType.MATRIX);
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (tapListener != null) {
					tapListener.onViewTap(PhotoView.this, e.getX(), e.getY());
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				float s = getScale();
				// Double tap cycles: below midScale it goes to midScale, below maxScale to
				// maxScale, otherwise back to 1. E.g. at 1.75 with the defaults it goes to 3.
				zoomTo(s < midScale ? midScale : s < maxScale ? maxScale : 1f, e.getX(), e.getY(), true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				// Scroll distances point against the finger's motion, so they are negated to move
				// the picture with the finger.
				zoom.postTranslate(-dx, -dy);
				apply();
				return true;
			}
		});
		scaler = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector d) {
				float s = getScale() * d.getScaleFactor();
				// Pinch steps that would leave the range 1 to maxScale are dropped, not clamped.
				// E.g. at 2.9 a factor of 1.1 (3.19) is ignored.
				if (s >= 1f && s <= maxScale) {
					zoom.postScale(d.getScaleFactor(), d.getScaleFactor(), d.getFocusX(), d.getFocusY());
					apply();
				}
				return true;
			}
		});
	}

	public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
		tapListener = listener;
	}

	public void setMaxScale(float maxScale) {
		this.maxScale = maxScale;
	}

	public void setMidScale(float midScale) {
		this.midScale = midScale;
	}

	/** Zooms to scale about (focusX, focusY); the change is applied at once. */
	public void zoomTo(float scale, float focusX, float focusY, boolean animate) {
		// A factor relative to the current scale; e.g. going to 3 from 1.5 posts 2.
		float f = scale / getScale();
		zoom.postScale(f, f, focusX, focusY);
		apply();
	}

	private float getScale() {
		float[] values = new float[9];
		zoom.getValues(values);
		// zoom only ever gets equal x and y scales plus translations, so MSCALE_X is the whole
		// scale.
		return values[Matrix.MSCALE_X];
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		reset();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		reset();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaler.onTouchEvent(event);
		gestures.onTouchEvent(event);
		// While zoomed in, a drag moves the picture instead of the pager.
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(getScale() > 1f);
		}
		// Consumes every event so both detectors see complete gesture sequences.
		return true;
	}

	private void reset() {
		Drawable d = getDrawable();
		// setImageDrawable can run inside ImageView's constructor, before the matrices exist.
		if (zoom == null || d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) {
			return;
		}
		fit.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
				new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		zoom.reset();
		apply();
	}

	private void apply() {
		Matrix m = new Matrix(fit);
		m.postConcat(zoom);
		setImageMatrix(m);
	}
}
