/*
 * Opens PhotoPreviewActivity on a tapped photo of NewProjectRecordActivity, starting at the
 * photo's index. The same selectedPhotos list goes in as both select and data, max_count equals
 * its size, and the result returns under REQUEST_PHOTO_DATA.
 */
package com.caldanor.wxgs.activity.event;

import android.content.Intent;
import android.view.View;

import com.caldanor.wxgs.activity.photoalbum.PhotoPreviewActivity;

class RecordImageClickListener implements View.OnClickListener {
    final NewProjectRecordActivity activity;
    RecordImageClickListener(NewProjectRecordActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        // A view whose tag is missing or is not an Integer fails here, so every photo view needs
        // its index set as its tag.
        int index = (Integer) v.getTag();
        Intent intent = new Intent(activity.context, PhotoPreviewActivity.class);
        intent.putExtra("max_count", activity.selectedPhotos.size());
        intent.putExtra("index", index);
        intent.putParcelableArrayListExtra("select", activity.selectedPhotos);
        intent.putParcelableArrayListExtra("data", activity.selectedPhotos);
        activity.startActivityForResult(intent, NewProjectRecordActivity.REQUEST_PHOTO_DATA);
    }
}
