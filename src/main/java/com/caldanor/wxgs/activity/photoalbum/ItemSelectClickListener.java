/*
 * Passes the Integer tag of the clicked view, set as a grid position, to the gallery's
 * updateSelectionCount.
 */
package com.caldanor.wxgs.activity.photoalbum;

import android.view.View;

class ItemSelectClickListener implements View.OnClickListener {

    ItemSelectClickListener(CustomGalleryActivity customgalleryactivity) {
        activity = customgalleryactivity;
    }

    public void onClick(View view) {
        // The view must carry an Integer tag, or the cast or unboxing throws.
        int position = ((Integer) view.getTag()).intValue();
        activity.updateSelectionCount(position);
    }

    final CustomGalleryActivity activity;
}
