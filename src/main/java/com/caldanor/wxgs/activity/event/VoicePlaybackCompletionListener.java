/*
 * When playback reaches its end, stops the VoiceView animation and restores
 * project_voice_player_icon as the record icon's background.
 */
package com.caldanor.wxgs.activity.event;

import android.media.MediaPlayer;

import com.caldanor.wxgs.R;

class VoicePlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final VoiceView voiceView;
    VoicePlaybackCompletionListener(VoiceView voiceView) {
        this.voiceView = voiceView;
    }


    @Override
    public void onCompletion(MediaPlayer mp) {
        voiceView.animation.stop();
        voiceView.recordIcon.setBackgroundResource(R.drawable.project_voice_player_icon);
    }
}
