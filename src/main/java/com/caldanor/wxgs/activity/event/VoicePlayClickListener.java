/*
 * Toggles voice playback. A player that is currently playing is stopped. In every other case,
 * including when no player exists yet, playAudio is called.
 */
package com.caldanor.wxgs.activity.event;

import android.view.View;

class VoicePlayClickListener implements View.OnClickListener {
    final VoiceView voiceView;
    VoicePlayClickListener(VoiceView voiceView) {
        this.voiceView = voiceView;
    }


    @Override
    public void onClick(View v) {
        if(voiceView.player != null){
            if(voiceView.player.isPlaying()){
                voiceView.stopPlayback();
            }else{
                voiceView.playAudio();
            }
        }else{
            voiceView.playAudio();
        }
    }
}
