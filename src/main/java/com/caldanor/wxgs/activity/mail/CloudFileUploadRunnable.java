/*
 * Handles the result of one attachment upload. It marks the file uploaded, copies its URL and id
 * onto matching shared-picture entries and puts it back into pendingAttachments. Once every
 * pending attachment carries a web URL, it saves the email. An empty web URL in the result is
 * reported as a failed upload.
 */
package com.caldanor.wxgs.activity.mail;

import android.text.TextUtils;
import android.view.View;

import com.caldanor.wxgs.activity.workgroup.SharePicEntry;
import com.caldanor.wxgs.bean.mail.CloudFujianBean;
import com.caldanor.wxgs.utils.ShowUtils;

class CloudFileUploadRunnable implements Runnable {

    final DraftMailDetailActivity activity;
    private final CloudFujianBean resultBean;
    private final CloudFujianBean fileBean;
    private final boolean uploaded;

    CloudFileUploadRunnable(DraftMailDetailActivity activity,
                            CloudFujianBean resultBean,
                            CloudFujianBean fileBean,
                            boolean uploaded) {
        this.activity = activity;
        this.resultBean = resultBean;
        this.fileBean = fileBean;
        this.uploaded = uploaded;
    }

    @Override
    public void run() {
        boolean isUploadCompleted = false;
        // With no pending attachments there is nothing to update or save, so it returns before
        // reading the result.
        if (activity.pendingAttachments == null || activity.pendingAttachments.size() == 0) {
            return;
        }
        String webUrl = resultBean.getWebUrl();
        if (TextUtils.isEmpty(webUrl)) {
            ShowUtils.showToast("文件上传失败");
            activity.hideWaitingDialog();
        } else {
            fileBean.setUploaded(uploaded);
            // indexOf matches by equals, and a bean no longer in pendingAttachments stops the run
            // here without saving.
            int position = activity.pendingAttachments.indexOf(fileBean);
            if (position < 0) {
                return;
            }
            // Every shared picture whose filePath equals the file's path gets the URL and id, so
            // several entries for one path all update.
            for (SharePicEntry sharePic : activity.sharePics) {
                if (fileBean.getFile_path().equals(sharePic.filePath)) {
                    sharePic.webUrl = fileBean.getWebUrl();
                    sharePic.intId = fileBean.getInt_id();
                }
            }
            activity.listDivider.setVisibility(View.VISIBLE);
            activity.pendingAttachments.set(position, fileBean);

            // Completion means reaching the last index without a break, and a null entry counts as
            // done. For example, three entries with URLs only on the first two break at i=2, so
            // nothing is saved.
            for (int i = 0; i < activity.pendingAttachments.size(); i++) {
                CloudFujianBean fujianModel = activity.pendingAttachments.get(i);
                if (fujianModel != null) {
                    if (TextUtils.isEmpty(fujianModel.getWebUrl())) {
                        //未上传完，继续等待
                        break;
                    }
                }
                // 最后还是无法break,则说明待上传附件全部上传完毕
                if (i == activity.pendingAttachments.size() - 1) {
                    isUploadCompleted = true;
                }
            }
            if (isUploadCompleted) {
                activity.saveEmail();
            }
        }
    }
}
