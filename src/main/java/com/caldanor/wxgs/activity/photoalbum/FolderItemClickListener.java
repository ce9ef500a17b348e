/*
 * Handles a tap in the folder list: the panel is toggled first, and a different folder then
 * reloads the photo grid.
 */
package com.caldanor.wxgs.activity.photoalbum;

import android.view.View;
import android.widget.AdapterView;

class FolderItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    FolderItemClickListener(CustomGalleryActivity customgalleryactivity) {
        activity = customgalleryactivity;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        activity.toggleFolderPanel();
        PhotoFolder item = (PhotoFolder) adapterview.getAdapter().getItem(position);
        // Tapping the folder already shown only toggles the panel. Otherwise the id, title and
        // highlight change, the grid is emptied and updateSelectionCount gets 0 before loading.
        if (!item.folderId.equals(activity.currentFolderId)) {
            activity.currentFolderId = item.folderId;
            activity.folderNameText.setText(item.folderName);
            activity.folderAdapter.setSelectedFolder(activity.currentFolderId);
            activity.photoAdapter.clearPhotos();
            activity.updateSelectionCount(0);
            // A running load is cancelled with interruption, so its results cannot mix with the
            // new folder's photos.
            if (activity.loadTask != null && !activity.loadTask.isCancelled()) {
                activity.loadTask.cancel(true);
            }
            activity.loadTask = activity.new LoadPhotosTask();
            activity.loadTask.executeOnExecutor(activity.executor, new Void[0]);
        }
    }

    final CustomGalleryActivity activity;

}
