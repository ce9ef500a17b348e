/*
 * A ViewPager subclass that adds no behaviour. It has only the attribute constructor, so it is
 * built from layout XML.
 */
package com.caldanor.wxgs.activity.photoalbum;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the photo previews.
 */
public class PhotoAlbumViewPager extends ViewPager {

	public PhotoAlbumViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
