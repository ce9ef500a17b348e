/*
 * Sends a delete click on VoiceView on to its deleteListener. With no listener set, the click does
 * nothing.
 */
package com.caldanor.wxgs.activity.event;

import android.view.View;

class VoiceDeleteClickListener implements View.OnClickListener {
    final VoiceView voiceView;
    VoiceDeleteClickListener(VoiceView voiceView) {
        this.voiceView = voiceView;
    }


    @Override
    public void onClick(View v) {
        if(voiceView.deleteListener != null){
            voiceView.deleteListener.delete();
        }
    }
}
