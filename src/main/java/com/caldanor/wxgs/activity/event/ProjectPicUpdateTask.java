/*
 * Runnable that records one finished picture upload in ProjectDetailActivity's pendingPics. When
 * no non-null entry still lacks an uploadedPath, it calls uploadPendingPics. An empty path from
 * the upload counts as failure: a toast is shown, the waiting dialog is hidden, and the entry is
 * left unmarked.
 */
package com.caldanor.wxgs.activity.event;

import android.text.TextUtils;

import com.caldanor.wxgs.activity.workgroup.SharePicEntry;
import com.caldanor.wxgs.utils.ShowUtils;

class ProjectPicUpdateTask implements Runnable {

    final ProjectDetailActivity activity;
    private final String path;
    private final SharePicEntry entry;
    private final boolean original;

    ProjectPicUpdateTask(ProjectDetailActivity activity, String path, SharePicEntry entry, boolean original) {
        this.activity = activity;
        this.path = path;
        this.entry = entry;
        this.original = original;
    }

    @Override
    public void run() {
        // With no pending pictures the result is dropped, failures included, so no toast appears.
        if (activity.pendingPics == null || activity.pendingPics.size() == 0) {
            return;
        }
        if (TextUtils.isEmpty(path)) {
            ShowUtils.showToast("文件上传失败");
            activity.hideWaitingDialog();
        } else {
            // 标记文件已经上传
            entry.uploadedPath = path;
            entry.original = original;
            int index = activity.pendingPics.indexOf(entry);
            if (index < 0) {
                return; // 防止条目被删除
            }
            activity.pendingPics.set(index, entry);
            // For example, with entries A, B and C where only C lacked a path, marking C lets the
            // loop finish without a break, and the send is triggered.
            boolean allFinished = true;
            for (int i = 0; i < activity.pendingPics.size(); i++) {
                SharePicEntry item = activity.pendingPics.get(i);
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
                // 上传待发送的图片
                activity.uploadPendingPics();
            }
        }
    }

}
