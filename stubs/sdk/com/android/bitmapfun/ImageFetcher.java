// Stand-in for bitmapfun's ImageFetcher under its readable name: the loader m.
package com.android.bitmapfun;

import android.content.Context;

public class ImageFetcher extends m {
	public ImageFetcher(Context context) {
		super(context);
	}
}
