/*
 * Lets the user add a follow-up record (text, up to nine pictures and an optional voice clip) to
 * the project passed in the "data" extra. The picture picker returns URIs that UploadTask resolves
 * and feeds into picEntries and the on-screen PicContainer. Holding the speak button records
 * audio, and setVoice keeps the resulting path and length. Sending goes through these stages:
 * sendRecord uploads every picture that has no uploadedPath yet. If none needed uploading, it
 * calls sendVoiceOrText directly; otherwise onUploadSuccess hands each result to
 * PicEntryUpdateTask on the UI thread. sendVoiceOrText uploads the voice file first when there is
 * one, and sendRecordToServer finally posts the text, the joined picture paths and the audio
 * details to replyToEvent.
 */
package com.caldanor.wxgs.activity.event;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.util.t;
import com.google.gson.JsonObject;
import com.caldanor.wxgs.DingDingApplication;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.BaseActivity;
import com.caldanor.wxgs.activity.chat.ChatVoiceState;
import com.caldanor.wxgs.activity.photoalbum.Photo;
import com.caldanor.wxgs.activity.workgroup.PicContainer;
import com.caldanor.wxgs.activity.workgroup.SharePicEntry;
import com.caldanor.wxgs.bean.event.ProjectInfoBean;
import com.caldanor.wxgs.config.ApiConfig.ServerConfig;
import com.caldanor.wxgs.utils.CommonUtils;
import com.caldanor.wxgs.utils.LogX;
import com.caldanor.wxgs.utils.SharedPreferencesManager;
import com.caldanor.wxgs.utils.ShowUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 项目跟进界面
 */
