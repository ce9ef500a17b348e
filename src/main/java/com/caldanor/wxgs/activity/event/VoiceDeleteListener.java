/*
 * Clears the recorded voice of NewProjectRecordActivity when its VoiceView asks to delete: the
 * path becomes empty, the length becomes zero, and the view is removed from layout.
 */
package com.caldanor.wxgs.activity.event;

import android.view.View;

class VoiceDeleteListener implements VoiceView.DeleteListener {

    final NewProjectRecordActivity activity;
    private final VoiceView voiceView;

    VoiceDeleteListener(NewProjectRecordActivity activity, VoiceView voiceView) {
        this.activity = activity;
        this.voiceView = voiceView;
    }

    @Override
    public void delete() {
        activity.voicePath = "";
        activity.voiceLength = 0;
        voiceView.setVisibility(View.GONE);
    }

}
