/*
 * On each page selection, the activity updates its shown index and then the select state for that
 * page; the scroll callbacks are ignored.
 */
package com.caldanor.wxgs.activity.photoalbum;

import android.support.v4.view.ViewPager;

class PreviewPageChangeListener implements ViewPager.OnPageChangeListener {

    final PhotoPreviewActivity activity;

    PreviewPageChangeListener(PhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.showIndex(position);
        activity.updateSelectState(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
