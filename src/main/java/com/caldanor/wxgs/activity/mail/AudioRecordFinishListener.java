/*
 * Turns a finished voice recording into an attachment on the forwarding screen. It fills a
 * CloudFujianBean with the recorded file's path, name, formatted size and duration, appends it to
 * the activity's attachments and redraws the attachment list.
 */
package com.caldanor.wxgs.activity.mail;

import com.caldanor.wxgs.bean.mail.CloudFujianBean;
import com.caldanor.wxgs.utils.Utils;
import com.caldanor.wxgs.widget.recordview.AudioRecordButton;

import java.io.File;

class AudioRecordFinishListener implements AudioRecordButton.AudioFinishRecorderListener {
    final ForwardMailActivity activity;

    AudioRecordFinishListener(ForwardMailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished(float seconds, String absolutePath) {
        CloudFujianBean attachment = new CloudFujianBean();
        attachment.setFile_path(absolutePath);
        // The cast truncates the duration, so 3.9 seconds is stored as 3.
        attachment.setTimeLength((long) seconds);
        File audioFile = new File(absolutePath);
        String fileName = audioFile.getName();
        String fileSize = Utils.getFileSize(audioFile.length());
        attachment.setFile_name(fileName);
        attachment.setFile_size(fileSize);
        activity.attachments.add(attachment);
        activity.fujianAdapter.notifyDataSetChanged();
    }
}
