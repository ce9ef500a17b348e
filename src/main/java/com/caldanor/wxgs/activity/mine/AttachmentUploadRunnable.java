/*
 * Applies the result of one attachment upload to ModifyMineInfoActivity. Success is judged by
 * fileBean having a non-empty web URL, but the data that gets stored comes from uploadedBean. On
 * success it copies that bean's URL and id into matching picture entries, swaps the bean into the
 * attachment list and redraws the head image. On failure it shows a toast.
 */
package com.caldanor.wxgs.activity.mine;

import android.text.TextUtils;

import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.workgroup.SharePicEntry;
import com.caldanor.wxgs.bean.mail.CloudFujianBean;
import com.caldanor.wxgs.config.ApiConfig;
import com.caldanor.wxgs.utils.ShowUtils;

class AttachmentUploadRunnable implements Runnable {
    final ModifyMineInfoActivity activity;
    private final CloudFujianBean fileBean;
    private final CloudFujianBean uploadedBean;
    private final boolean uploaded;

    AttachmentUploadRunnable(ModifyMineInfoActivity act, CloudFujianBean fileBean, CloudFujianBean uploadedBean, boolean uploaded) {
        this.activity = act;
        this.fileBean = fileBean;
        this.uploadedBean = uploadedBean;
        this.uploaded = uploaded;
    }

    @Override
    public void run() {
        // With no attachments at all the result is dropped and the waiting dialog is left as it
        // is.
        if (activity.attachments == null || activity.attachments.size() == 0) {
            return;
        }
        if (!TextUtils.isEmpty(fileBean.getWebUrl())) {
            uploadedBean.setUploaded(uploaded);
            // indexOf relies on CloudFujianBean.equals. When no equal element exists, nothing is
            // updated and the dialog is not hidden.
            int idx = activity.attachments.indexOf(uploadedBean);
            if (idx >= 0) {
                for (SharePicEntry p : activity.picEntries) {
                    // Matching is by file path, so every picture entry with that path gets the new
                    // URL and id.
                    if (uploadedBean.getFile_path().equals(p.filePath)) {
                        p.webUrl = uploadedBean.getWebUrl();
                        p.intId = uploadedBean.getInt_id();
                    }
                }
                activity.attachments.set(idx, uploadedBean);
                // headUrl ends as the URL of the first attachment with an empty URL, or of the
                // last one if none is empty. For [A with a URL, B without, C], A and then B are
                // drawn, and the loop stops at B.
                for (int j = 0; j < activity.attachments.size(); j++) {
                    CloudFujianBean item = activity.attachments.get(j);
                    activity.headUrl = item.getWebUrl();
                    activity.imageLoader.displayImage(ApiConfig.ServerConfig.fileServerUrl + activity.headUrl, activity.headImage, R.drawable.default_avatar);
                    activity.hideWaitingDialog();
                    if (item != null && TextUtils.isEmpty(item.getWebUrl())) {
                        break;
                    }
                }
            }
        } else {
            ShowUtils.showToast("文件上传失败");
            activity.hideWaitingDialog();
        }
    }
}
