/*
 * Opens the app's multi-picture picker for NewProjectRecordActivity with a limit of 9 pictures,
 * passing the activity's current selectedPhotos list. The result comes back under
 * REQUEST_PICK_PHOTOS.
 */
package com.caldanor.wxgs.activity.event;

import android.content.Intent;
import android.view.View;

class PicPickClickListener implements View.OnClickListener {

    final PicGridAdapter adapter;

    PicPickClickListener(PicGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View arg0) {
        Intent i = new Intent("com.caldanor.wxgs.picture.ACTION_MULTIPLE_PICK");
        i.putExtra("max_count", 9);
        i.putParcelableArrayListExtra("select", adapter.activity.selectedPhotos);
        adapter.activity.startActivityForResult(i, NewProjectRecordActivity.REQUEST_PICK_PHOTOS);
    }

}
