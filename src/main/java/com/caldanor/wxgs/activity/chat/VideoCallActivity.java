/*
 * Reuses the voice call screen for video calls, overriding setCalling so that AppHolder's video
 * call flag is raised and cleared instead of the voice one.
 */
package com.caldanor.wxgs.activity.chat;

import com.caldanor.chat.core.AppHolder;

/**
 * 视频通话：同语音通话的页面。
 */
public class VideoCallActivity extends VoiceCallActivity {

	@Override
	void setCalling(boolean calling) {
		AppHolder.getInstance().isVideoCalling = calling;
	}
}
