package com.caldanor.wxgs.activity.photoalbum;

import android.support.v4.view.ViewPager;

/**
 * Keeps the camera photo preview's position text in step with the pager by passing each newly
 * selected page to showIndex. Scroll callbacks are ignored.
 */
class CameraPhotoPageListener implements ViewPager.OnPageChangeListener {

    CameraPhotoPageListener(CameraPhotoPreviewActivity cameraphotopreviewactivity) {
        activity = cameraphotopreviewactivity;
    }

    public void onPageSelected(int position) {
        activity.showIndex(position);
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float offset, int offsetLocation) {
    }

    final CameraPhotoPreviewActivity activity;
}
