/*
 * Decodes a bitmap from data turned into text by String.valueOf, so a path string is used as it
 * is. Subclasses override processBitmap to use other sources.
 */
package com.caldanor.wxgs.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 把数据（图片文件路径）读成位图；子类换成别的来源。
 */
public class ImageResizer {

	protected final Context context;

	public ImageResizer(Context context) {
		this.context = context;
	}

	protected Bitmap processBitmap(Object data) {
		return BitmapFactory.decodeFile(String.valueOf(data));
	}
}
