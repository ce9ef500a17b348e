// Stands in for the EaseMob IM SDK class com.easemob.util.VoiceRecorder.
package com.easemob.util;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Records silence: an AMR-NB file of empty frames as long as the recording ran. */
public class VoiceRecorder {
	private final Handler handler;
	private boolean recording;
	private long startTime;
	private String voiceFilePath;

	public VoiceRecorder(Handler handler) {
		this.handler = handler;
	}

	public String startRecording(String appKey, String toChatUsername, Context context) {
		voiceFilePath = new File(p.a().c(), getVoiceFileName(toChatUsername)).getAbsolutePath();
		startTime = System.currentTimeMillis();
		// This stub sends one message with level 0 below, unlike the SDK recorder, which keeps
		// sending the microphone level for as long as it records.
		recording = true;
		// amplitude level 0..13 for the microphone picture
		handler.sendEmptyMessage(0);
		return voiceFilePath;
	}

	public void discardRecording() {
		recording = false;
		if (voiceFilePath != null)
			new File(voiceFilePath).delete();
	}

	/** Writes the file and returns its length in whole seconds. */
	public int stopRecoding() {
		if (!recording)
			return 0;
		recording = false;
		long ms = System.currentTimeMillis() - startTime;
		try (FileOutputStream out = new FileOutputStream(voiceFilePath)) {
			out.write("#!AMR\n".getBytes("US-ASCII"));
			// one NO_DATA frame per 20 ms
			for (long i = 0; i < ms / 20; i++)
				out.write(0x7C);
		} catch (IOException e) {
			return -1011;
		}
		return (int) (ms / 1000);
	}

	public String getVoiceFilePath() {
		return voiceFilePath;
	}

	public String getVoiceFileName(String uid) {
		return uid + new SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.US).format(new Date()) + ".amr";
	}
}
