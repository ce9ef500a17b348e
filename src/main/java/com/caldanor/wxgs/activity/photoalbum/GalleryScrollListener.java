/*
 * Tells the gallery's image fetcher whether the grid is flinging.
 */
package com.caldanor.wxgs.activity.photoalbum;

import android.widget.AbsListView;

class GalleryScrollListener implements android.widget.AbsListView.OnScrollListener {

    GalleryScrollListener(CustomGalleryActivity customgalleryactivity) {
        activity = customgalleryactivity;
    }

    public void onScrollStateChanged(AbsListView abslistview, int scrollState) {
        // Passes true to c only during a fling, and false on idle or touch scrolling.
        if (scrollState == android.widget.AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            activity.imageFetcher.c(true);
        } else {
            activity.imageFetcher.c(false);
        }
    }

    public void onScroll(AbsListView abslistview, int i, int j, int k) {
    }

    final CustomGalleryActivity activity;
}
