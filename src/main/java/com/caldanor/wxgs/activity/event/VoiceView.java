/*
 * Compound view for one voice clip: a size label, a play icon and a delete icon inflated from
 * voice_view_layout. setWebUrl starts a DownloadTask thread that saves the clip under VOICE_DIR,
 * or reuses a saved copy, and sets audioPath. playAudio plays from audioPath through a reused
 * MediaPlayer and animates the icon. Playback end and delete taps are handled by separate listener
 * classes that work on this view's package-visible fields.
 */
package com.caldanor.wxgs.activity.event;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldanor.wxgs.R;
import com.caldanor.wxgs.constants.StoragePaths;
import com.caldanor.wxgs.config.ApiConfig;
import com.caldanor.wxgs.utils.FileUtil;
import com.caldanor.wxgs.utils.ShowUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class VoiceView extends FrameLayout {

	private Context context;
	private View layout;
	private TextView sizeText;
	private ImageView deleteIcon;
	ImageView recordIcon;
	MediaPlayer player;
	AnimationDrawable animation;
	private String audioPath;
	private String webUrl;
	/**
	 * Set when a web URL is given. playAudio uses it to tell a download still in progress apart
	 * from a clip with no path.
	 */
	boolean downloading = false;

	/**
	 * One listener serves both the whole clip layout and the icon, so a tap on either starts
	 * playback.
	 */
	View.OnClickListener clickListener = new VoicePlayClickListener(this);
	DeleteListener deleteListener = null;

	public VoiceView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public VoiceView(Context context, AttributeSet attr) {
		super(context, attr);
		this.context = context;
		initViews();
	}

	public void setAudioPath(String path) {
		this.audioPath = path;
	}

	/**
	 * An empty value hides the label but keeps its space. Otherwise a double-quote character is
	 * appended as the seconds mark, so "12" shows as 12".
	 */
	public void setVoiceLength(String sizeStr) {
		if (sizeText != null) {
			if (TextUtils.isEmpty(sizeStr)) {
				sizeText.setVisibility(View.INVISIBLE);
			} else {
				sizeText.setText(sizeStr + '"');
			}
		}
	}

	/**
	 * Called after inflation, so deleteIcon is normally present. The null check only guards
	 * against a missing view.
	 */
	public void setIsCanDelete(boolean value) {
		if (deleteIcon != null) {
			if (value) {
				deleteIcon.setVisibility(VISIBLE);
			} else {
				deleteIcon.setVisibility(GONE);
			}
		}
	}

	/**
	 * downloading is set even for an empty URL, and in that case no download starts and audioPath
	 * stays as it was.
	 */
	public void setWebUrl(String url) {
		downloading = true;
		this.webUrl = url;
		if (!TextUtils.isEmpty(url)) { // 下载音频文件，并赋值
			DownloadTask dTask = new DownloadTask();
			dTask.start();
		}
	}

	/** 初始化界面 */
	private void initViews() {
		// 加载视图布局
		View view1 = LayoutInflater.from(context).inflate(R.layout.voice_view_layout, this);
		layout = view1.findViewById(R.id.recording_layout);
		sizeText = (TextView) view1.findViewById(R.id.recording_size);
		deleteIcon = (ImageView) view1.findViewById(R.id.delete_record);
		recordIcon = (ImageView) view1.findViewById(R.id.image_record);
		// 加载点击监听
		layout.setOnClickListener(clickListener);
		recordIcon.setOnClickListener(clickListener);
		deleteIcon.setOnClickListener(new VoiceDeleteClickListener(this));
	}

	/**
	 * 停止音频播放
	 * */
	public void stopPlayback() {
		// Only acts while audio is actually playing. In that state animation has been set by
		// playAudio, so it is not null here.
		if ((player != null) && player.isPlaying()) {
			player.stop();
			animation.stop();
			recordIcon.setBackgroundResource(R.drawable.project_voice_player_icon);
		}
	}

	/**
	 * 播放音频文件
	 */
	final void playAudio() {
		// The download check comes first, so a pending download shows the wait message instead of
		// the bad-path message.
		if (downloading && TextUtils.isEmpty(audioPath)) {
			ShowUtils.showToast("正在下载，请稍后再尝试播放");
			return;
		}
		// 读取音频文件的地址
		if (TextUtils.isEmpty(audioPath)) {
			ShowUtils.showToast("文件路径不对");
			return;
		}
		// The player is created once and reused. reset() returns it to the idle state, which
		// setDataSource requires before a new source can be set.
		if (player == null) {
			try {
				player = new MediaPlayer();
				player.setDataSource(audioPath);
				player.prepare();
				player.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				player.reset();
				player.setDataSource(audioPath);
				player.prepare();
				player.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// 播放时图标变动
		recordIcon.setBackgroundResource(R.drawable.animation_record);
		animation = (AnimationDrawable) recordIcon.getBackground();
		animation.stop();
		animation.start();
		// The completion listener is attached after start, on the same player that each later play
		// reuses.
		player.setOnCompletionListener(new VoicePlaybackCompletionListener(this));

	}

	public interface DeleteListener {
		void delete();
	}

	public void setDeleteVoiceListener(DeleteListener deleteListener) {
		this.deleteListener = deleteListener;
	}

	class DownloadTask extends Thread {
		@Override
		public void run() {
			// 确认目录是否存在
			FileUtil.ensureAppPath(StoragePaths.VOICE_DIR);
			String saveName = FileUtil.convertUrlToFileName(webUrl, ".amr");
			String savePath = StoragePaths.VOICE_DIR + "/" + saveName;
			File saveFile = new File(savePath);
			// An earlier download of the same URL is reused without any network access.
			if (saveFile.exists()) {
				// 文件已存在，直接使用
				audioPath = savePath;
				return;
			} else {
				// 下载
				try {
					// webUrl is a path relative to FILE_HOST.
					URL url = new URL(ApiConfig.ServerConfig.FILE_HOST + webUrl);
					URLConnection conn = url.openConnection();
					conn.getContentLength();
					InputStream inputStream = conn.getInputStream();
					byte[] getData = new byte[1024];
					int len;
					OutputStream output = new FileOutputStream(savePath);
					while (true) {
						len = inputStream.read(getData);
						if (len == -1) {
							break;
						}
						output.write(getData, 0, len);
					}
					output.close();
					inputStream.close();
					// audioPath is set only after the whole file has been written, so playAudio
					// never sees a path to a partial download.
					audioPath = savePath;
				} catch (Exception ex) {
					ex.printStackTrace();
					// On failure the partial file is removed so the exists check does not reuse it
					// later. audioPath stays empty, and playback keeps showing the download
					// message.
					saveFile.delete();
				}
			}
		}
	}
}
