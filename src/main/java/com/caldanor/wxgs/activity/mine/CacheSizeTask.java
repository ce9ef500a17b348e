/*
 * Measures the app's cache on a background thread by passing each existing cache location to
 * activity.computeCacheSize. onPostExecute then shows the formatted total on the UI thread.
 */
package com.caldanor.wxgs.activity.mine;

import android.os.AsyncTask;

import com.easemob.util.p;

class CacheSizeTask extends AsyncTask<Void, Void, Void> {
    final SettingActivity activity;

    CacheSizeTask(SettingActivity act) {
        this.activity = act;
    }

    @Override
    protected Void doInBackground(Void... params) {

        // Each location is measured only when exists() is true, so a missing directory adds
        // nothing.
        if (activity.dataFileDir.exists()) {
            activity
                    .computeCacheSize(activity.dataFileDir);
        }
        if (activity.imageFileDir.exists()) {
            activity
                    .computeCacheSize(activity.imageFileDir);
        }
        if (activity.httpCacheDir.exists()) {
            activity
                    .computeCacheSize(activity.httpCacheDir);
        }
        if (activity.iconCacheDir.exists()) {
            activity
                    .computeCacheSize(activity.iconCacheDir);
        }
        // The next five locations are reached through p.a() and are handled the same way. p.a() is
        // called again for both the check and the measurement.
        if (p.a().d().exists()) {
            activity
                    .computeCacheSize(p.a().d());
        }
        if (p.a().f().exists()) {
            activity
                    .computeCacheSize(p.a().f());
        }
        if (p.a().b().exists()) {
            activity
                    .computeCacheSize(p.a().b());
        }
        if (p.a().e().exists()) {
            activity
                    .computeCacheSize(p.a().e());
        }
        if (p.a().c().exists()) {
            activity
                    .computeCacheSize(p.a().c());
        }
        return null;

    }

    @Override
    protected void onPreExecute() {

        super.onPreExecute();
    }

    protected void onPostExecute(Void result) {
        // The total comes only from computeCacheSize updating activity.Size. This task never
        // resets it.
        activity.cacheSizeText
                .setText(activity
                        .formatSize(activity.Size));
    }

}
