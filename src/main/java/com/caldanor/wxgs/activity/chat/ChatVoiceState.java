/*
 * Keeps chat voice playback in static fields. stopPlayVoice stops and releases the shared player,
 * then clears the playing flag and the current owner.
 */
package com.caldanor.wxgs.activity.chat;

import android.media.MediaPlayer;

/**
 * 正在播放的聊天语音；其他页面开始录音前先停掉它。
 */
public class ChatVoiceState {
	public static boolean isPlaying;
	public static MediaPlayer player;
	public static ChatVoiceState currentPlayer;

	public void stopPlayVoice() {
		player.stop();
		player.release();
		isPlaying = false;
		currentPlayer = null;
	}
}
