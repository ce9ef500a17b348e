// Stands in for the EaseMob IM SDK class com.easemob.util.t (the voice recorder under its obfuscated name).
package com.easemob.util;

import android.content.Context;
import android.os.Handler;

public class t extends VoiceRecorder {
	public t(Handler handler) {
		super(handler);
	}

	public String a(String appKey, String toChatUsername, Context context) {
		return startRecording(appKey, toChatUsername, context);
	}

	public void a() {
		discardRecording();
	}

	public int b() {
		return stopRecoding();
	}

	public String d() {
		return getVoiceFilePath();
	}

	public String a(String uid) {
		return getVoiceFileName(uid);
	}
}
