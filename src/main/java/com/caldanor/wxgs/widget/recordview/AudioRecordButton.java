/*
 * Records microphone audio while the button is held. A press creates an AMR file in the cache
 * directory, named by the current time, and starts a MediaRecorder. Release stops the recorder and
 * reports the duration and path. A failed start leaves recorder null, so the following release
 * does nothing.
 */
package com.caldanor.wxgs.widget.recordview;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import java.io.File;

/**
 * 按住录音、松开结束的按钮；录好后把秒数和文件路径交给监听。
 */
public class AudioRecordButton extends Button {

	public interface AudioFinishRecorderListener {
		void onFinished(float seconds, String filePath);
	}

	private AudioFinishRecorderListener listener;
	private MediaRecorder recorder;
	private File file;
	private long startTime;

	public AudioRecordButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("按住 说话");
	}

	public void setAudioFinishRecorderListener(AudioFinishRecorderListener l) {
		listener = l;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			try {
				file = new File(getContext().getCacheDir(), System.currentTimeMillis() + ".amr");
				recorder = new MediaRecorder();
				recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
				recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
				recorder.setOutputFile(file.getAbsolutePath());
				recorder.prepare();
				recorder.start();
				startTime = System.currentTimeMillis();
				setText("松开 结束");
			} catch (Exception e) {
				// Null makes the matching up or cancel event skip stopping and reporting.
				recorder = null;
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (recorder != null) {
				// Time from press to release in seconds; e.g. 2350 ms gives 2.35.
				float seconds = (System.currentTimeMillis() - startTime) / 1000f;
				try {
					recorder.stop();
				} catch (RuntimeException e) {
					// A failed stop sets the duration to 0, which suppresses the callback.
					seconds = 0;
				}
				recorder.release();
				recorder = null;
				setText("按住 说话");
				// A cancel releases the recorder but never reports.
				if (event.getAction() == MotionEvent.ACTION_UP && seconds > 0 && listener != null) {
					listener.onFinished(seconds, file.getAbsolutePath());
				}
			}
			return true;
		}
		return super.onTouchEvent(event);
	}
}
