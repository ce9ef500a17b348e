/*
 * Runnable that records the outcome of one picture upload for NewProjectRecordActivity. Once every
 * non-null entry in the activity's picEntries has an uploaded path, it moves on to
 * sendVoiceOrText. A failed upload (empty path) shows a toast and hides the waiting dialog
 * instead, leaving the entry unmarked.
 */
package com.caldanor.wxgs.activity.event;

import android.text.TextUtils;

import com.caldanor.wxgs.activity.workgroup.SharePicEntry;
import com.caldanor.wxgs.utils.ShowUtils;

class PicEntryUpdateTask implements Runnable {

    final NewProjectRecordActivity activity;
    private final String path;
    private final SharePicEntry entry;
    private final boolean original;

    PicEntryUpdateTask(NewProjectRecordActivity activity, String path, SharePicEntry entry, boolean original) {
        this.activity = activity;
        this.path = path;
        this.entry = entry;
        this.original = original;
    }

    @Override
    public void run() {
        // With no entries there is nothing to mark or complete, so the result is ignored, failures
        // included.
        if (activity.picEntries == null || activity.picEntries.size() == 0) {
            return;
        }
        if (TextUtils.isEmpty(path)) {
            ShowUtils.showToast("文件上传失败");
            activity.hideWaitingDialog();
        } else {
            // 标记文件已经上传
            entry.uploadedPath = path;
            entry.original = original;
            int index = activity.picEntries.indexOf(entry);
            if (index < 0) {
                return; // 防止条目被删除
            }
            activity.picEntries.set(index, entry);
            // Null slots are skipped, and the first entry still lacking uploadedPath stops the
            // scan. For example, with 3 entries of which only 2 are uploaded, nothing is sent yet.
            boolean allFinished = true;
            for (int i = 0; i < activity.picEntries.size(); i++) {
                SharePicEntry item = activity.picEntries.get(i);
                if (item == null) {
                    continue;
                }
                if (TextUtils.isEmpty(item.uploadedPath)) {
                    allFinished = false;
                    break;
                }
            }

            // 图片上传完毕，上传文件
            if (allFinished) {
                activity.sendVoiceOrText();
            }
        }
    }

}
