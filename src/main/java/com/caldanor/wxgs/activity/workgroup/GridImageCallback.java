/*
 * Shows an image in a grid cell once the image loader delivers it, as a bitmap or a drawable, then
 * asks PicGridHelper.applyLayoutParams to size and place the view.
 */
package com.caldanor.wxgs.activity.workgroup;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.android.bitmapfun.n;

class GridImageCallback implements n {
	final PicGridHelper owner;
	/**
	 * Holds the total image count that PicGridHelper.loadImage passes in; it is forwarded as the
	 * layout type, where 1 selects single-image sizing.
	 */
	private final int position;

	GridImageCallback(PicGridHelper picGridHelper, int index) {
		this.owner = picGridHelper;
		this.position = index;
	}

	@Override
	public void a(String url, ImageView imageView) {
	}

	@Override
	public void a(String url, ImageView imageView, String info,
			Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
		// The tag is the cell index that bindImages sets before loading starts.
		owner.applyLayoutParams(imageView, bitmap,
				(Integer) imageView.getTag(), position);
	}

	@Override
	public void b(String url, ImageView iv) {
	}

	@Override
	public void a(Drawable drawable, ImageView imageView, boolean isInCache) {
		imageView.setImageDrawable(drawable);
		owner.applyLayoutParams(imageView,
				((BitmapDrawable) drawable).getBitmap(),
				(Integer) imageView.getTag(), position);
	}
}
