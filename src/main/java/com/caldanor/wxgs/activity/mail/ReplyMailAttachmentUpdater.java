/*
 * Runnable that records the result of one attachment upload on the reply screen, and sends the
 * mail once no pending attachment lacks a web URL. It reads and writes the activity's
 * pendingAttachments list and picEntries. An empty web URL on fileBean counts as a failed upload:
 * a toast is shown, the waiting dialog is hidden and nothing is sent.
 */
package com.caldanor.wxgs.activity.mail;

import android.text.TextUtils;

import com.caldanor.wxgs.activity.workgroup.SharePicEntry;
import com.caldanor.wxgs.bean.mail.CloudFujianBean;
import com.caldanor.wxgs.utils.ShowUtils;

class ReplyMailAttachmentUpdater implements Runnable {
    final ReplyMailActivity activity;
    private final CloudFujianBean fileBean;
    private final CloudFujianBean uploadedBean;
    private final boolean uploaded;

    ReplyMailAttachmentUpdater(ReplyMailActivity a, CloudFujianBean cloud, CloudFujianBean upload, boolean f) {
        activity = a;
        fileBean = cloud;
        uploadedBean = upload;
        uploaded = f;
    }

    @Override
    public void run() {
        // 上传完成（成功或失败）

        if (activity.pendingAttachments == null || activity.pendingAttachments.size() == 0) {
            return;
        }
        if (TextUtils.isEmpty(fileBean.getWebUrl())) {
            ShowUtils.showToast("文件上传失败");
            activity.hideWaitingDialog();
        } else {

            // 更新待上传的图片数据
            uploadedBean.setUploaded(uploaded);
            // The match uses the bean's equals. When no pending entry matches, the upload result
            // is dropped and nothing is sent.
            int idx = activity.pendingAttachments.indexOf(uploadedBean);
            if (idx < 0) {
                return;
            }

            // Every picture entry with the same file path gets the server's web URL and numeric
            // id, so a file attached twice is updated in both places.
            for (SharePicEntry entry : activity.picEntries) {
                if (uploadedBean.getFile_path().equals(entry.filePath)) {
                    entry.webUrl = uploadedBean.getWebUrl();
                    entry.intId = uploadedBean.getInt_id();
                }
            }
            activity.pendingAttachments.set(idx, uploadedBean);
            // Null slots are skipped. For example, [a, null, b] with both a and b holding web URLs
            // counts as fully uploaded and calls submitEmail.
            boolean allUploaded = true;
            for (int i = 0; i < activity.pendingAttachments.size(); i++) {
                CloudFujianBean att = activity.pendingAttachments.get(i);
                if (att == null) {
                    continue;
                }
                if (TextUtils.isEmpty(att.getWebUrl())) {
                    allUploaded = false;
                    break;
                }
            }
            if (allUploaded) {
                activity.submitEmail();
            }
        }
    }
}
