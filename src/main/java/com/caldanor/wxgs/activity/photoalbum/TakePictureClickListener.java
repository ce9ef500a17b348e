/*
 * Starts the camera through TakePicture only while the gallery has room for one more pick, and
 * stores the returned URI in cameraUri. The result arrives under request code 0x999.
 */
package com.caldanor.wxgs.activity.photoalbum;

import android.view.View;
import android.widget.Toast;

import com.caldanor.wxgs.R;
import com.caldanor.wxgs.utils.TakePicture;

class TakePictureClickListener implements android.view.View.OnClickListener {

    TakePictureClickListener(CustomGalleryActivity customgalleryactivity) {
        activity = customgalleryactivity;
    }

    public void onClick(View view) {
        // With maxCount 9, up to 8 picks opens the camera; 9 picks shows the limit toast instead.
        if (activity.maxCount > activity.photoAdapter.getSelectedPhotos().size()) {
            activity.cameraUri = TakePicture.getInstance().takePictureFromCamare(activity, CAMERA_REQUEST_CODE);
        } else {
            final String hint = activity.getString(R.string.sns_max_pic_count_hint, new Object[]{
                    Integer.valueOf(activity.maxCount)
            });
            Toast.makeText(activity.context, hint, Toast.LENGTH_SHORT).show();
        }
    }

    final CustomGalleryActivity activity;
    int CAMERA_REQUEST_CODE = 0x999;
}
