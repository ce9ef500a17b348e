/*
 * Toggles selection of the page the ViewPager currently shows, then refreshes the finish button so
 * it reflects the new selection.
 */
package com.caldanor.wxgs.activity.photoalbum;

import android.view.View;

class PreviewSelectListener implements View.OnClickListener {

    final PhotoPreviewActivity activity;

    PreviewSelectListener(PhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final int position = activity.viewPager.getCurrentItem();
        activity.toggleSelect(position);
        activity.updateFinishButton();
    }
}
