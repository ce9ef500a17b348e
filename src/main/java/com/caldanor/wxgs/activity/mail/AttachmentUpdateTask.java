/*
 * Applies one upload result on the forwarding screen. When a file's server URL arrives, it copies
 * that URL onto the matching pending attachment and picture entries, and it submits the mail once
 * no pending attachment still lacks a URL. It reads and writes the activity's pendingFiles,
 * sharePicList and listDivider, and it changes view visibility, so it has to run on the main
 * thread.
 */
package com.caldanor.wxgs.activity.mail;

import android.text.TextUtils;
import android.view.View;

import com.caldanor.wxgs.activity.workgroup.SharePicEntry;
import com.caldanor.wxgs.bean.mail.CloudFujianBean;
import com.caldanor.wxgs.utils.ShowUtils;

class AttachmentUpdateTask implements Runnable {
    private final CloudFujianBean bean;
    private final CloudFujianBean updatedBean;
    private final boolean uploaded;
    final ForwardMailActivity activity;

    AttachmentUpdateTask(ForwardMailActivity activity, CloudFujianBean originalBean, CloudFujianBean cfjb, boolean isTop) {
        this.activity = activity;
        this.bean = originalBean;
        this.updatedBean = cfjb;
        this.uploaded = isTop;
    }

    public void run() {
        // With no pending list there is nothing to match, so the result is dropped.
        if ((activity.pendingFiles != null) && (activity.pendingFiles.size() != 0)) {
            // An empty web URL means the upload failed. The toast and the hidden dialog end the
            // send here, and submitMail is not reached.
            if (TextUtils.isEmpty(updatedBean.getWebUrl())) {
                ShowUtils.showToast("文件上传失败");
                activity.hideWaitingDialog();
                return;
            }
            updatedBean.setUploaded(uploaded);
            // indexOf relies on CloudFujianBean's equals. A result whose bean is not in the list
            // gives -1 and changes nothing.
            int pendingIndex = activity.pendingFiles.indexOf(updatedBean);
            if (pendingIndex >= 0) {
                // Every picture entry with the same local path gets the server URL and id, so
                // repeated entries for one file are all updated.
                for (SharePicEntry localSharePicEntry : activity.sharePicList) {
                    if (updatedBean.getFile_path().equals(localSharePicEntry.filePath)) {
                        localSharePicEntry.webUrl = updatedBean.getWebUrl();
                        localSharePicEntry.intId = updatedBean.getInt_id();
                    }
                }
                activity.listDivider.setVisibility(View.VISIBLE);
                activity.pendingFiles.set(pendingIndex, updatedBean);
                // Submission waits for the last upload. For example, with three pending files
                // where only two have URLs, the loop finds the third empty and breaks. Null
                // entries are skipped, not counted as missing.
                boolean everyoneFull = true;
                for (int i = 0; i < activity.pendingFiles.size(); i++) {
                    CloudFujianBean local1 = (CloudFujianBean) activity.pendingFiles.get(i);
                    if ((local1 != null) && (TextUtils.isEmpty(local1.getWebUrl()))) {
                        everyoneFull = false;
                        break;
                    }
                }
                if (everyoneFull) {
                    activity.submitMail();
                }
            }
        }
    }
}
