/*
 * Deletes the same cache locations that CacheSizeTask measures, on a background thread, and then
 * clears the image loader's cache. The waiting dialog is shown in onPreExecute and hidden in
 * onPostExecute, both on the UI thread.
 */
package com.caldanor.wxgs.activity.mine;

import android.os.AsyncTask;

import com.easemob.util.p;

class ClearCacheTask extends AsyncTask<Void, Void, Void> {
    final ClearCacheDialogListener dialogListener;

    ClearCacheTask(ClearCacheDialogListener listener) {
        this.dialogListener = listener;
    }

    @Override
    protected Void doInBackground(Void... params) {

        // Only existing locations are passed to deleteFile, so an absent directory is skipped.
        if (dialogListener.activity.dataFileDir.exists()) {
            dialogListener.activity
                    .deleteFile(dialogListener.activity.dataFileDir);
        }
        if (dialogListener.activity.imageFileDir.exists()) {
            dialogListener.activity
                    .deleteFile(dialogListener.activity.imageFileDir);
        }
        if (dialogListener.activity.httpCacheDir.exists()) {
            dialogListener.activity
                    .deleteFile(dialogListener.activity.httpCacheDir);
        }
        if (dialogListener.activity.iconCacheDir.exists()) {
            dialogListener.activity
                    .deleteFile(dialogListener.activity.iconCacheDir);
        }
        if (p.a().d().exists()) {
            dialogListener.activity.deleteFile(p.a()
                    .d());
        }
        if (p.a().f().exists()) {
            dialogListener.activity.deleteFile(p.a()
                    .f());
        }
        if (p.a().b().exists()) {
            dialogListener.activity.deleteFile(p.a()
                    .b());
        }
        if (p.a().e().exists()) {
            dialogListener.activity.deleteFile(p.a()
                    .e());
        }
        if (p.a().c().exists()) {
            dialogListener.activity.deleteFile(p.a()
                    .c());
        }
        // The image loader's own cache is cleared after the directories, still on the background
        // thread.
        dialogListener.activity.imageLoader.clearCache();
        return null;
    }

    @Override
    protected void onPreExecute() {
        dialogListener.activity.showWaitingDialog();
        super.onPreExecute();
    }


    protected void onPostExecute(Void result) {
        // The label is set to a fixed zero text instead of being recomputed. activity.Size is not
        // changed here, so a later CacheSizeTask adds onto the old value.
        dialogListener.activity.cacheSizeText.setText("0.00M");
        dialogListener.activity.hideWaitingDialog();
    }

}
