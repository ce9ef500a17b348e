/*
 * Keeps the preview title in step with the pager by passing each newly selected page to
 * ImagePreviewActivity.showIndex; scroll callbacks do nothing.
 */
package com.caldanor.wxgs.activity.photoalbum;

import android.support.v4.view.ViewPager;

class ImagePreviewPageListener implements ViewPager.OnPageChangeListener {

    ImagePreviewPageListener(ImagePreviewActivity imagepreviewactivity) {
        activity = imagepreviewactivity;
    }

    public void onPageSelected(int position) {
        activity.showIndex(position);
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float offset, int offsetLocation) {
    }

    final ImagePreviewActivity activity;
}
