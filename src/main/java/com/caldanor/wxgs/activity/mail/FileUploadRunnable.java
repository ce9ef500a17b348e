/*
 * Applies one upload result to the activity's pending attachments and submits the mail once every
 * attachment has a web URL. It copies the result's web URL and id onto each SharePicEntry with the
 * same file path. It then replaces the matching pending entry and calls submitMail when no
 * non-null entry still lacks a URL. If the file has no web URL, it shows a failure toast and hides
 * the waiting dialog.
 */
package com.caldanor.wxgs.activity.mail;

import android.text.TextUtils;

import com.caldanor.wxgs.activity.workgroup.SharePicEntry;
import com.caldanor.wxgs.bean.mail.CloudFujianBean;
import com.caldanor.wxgs.utils.ShowUtils;

import java.util.Iterator;

class FileUploadRunnable implements Runnable {
	final NewMailActivity activity;
	private final CloudFujianBean result;
	private final CloudFujianBean file;
	private final boolean success;

	FileUploadRunnable(NewMailActivity activity, CloudFujianBean file, CloudFujianBean result, boolean success) {
		this.activity = activity;
		this.file = file;
		this.result = result;
		this.success = success;
	}

	public void run() {
		if ((this.activity.pendingAttachments == null) || (this.activity.pendingAttachments.size() == 0)) {
			return;
		}
		if (TextUtils.isEmpty(this.file.getWebUrl())) {
			ShowUtils.showToast("文件上传失败");
			this.activity.hideWaitingDialog();
			return;
		}
		this.result.setUploaded(this.success);
		// indexOf depends on CloudFujianBean equality; a result not in the list changes nothing
		// except its own uploaded flag.
		int index2 = this.activity.pendingAttachments.indexOf(this.result);
		if (index2 >= 0) {
			Iterator iterator = this.activity.sharePics.iterator();
			while (iterator.hasNext()) {
				SharePicEntry pic = (SharePicEntry)iterator.next();
				if (this.result.getFile_path().equals(pic.filePath)) {
					pic.webUrl = this.result.getWebUrl();
					pic.intId = this.result.getInt_id();
				}
			}
			this.activity.pendingAttachments.set(index2, this.result);
			boolean isAllDone = true;
			for (int i = 0; i < this.activity.pendingAttachments.size(); i++) {
				CloudFujianBean attachment = (CloudFujianBean)this.activity.pendingAttachments.get(i);
				// Null entries are skipped, so they do not hold back the submit.
				if ((attachment != null && TextUtils.isEmpty(attachment.getWebUrl()))) {
					isAllDone = false;
					break;
				}
			}
			if (isAllDone) {
				this.activity.submitMail();
			}
		}
	}
}
