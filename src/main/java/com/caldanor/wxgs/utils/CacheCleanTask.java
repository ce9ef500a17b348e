/*
 * Deletes three given file trees off the main thread, then ends the app: doInBackground passes
 * each existing one to Utils.deleteFile, and onPostExecute calls Utils.exit once that has
 * finished.
 */
package com.caldanor.wxgs.utils;

import android.os.AsyncTask;

import java.io.File;

/**
 * 后台删除缓存文件，完成后退出程序
 */
class CacheCleanTask extends AsyncTask<Void, Void, Void> {

    private final File icon_file;
    private final File httpCacheDir;
    private final File iconCacheDir;

    CacheCleanTask(File file, File cacheDir, File cacheDir2) {
        this.icon_file = file;
        this.httpCacheDir = cacheDir;
        this.iconCacheDir = cacheDir2;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Void result) {
        Utils.exit();
    }

    @Override
    protected Void doInBackground(Void... params) {
        if (icon_file.exists()) {
            Utils.deleteFile(icon_file);
        }
        if (httpCacheDir.exists()) {
            Utils.deleteFile(httpCacheDir);
        }
        if (iconCacheDir.exists()) {
            Utils.deleteFile(iconCacheDir);
        }
        return null;
    }
}