public class  NewProjectRecordActivity extends BaseActivity implements
        View.OnClickListener, PicUploader.UploadCallback {

    // 图片选择标志
    public static int REQUEST_PICK_PHOTOS = 0x102;
    /**
     * Results for this code and REQUEST_PICK_PHOTOS are handled identically in onActivityResult.
     */
    public static int REQUEST_PHOTO_DATA = 0x103;
    /**
     * Acquired when the speak button is pressed and released on release or cancel, so the screen
     * stays on while recording.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * Each picked picture in display order; an entry counts as uploaded once its uploadedPath is
     * non-empty.
     */
    ArrayList<SharePicEntry> picEntries;
    private PicContainer picContainer;
    LayoutInflater inflater;
    private View leftButton;
    private View rightButton;
    private EditText contentEdit;

    private PicUploader picUploader;

    private View recordingContainer;
    ImageView micImage;
    // 显示录音状态
    private TextView recordingHint;
    private t voiceRecorder;

    /**
     * 用于播放动画
     */
    Drawable[] drawables;

    private View pressToSpeakButton;

    /**
     * Taken from the passed ProjectInfoBean. It is sent as project_int_id and also passed to the
     * voice recorder calls.
     */
    private String projectIntId = "";//项目id

    /**
     * Sent back to the picker as "select" and replaced by the picker's "photo_data" result each
     * time.
     */
    ArrayList<Photo> selectedPhotos = new ArrayList<Photo>();
    /**
     * Set only by setVoice, and only for a file that exists. While it is empty, sending skips the
     * audio upload.
     */
    String voicePath;//录音地址
    int voiceLength;//录音长度

    String recordContent = "快速记录";//跟进内容
    SharedPreferencesManager prefsManager = null;//用户登录信息

    //点击图片时候调用的接口
    View.OnClickListener touchListener = new RecordImageClickListener(this);

    /**
     * 控制动画状态
     */
    private Handler voiceHandler = new RecordAnimationHandler(this);

    Handler uiHandler = new RecordUploadHandler(this);


    @Override
    public void initViews(Context activity, View view) {
        // start2 puts a ProjectInfoBean under this key; without it the screen closes before any
        // view is bound.
        ProjectInfoBean bean  = (ProjectInfoBean) getIntent().getSerializableExtra("data");
        if(bean == null){
        	ShowUtils.showToast("数据不正确");
        	finish();
        }else{
        	projectIntId = bean.getInt_id();
        	 PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
             wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "demo");
             // The recorder is given voiceHandler, the handler this activity uses to drive the
             // recording animation.
             voiceRecorder = new t(voiceHandler);
             prefsManager = new SharedPreferencesManager(DingDingApplication.appContext);//用户登录信息
             inflater = LayoutInflater.from(activity);
             picContainer = (PicContainer)findViewById(R.id.goodspic_container);
             leftButton = findViewById(R.id.left_image);
             rightButton = findViewById(R.id.right_image);
             contentEdit = (EditText) findViewById(R.id.content_et);

             recordingContainer = findViewById(R.id.recording_container);
             micImage = (ImageView) findViewById(R.id.mic_image);
             recordingHint = (TextView) findViewById(R.id.recording_hint);
             pressToSpeakButton = findViewById(R.id.btn_press_to_speak);
        }
    }

    @Override
    public void initData() {
        // Uses the views bound in initViews, so it must run after initViews.
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        //图片列表界面
        picContainer.setViewAdapter(new PicGridAdapter(this));
        //语音
        pressToSpeakButton.setOnTouchListener(new PressToSpeakTouchListener());
    }

    @Override
    public void initImageFetcher() {
        imageLoader = new com.android.bitmapfun.m(this);
        imageLoader.a(this);
        // picUploader reports back to this activity through onUploadSuccess and onUploadCancelled.
        drawables = RecordAnimateResources.getRecordAnimateDrawables(context);
        picEntries = new ArrayList<SharePicEntry>();
        picUploader = new PicUploader();
        picUploader.setCallback(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.new_project_record;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A new pick replaces the old one: existing entries and views are cleared first, so the
        // picker result is the full selection rather than an addition.
        if (requestCode == REQUEST_PICK_PHOTOS && resultCode == RESULT_OK) {
            if (intent != null) {
                selectedPhotos = intent.getParcelableArrayListExtra("photo_data");

                picEntries.clear();
                picContainer.clearItems();
                picContainer.refresh();

                handleShareIntent(intent);
            }
        } else if (requestCode == REQUEST_PHOTO_DATA && resultCode == RESULT_OK) {
            if (intent != null) {
            	selectedPhotos = intent.getParcelableArrayListExtra("photo_data");

                picEntries.clear();
                picContainer.clearItems();
                picContainer.refresh();

                handleShareIntent(intent);
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    private void handleShareIntent(Intent intent) {
        ArrayList<Uri> uris = intent
                .getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // An empty or missing URI list returns here after the clearing above, which leaves the
        // screen with no pictures.
        if (uris == null || uris.size() == 0) {
            return;
        }

        handleSharedUris(uris);
    }

    private void handleSharedUris(ArrayList<Uri> uris) {
        // Resolving the URIs runs off the UI thread; the pictures appear one by one through
        // onProgressUpdate.
        new UploadTask().execute(uris.toArray(new Uri[0]));
    }


    /**
     * The entry is stored with no uploaded path yet, so the next sendRecord will upload it. One
     * view is added per entry, keeping picEntries and the container in step.
     */
    private void addPicture(String uri, String thumpUri) {
        SharePicEntry entry = new SharePicEntry(uri, thumpUri, null);
        picEntries.add(entry);
        View view = inflater.inflate(R.layout.goods_add_pic, null);
        picContainer.addItem(view);
        picContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Uses request code 1003, so the calling activity gets this screen's result under that code.
     */
    public static void start2(Activity context, String title, ProjectInfoBean data) {
        Intent intent = new Intent(context, NewProjectRecordActivity.class);
        intent.putExtra("recordType", title);
        intent.putExtra("data", data);
        context.startActivityForResult(intent, 1003);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_image:
                ShowUtils.hideSoftInput(this);
                finish();
                break;
            case R.id.right_image:
                sendRecord();
                break;
        }
    }


    public void newRecordClick(View view) {

        switch (view.getId()) {
            case R.id.btn_set_mode_voice:
                ShowUtils.hideSoftInput(this);
                pressToSpeakButton.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_set_mode_img:
                Intent intent = new Intent("com.caldanor.wxgs.picture.ACTION_MULTIPLE_PICK");
                // Matches the cap of 9 that UploadTask applies to the returned URIs.
                intent.putExtra("max_count", 9);
                intent.putParcelableArrayListExtra("select",selectedPhotos);
                startActivityForResult(intent,REQUEST_PICK_PHOTOS);
                break;
        }

    }


    /** 
	 * 发送记录
	 */
	final private void sendRecord(){
		// The typed text replaces the default recordContent, and an empty text stops the send
		// before anything is uploaded.
		recordContent = contentEdit.getText().toString();
		if(TextUtils.isEmpty(recordContent)){
			ShowUtils.showToast("请输入你要记录的内容");
		}else{
			ShowUtils.hideSoftInput(this);
			showWaitingDialog();
			//处理图片
			int picEntrySize = picEntries.size();
			boolean isUploading = false;
			// Only entries without an uploadedPath are uploaded. After a partial failure, calling
			// this again re-uploads only the pictures still pending.
			for (int i = 0; i < picEntrySize; i++){
				SharePicEntry entry = picEntries.get(i);
				if (entry != null && TextUtils.isEmpty(entry.uploadedPath)){
					isUploading = true;
					picUploader.upload(entry);
				}
			}
			// With no pictures or all already uploaded, the flow moves straight to the voice/text
			// stage.
			if(!isUploading){
				sendVoiceOrText();
			}
		}
	}


    @Override
    public void onUploadSuccess(final SharePicEntry entry, String tips, final boolean isOriginal) {
        // The uploader may call back off the UI thread, so the entry update is posted to the UI
        // thread.
        runOnUiThread(new PicEntryUpdateTask(this, tips, entry, isOriginal));
    }

    @Override
    public void onUploadCancelled(SharePicEntry arg0, Boolean arg1) {
    	
    }

    /**
     * Joins the uploadedPath of each non-null entry, adding a comma after every index except the
     * last. Paths a, b, c give "a,b,c", and an empty list gives "".
     */
    private String joinPicIds() {
        StringBuffer sb = new StringBuffer();
        int size = picEntries.size();
        for(int i = 0; i < size; i++){
        	SharePicEntry entry = picEntries.get(i);
        	if(entry != null){
        		sb.append(entry.uploadedPath);
        		if(i < size - 1){
        			sb.append(",");
        		}
        	}
        }
        return sb.toString();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * 显示录音
     */
    private void setVoice(String filePath, String fileName, int length, boolean isResend) {

        // A missing file returns without touching voicePath, so an earlier recording, if any,
        // stays selected.
        File file = new File(filePath);
        if (!file.exists()) {

            return;
        }

        voicePath = filePath;
        voiceLength = length;

        VoiceView voiceView = (VoiceView) findViewById(R.id.recording_view);
        voiceView.setVisibility(View.VISIBLE);
        voiceView.setAudioPath(filePath);
        voiceView.setVoiceLength(length + "");
        voiceView.setDeleteVoiceListener(new VoiceDeleteListener(this, voiceView));

    }

    /** 
	 * 需要先上传录音
	 */
	final void sendVoiceOrText(){
		// The voice is uploaded only when a path exists, the length is non-zero and the file is
		// still on disk. Every other case sends a text-only record with type "3", an empty audio
		// URL and audio time "0".
		if(TextUtils.isEmpty(voicePath)){//没有录音
			LogX.getInstance().e("test", "没有声音");
			sendRecordToServer("3", recordContent, "", "0");
		}else{
			File voiceFile = new File(voicePath);
			if(voiceLength != 0 && voiceFile.exists()){
				showWaitingDialog();
				//先上传录音
				new AudioFileThread(this, voiceFile).start();
			}else{
				LogX.getInstance().e("test", "没有声音");
				sendRecordToServer("3", recordContent, "", "0");
			}
		}
	}
	
	/** 
	 * 发送请求，把跟进记录发送到服务器
	 * @param message_type	记录类型
	 * @param content 		内容
	 * @param audio_url		音频URL或者地址
	 * @param audio_time	音频时间
	 */
	void sendRecordToServer(
			String message_type,
			String content,
			String audio_url,
			String audio_time){
		HashMap<String, Object> map = new HashMap<String, Object>();
		JsonObject params = new JsonObject();
		// The member id is read from a new SharedPreferencesManager on the application context,
		// not from the prefsManager field.
		params.addProperty("member_int_id", new SharedPreferencesManager(DingDingApplication.appContext).readUserBean().getInt_id());
		params.addProperty("project_int_id", projectIntId);
		params.addProperty("type", message_type);
		params.addProperty("content", content);
		// Uses the uploaded paths collected so far, so every picture must have finished uploading
		// before this call for all of them to be included.
		params.addProperty("img_ids", joinPicIds());
		params.addProperty("audio_url", audio_url);
		params.addProperty("audio_time", audio_time);
		
		// Like the project request, the JSON goes as one string under arg0, and
		// RecordSubmitHandler handles the reply.
		map.put("arg0",params.toString());
		String url = ServerConfig.WEB_SERVICE_URL;
		String methodName = "replyToEvent";
		String nameSpace = "http://ws.service.example/";
		runBackgroundTask(0, new RecordSubmitHandler(this), map, url, methodName, nameSpace);
	}

    class UploadTask extends AsyncTask<Uri, String, Void> {

        // can use UI thread here
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        // automatically done on worker thread (separate from UI thread)
        @Override
        protected Void doInBackground(Uri... uris) {
            // At most the first 9 URIs are handled, matching the picker's max_count.
            int count = uris.length;
            if (count > 9) {
                count = 9;
            }

            for (int i = 0; i < count; i++) {
                Uri uri = uris[i];
                if (uri == null) {
                    continue;
                }
                // The path comes from v.a(context, uri), and the check v.a(uri) chooses between
                // publishing at once and scanning the file first.
                String imagePath = com.android.bitmapfun.v.a(context, uri);

                if (com.android.bitmapfun.v.a(uri)) {
                    publishProgress(imagePath, imagePath, Integer.toString(i));
                } else {
                    // In this branch MediaScanListener is given the task, the path and the index,
                    // and publishes once the scan completes.
                    MediaScannerConnection.scanFile(context, new String[]{uri.getPath()}, null,
                            new MediaScanListener(this, imagePath, i));
                }
            }
            return null;
        }

        /** publishProgress for the scan listener. */
        void publish(String... values) {
            publishProgress(values);
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
            // Runs on the UI thread. The same path is used as both the picture and its thumbnail,
            // and the index in the third value is not read.
            addPicture(progress[0], progress[1]);
        }

        // can use UI thread here
        @Override
        protected void onPostExecute(final Void nothing) {
            super.onPostExecute(nothing);

        }

    }

    class PressToSpeakTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning true keeps the touch events coming to this listener; false is returned
            // when recording cannot start or the gesture is cancelled.
            boolean result = true;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Without an SD card the press is refused before the wake lock is taken.
                    if (!CommonUtils.isExitsSdcard()) {
                        ShowUtils.showToast(getResources().getString(R.string.Send_voice_need_sdcard_support));
                        return false;
                    }
                    try {
                        v.setPressed(true);
                        // Any playing chat voice is stopped first so playback does not overlap the
                        // recording.
                        wakeLock.acquire();
                        if (ChatVoiceState.isPlaying) {
                            ChatVoiceState.currentPlayer.stopPlayVoice();
                        }
                        recordingContainer.setVisibility(View.VISIBLE);
                        recordingHint.setText(getString(R.string.move_up_to_cancel));
                        recordingHint.setBackgroundColor(Color.TRANSPARENT);
                        voiceRecorder.a(null, projectIntId, getApplicationContext());
                    } catch (Exception e) {
                        e.printStackTrace();
                        v.setPressed(false);
                        if (wakeLock.isHeld()) wakeLock.release();
                        if (voiceRecorder != null)
                            voiceRecorder.a();
                        recordingContainer.setVisibility(View.INVISIBLE);
                        ShowUtils.showToast(R.string.recoding_fail);
                        return false;
                    }

                    break;
                case MotionEvent.ACTION_MOVE: {
                    // A negative y means the finger has moved above the button, which switches the
                    // hint to release-to-cancel.
                    if (event.getY() < 0) {
                        recordingHint.setText(getString(R.string.release_to_cancel));
                        recordingHint.setBackgroundResource(R.drawable.recording_text_hint_bg);
                    } else {
                        recordingHint.setText(getString(R.string.move_up_to_cancel));
                        recordingHint.setBackgroundColor(Color.TRANSPARENT);
                    }
                    break;
                }
                case MotionEvent.ACTION_UP:
                    v.setPressed(false);
                    recordingContainer.setVisibility(View.INVISIBLE);
                    if (wakeLock.isHeld())
                        wakeLock.release();
                    // The same above-the-button test as in ACTION_MOVE decides whether the
                    // recording is discarded or kept.
                    if (event.getY() < 0) {
                        // discard the recorded audio.
                        voiceRecorder.a();

                    } else {
                        // stop recording and keep the voice file
                        String s1 = getResources().getString(R.string.Recording_without_permission);
                        String s2 = getResources().getString(R.string.The_recording_time_is_too_short);
                        String s3 = getResources().getString(R.string.send_failure_please);
                        try {
                            // A positive length keeps the clip through setVoice, and -1011 shows
                            // the permission message. Any other non-positive value is treated as
                            // too short.
                            int length = voiceRecorder.b();
                            if (length > 0) {
                                setVoice(voiceRecorder.d(), voiceRecorder.a(projectIntId), length, false);
                            } else if (length == -1011) {
                                Toast.makeText(getApplicationContext(), s1, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getApplicationContext(), s2, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ShowUtils.showToast(s3);
                        }

                    }
                    // The speak button is hidden after every release, so recording again needs the
                    // voice mode button.
                    pressToSpeakButton.setVisibility(View.GONE);
                    break;
                // Any other action, such as a cancel, discards the recording and releases the wake
                // lock.
                default:
                    recordingContainer.setVisibility(View.INVISIBLE);
                    if (wakeLock.isHeld())
                        wakeLock.release();
                    if (voiceRecorder != null)
                        voiceRecorder.a();
                    result = false;
                    break;
            }
            return result;
        }
    }

}
