/*
 * Shows one project or event and lets the user add records to it. The project comes from the
 * launching intent, and its full detail is fetched through runBackgroundTask. That detail fills
 * the detail tab with the title, call unit, push time, comments, image and voice attachments, and
 * text. The record tab has an input bar for three kinds of reply: a text reply, a held-to-record
 * voice clip, or up to nine pictures. Pictures are prepared in a PicLoadTask, queued in
 * pendingPics and uploaded by PicUploader, and their uploaded paths are joined into the reply's
 * img_ids. initViews must run first, because initData and initImageFetcher rely on the views and
 * on projectInfo it sets.
 */
package com.caldanor.wxgs.activity.event;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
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
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.util.VoiceRecorder;
import com.google.gson.JsonObject;
import com.caldanor.wxgs.DingDingApplication;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.BaseActivity;
import com.caldanor.wxgs.activity.chat.ChatVoiceState;
import com.caldanor.wxgs.activity.workgroup.PicGridHelper;
import com.caldanor.wxgs.activity.workgroup.SharePicEntry;
import com.caldanor.wxgs.adapter.ProjectRecordAdapter;
import com.caldanor.wxgs.bean.event.Attachments;
import com.caldanor.wxgs.bean.event.EventDetailBean;
import com.caldanor.wxgs.bean.event.ProjectInfoBean;
import com.caldanor.wxgs.bean.event.ProjectRecordBean;
import com.caldanor.wxgs.bean.workgroup.WorkCircleCommentBean;
import com.caldanor.wxgs.config.ApiConfig;
import com.caldanor.wxgs.push.PushHelper;
import com.caldanor.wxgs.utils.CommonUtils;
import com.caldanor.wxgs.utils.DateUtil;
import com.caldanor.wxgs.utils.SharedPreferencesManager;
import com.caldanor.wxgs.utils.ShowUtils;
import com.caldanor.wxgs.utils.Utils;
import com.caldanor.wxgs.widget.PasteEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements PicUploader.UploadCallback so the uploader reports each finished picture back through
 * onUploadSuccess.
 */
public class ProjectDetailActivity extends BaseActivity implements View.OnClickListener,PicUploader.UploadCallback {
    private ImageView backButton;
    private TextView titleTv;
    ImageView micImage;
    /**
     * Created in initViews with callbackHandler and driven by VoiceTouchListener: press starts
     * recording, release stops or discards it.
     */
    private VoiceRecorder recorder;

    private TextView recordingHint;
    private TextView projectNameTv;
	private TextView callUnitTv;
	private TextView sendTimeTv;
	private TextView toDoTv;

	private LinearLayout bottomBar;
	private View recordTab;
	private View detailTab;
	
	private View recordingContainer;
	private PowerManager.WakeLock wakeLock;
    private String recordPath = "";
    Drawable[] drawables;

	private View recordLayout;
	private View detailLayout;

	/**
	 * Only read in the shown code, where onBackPressed returns it to the caller as "isModify".
	 */
	boolean modified = false;
	ProjectInfoBean projectInfo = null;
	ArrayList<ProjectRecordBean> records = new ArrayList<ProjectRecordBean>();
	ProjectRecordAdapter adapter;
    private ListView listView;
    private ProjectRecordBean selectedRecord = null;
    private TextView contentTv;
    /** 图片容器 */
    private FrameLayout picContainer;
    /** 录音容器 */
    private LinearLayout voiceContainer;

	/** 当前处理的事件信息 */
	EventDetailBean eventDetail = null;

    /** 图片处理helper */
    private PicGridHelper picPreviewer = null;

	View sendButton;
    View voiceModeButton;
    private View keyboardModeButton;
    private View pressToSpeakButton;
    private View editLayout;
    PasteEditText messageEdit;

    /**
     * Pictures chosen for the next reply; addPicEntry appends, uploadPendingPics sends those not
     * yet uploaded, and sendReply reads their uploadedPath values.
     */
    ArrayList<SharePicEntry> pendingPics = new ArrayList<SharePicEntry>();
    private PicUploader uploader;
    /**
     * Given to the VoiceRecorder in initViews; both handlers are built with this activity.
     */
    private Handler callbackHandler = new ProjectImageHandler(this);
    Handler refreshHandler = new ProjectAudioUploadHandler(this);

    int scrollState;

	/**
	 * currentPage and pageSize are sent as strings by loadRecords, e.g. "1" and "40".
	 */
	int retryCount;
	private int currentPage = 1;
	private int pageSize = 40;

    @Override
    public void initViews(Context context, View view) {
    	// start() puts the project under the same "data" key.
    	projectInfo = (ProjectInfoBean) getIntent().getSerializableExtra("data");

    	// After finish() the later lifecycle calls still run, which is why initData and
    	// initImageFetcher also return early on a null projectInfo.
    	if (projectInfo == null) {
    		ShowUtils.showToast("数据不正确");
    		finish();
    		return;
    	}

    	// Registers the project's id with PushHelper.
    	PushHelper.registerPushId(projectInfo.getInt_id());

        PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        // Held only while the press-to-speak button is down; VoiceTouchListener releases it on
        // release, cancel or a failed start.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "demo");
        recorder = new VoiceRecorder(callbackHandler);

        backButton = (ImageView) findViewById(com.caldanor.wxgs.R.id.back);
        
        titleTv = (TextView) findViewById(com.caldanor.wxgs.R.id.middle_txt);
        titleTv.setTextSize(20);
        
        projectNameTv = (TextView) findViewById(com.caldanor.wxgs.R.id.project_name_tv);
		callUnitTv = (TextView) findViewById(com.caldanor.wxgs.R.id.tel_from_unit_tv);
		sendTimeTv = (TextView) findViewById(com.caldanor.wxgs.R.id.send_time_tv);
		toDoTv = (TextView) findViewById(com.caldanor.wxgs.R.id.to_do_tv);

		projectNameTv.setText(projectInfo.getTitle());
		titleTv.setText(projectInfo.getTitle());
		
		bottomBar = (LinearLayout) findViewById(R.id.bar_bottom);
		recordTab = findViewById(R.id.record_tv);
		detailTab = findViewById(R.id.detail_tv);
		
		recordTab.setOnClickListener(this);
		detailTab.setOnClickListener(this);

		recordLayout = findViewById(R.id.record_layout);
		detailLayout = findViewById(R.id.detail_layout);
		// Runs onClick for the detail tab so the screen opens on details; it must come after both
		// layouts are found, since onClick uses them.
		detailTab.performClick();

        sendButton = findViewById(R.id.btn_send);
        voiceModeButton = findViewById(com.caldanor.wxgs.R.id.btn_set_mode_voice);
        keyboardModeButton = findViewById(com.caldanor.wxgs.R.id.btn_set_mode_keyboard);
        pressToSpeakButton = findViewById(com.caldanor.wxgs.R.id.btn_press_to_speak);
        editLayout = findViewById(com.caldanor.wxgs.R.id.edittext_layout);

        messageEdit = (PasteEditText) findViewById(com.caldanor.wxgs.R.id.et_sendmessage);

        // The input bar opens in text mode with the send button shown and the voice and keyboard
        // toggles hidden.
        sendButton.setVisibility(View.VISIBLE);
        voiceModeButton.setVisibility(View.GONE);
        keyboardModeButton.setVisibility(View.GONE);

        findViewById(R.id.btn_set_mode_huodong_type).setVisibility(View.GONE);

        recordingContainer = findViewById(com.caldanor.wxgs.R.id.recording_container);
        micImage = (ImageView) findViewById(com.caldanor.wxgs.R.id.mic_image);
        recordingHint = (TextView) findViewById(com.caldanor.wxgs.R.id.recording_hint);

        listView = (ListView) findViewById(R.id.xListView);
        // The empty view is shown while the adapter has no records.
        listView.setEmptyView(findViewById(R.id.emptyview_layout));

        contentTv = (TextView) findViewById(R.id.content_tv);
        picContainer = (FrameLayout) findViewById(R.id.pic_container);
        voiceContainer = (LinearLayout) findViewById(R.id.voice_container);
    }

    @Override
    public void initData() {
        if (projectInfo == null) {
            return;
        }
        // Listeners are attached here, after initViews has found the views they use.
        backButton.setOnClickListener(new BackClickListener(this));

        pressToSpeakButton.setOnTouchListener(new VoiceTouchListener());

        messageEdit.addTextChangedListener(new DetailSearchWatcher(this));
        listView.setOnScrollListener(new ListScrollListener(this));
        listView.setOnItemClickListener(new ProjectDetailItemClickListener(this));
    }

    @Override
    public void onBackPressed() {
    	ShowUtils.hideSoftInput(ProjectDetailActivity.this);
    	Intent data = new Intent();
    	// This result answers the request code 111 used by start().
    	data.putExtra("data", projectInfo);
    	data.putExtra("isModify", modified);
    	setResult(RESULT_OK, data);
    	finish();
    }

	@Override
	public void initImageFetcher() {
        if (projectInfo == null) {
            return;
        }
        imageLoader = new com.android.bitmapfun.m(this);
    	imageLoader.a(this);
    	// The recording animation drawables are loaded here.
    	this.drawables = RecordAnimateResources.getRecordAnimateDrawables(context);

    	uploader = new PicUploader();
        uploader.setCallback(this);

    	// The adapter shares the records list, so updating an entry and calling
    	// notifyDataSetChanged shows the change, as onActivityResult does.
    	adapter = new ProjectRecordAdapter(this, records);
        listView.setAdapter(adapter);
        showWaitingDialog();
        // Created before the detail request is sent, because showProjectDetail binds images
        // through it.
        picPreviewer = new PicGridHelper(context, imageLoader);
        loadEventDetail(true);
	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_project_detail;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.record_tv:
			// Only this branch makes the bottom input bar visible.
			detailLayout.setVisibility(View.GONE);
			recordLayout.setVisibility(View.VISIBLE);
			bottomBar.setVisibility(View.VISIBLE);

			recordTab.setSelected(true);
			detailTab.setSelected(false);
			break;
		case R.id.detail_tv:
			detailLayout.setVisibility(View.VISIBLE);
			recordLayout.setVisibility(View.GONE);
			recordTab.setSelected(false);
			detailTab.setSelected(true);
			break;
		default:
			break;
		}
	}

	/**
	 * 数据加载完毕后，更新UI
	 */
	public void showProjectDetail() {
		// eventDetail stays null until a detail response has been stored, and then nothing is
		// updated.
		if (eventDetail != null) {
			titleTv.setText(eventDetail.getTitle());
			projectNameTv.setText(eventDetail.getTitle());
			callUnitTv.setText(eventDetail.getCallunit());
			sendTimeTv.setText(DateUtil.getTime(eventDetail.getPushtime()));
			toDoTv.setText(eventDetail.getComments());
			eventDetail.getAttachment_type();
			ArrayList<Attachments> list = eventDetail.getAttachments();
			ArrayList<String> imageList = new ArrayList<String>();
			ArrayList<String> imageListZip = new ArrayList<String>();
			ArrayList<String> voiceList = new ArrayList<String>();
			// Attachments are grouped by type: "1" adds all full-size and zipped image paths in
			// parallel, "2" adds one voice path, others are ignored. For example, one image
			// attachment with two paths plus one voice attachment gives two images and one voice.
			for (Attachments attachment: list) {
				if ("1".equals(attachment.getAttachment_type())) {
					imageList.addAll(attachment.getFilePaths());
					imageListZip.addAll(attachment.getFileZipPaths());
				}
				if ("2".equals(attachment.getAttachment_type())) {
					voiceList.add(attachment.getFile_path());
				}
			}
			if (imageList.size() > 0) {
				// 处理附件中的图片
				picPreviewer.bindImages(picContainer, imageList, imageListZip);
			} else {
				picContainer.setVisibility(View.GONE);
			}
			if (voiceList.size() > 0) {
				// 处理附件中的语音
				voiceContainer.setVisibility(View.VISIBLE);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.topMargin = 15;
				// Old voice views are removed first, so reloading the detail does not add a second
				// set.
				voiceContainer.removeAllViews();
				for (String url : voiceList) {
					VoiceView voiceItemView = new VoiceView(context);
					voiceItemView.setIsCanDelete(false);
					// The voice length is left blank because the detail gives only a URL.
					voiceItemView.setVoiceLength("");
					voiceItemView.setWebUrl(url);
					voiceContainer.addView(voiceItemView, params);
				}
			} else {
				voiceContainer.setVisibility(View.GONE);
			}
			// Empty or null text hides the text view instead of showing a blank line.
			if (!TextUtils.isEmpty(eventDetail.getText())) {
				contentTv.setVisibility(View.VISIBLE);
				contentTv.setText(eventDetail.getText());
			} else {
				contentTv.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * Handles the input bar buttons: the two mode buttons swap the text field and the
	 * press-to-speak button, and the others send text, open the record type dialog or pick images.
	 */
	public void newRecordClick(View view) {
		switch (view.getId()) {
	        case com.caldanor.wxgs.R.id.btn_set_mode_voice:
	            ShowUtils.hideSoftInput(this);
	            editLayout.setVisibility(View.GONE);
	            pressToSpeakButton.setVisibility(View.VISIBLE);
	            voiceModeButton.setVisibility(View.GONE);
	            keyboardModeButton.setVisibility(View.VISIBLE);
	            break;
	        case com.caldanor.wxgs.R.id.btn_set_mode_keyboard:
	            editLayout.setVisibility(View.VISIBLE);
	            pressToSpeakButton.setVisibility(View.GONE);
	            voiceModeButton.setVisibility(View.VISIBLE);
	            keyboardModeButton.setVisibility(View.GONE);
	            break;
	        case com.caldanor.wxgs.R.id.btn_send:
	        	sendTextMessage();
	            break;
	        case com.caldanor.wxgs.R.id.btn_set_mode_huodong_type:
	            showRecordTypeDialog((WorkCircleCommentBean)null);
	            break;
	        case com.caldanor.wxgs.R.id.btn_set_mode_img:
	            // 选择图片
	        	pickImages();
	            break;
	        default:
	            break;
        }
	}
	private void sendTextMessage() {
		// The text is trimmed, so a message of only spaces counts as empty.
		String message = messageEdit.getText().toString().trim();
        if(TextUtils.isEmpty(message)) {
	        ShowUtils.showToast("内容不能为空");
        } else {
        	showWaitingDialog();
        	// Text replies use type "3" with empty audio fields, and sendReply also adds any
        	// uploaded picture ids.
        	sendReply("3", message, "", "");
        }
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are handled, and each case reads data.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// Copies the returned record's comment count onto the first record with the same
			// int_id.
			case 113:
				// 刷新评论信息
				ProjectRecordBean bean = (ProjectRecordBean) data.getSerializableExtra("data");
				for (ProjectRecordBean e : records) {
					if (bean.getInt_id().equals(e.getInt_id())) {
						e.setComment_num(bean.getComment_num());
						break;
					}
				}
				adapter.notifyDataSetChanged();
				break;
			// The picker's images are read from EXTRA_STREAM by handleSharedImages.
			case 258:
				// 多图选择返回
				data.getParcelableArrayListExtra("photo_data");
				handleSharedImages(data);
				showWaitingDialog();
				break;
            // Reloads the detail only when the returning screen sets "isSucess" to true.
            case 1003:
                if(data.getBooleanExtra("isSucess",false)){
                    loadEventDetail(true);
                }
                break;
			default:
				break;
			}
		}
	}

    /**
     * Opens the screen for result with request code 111; onBackPressed sends back the project and
     * the modified flag.
     */
    public static void start(Activity activity, ProjectInfoBean project) {
        Intent intent = new Intent(activity, ProjectDetailActivity.class);
		intent.putExtra("data", project);
        activity.startActivityForResult(intent, 111);
    }

    /**
     * 加载事件详细信息
     * 1.从服务器取最新数据
     */
	private void loadEventDetail(boolean isLoadingNew) {
		// The request carries one "arg0" entry holding a JSON string with the event id and the
		// current user's id.
		HashMap<String, Object> map = new HashMap<String, Object>();
		// 将参数转成json串
		JsonObject obj= new JsonObject();
		obj.addProperty("emergency_id", projectInfo.getInt_id());
        obj.addProperty("member_intid", new SharedPreferencesManager(DingDingApplication.appContext).readUserBean().getInt_id());
		map.put("arg0", obj.toString());
		// isLoadingNew is passed on to the response handler.
		runBackgroundTask(0, new ProjectDetailHandler(this, isLoadingNew), map, ApiConfig.ServerConfig.serviceUrl, "getEventDetail", "http://soap.example/");
	}

    @SuppressLint("NewApi")
	private void showRecordTypeDialog(final WorkCircleCommentBean bean) {
		// The window is set up after show(), so the custom layout replaces the dialog's default
		// content and the sheet slides in from the bottom.
		final AlertDialog dlg = new AlertDialog.Builder(this, R.style.BankListDialog).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.project_detail_record_type_dialog);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.DownInAndOutAnimation);

		View telLayout = window.findViewById(R.id.record_type_tel_tv);
		View locationLayout = window.findViewById(R.id.record_type_location_tv);
		View cancelLayout = window.findViewById(R.id.cancel_tv);

		// Each option listener receives the dialog along with the activity.
		telLayout.setOnClickListener(new ProjectDetailRecordClickListener(this, dlg));

		locationLayout.setOnClickListener(new ProjectDetailLocationClickListener(this, dlg));

		cancelLayout.setOnClickListener(new DialogDismissListener(this, dlg));
	}

	/** 图片采集 */
	private void pickImages() {
        Intent intent = new Intent("com.caldanor.wxgs.picture.ACTION_MULTIPLE_PICK");
        // The limit of nine matches the cap in compressPics.
        intent.putExtra("max_count", 9);
        startActivityForResult(intent, 258);
    }
	private void handleSharedImages(Intent intent) {
            ArrayList<Uri> imageUris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            // A null or empty selection starts no picture task.
            if (imageUris != null && imageUris.size() != 0) {
            	startPicLoad(imageUris);
            }
    }

    private void startPicLoad(ArrayList<Uri> array) {
    	// The URI list becomes the varargs array for doInBackground.
    	new PicLoadTask().execute(array.toArray(new Uri[0]));
    }

    /**
     * 图片处理任务 */
    class PicLoadTask extends AsyncTask<Uri, String, Void> {
        /**
         * Counts pictures added on the UI thread; it is compared with the total in onPicProgress.
         */
        private int addedCount = 0;
        @Override
        protected Void doInBackground(Uri... params) {
            return compressPics(params);
        }

        @Override
        protected void onPostExecute(Void result) {
        	onPicDone(result);
        }

        @Override
        protected void onProgressUpdate(String... values) {
        	onPicProgress(values);
        }

        @Override
        protected void onPreExecute() {
        	super.onPreExecute();
        }

        protected Void compressPics(Uri... params) {
        	// At most nine URIs are handled: with 12, count is 9 and the last three are ignored.
        	int count = Math.min(params.length, 9);
        	for (int i = 0; i < count; i++) {
        		Uri uri = params[i];
        		// Null URIs are skipped.
        		if (uri == null)continue;
        		String path = com.android.bitmapfun.v.a(context, uri);
	            // One branch reports the picture at once; the other scans the file first and
	            // reports from MediaScanCompletedListener with the same path, index and count.
	            if (com.android.bitmapfun.v.a(uri)) {
	            	// The values are URL, local path, index and total; onPicProgress reads the
	            	// first, second and fourth.
	            	publishProgress(path, path, Integer.toString(i), Integer.toString(count));
	            } else {
	            	MediaScannerConnection.scanFile(context, new String[] { uri.getPath() }, null,
	            			new MediaScanCompletedListener(this, path, i, count));
	            }
        	}
        	// Pictures waiting on a media scan may be reported after this returns, so the upload
        	// is started by the progress count, not by onPostExecute.
        	return null;
        }

        /** publishProgress for the scan listener. */
        void publish(String... values) {
            publishProgress(values);
        }

        protected void onPicProgress(String... params) {
        	super.onProgressUpdate(params);
        	addPicEntry(params[0], params[1]);
        	// The upload starts only when all count items of this task have been added. For
        	// example, with 3 pictures the third item added triggers it, whatever its index.
        	addedCount++;
        	if (addedCount == Utils.parseStringToInt(params[3])) {
	            uploadPendingPics();
        	}
        }

        protected void onPicDone(Void result) {
            super.onPostExecute(result);
        }
    }

    private void addPicEntry(String url, String path) {
        // The entry starts with no uploaded path, which marks it for upload in uploadPendingPics.
        SharePicEntry entry = new SharePicEntry(url, path, null);
        pendingPics.add(entry);
    }

    void uploadPendingPics() {
    	int picCount = pendingPics.size();
        boolean hasUploadItem = false;
        for (int i = 0; i < picCount; i++) {
        	SharePicEntry entry = pendingPics.get(i);
        	// Only entries without an uploadedPath are sent, so calling this again skips pictures
        	// that already finished uploading.
        	if (entry != null && TextUtils.isEmpty(entry.uploadedPath)) {
        		// 需要上传图片
                uploader.upload(entry);
                hasUploadItem = true;
        	}
        };
        // With nothing to upload the reply goes out at once; otherwise it waits for the uploader's
        // callbacks through onUploadSuccess.
        if (!hasUploadItem) {
            // 没有需要上传的图片，直接发送内容
        	sendQuickRecord();
        }
    }

    /*
     * 发送回复
     *
     */

    private void sendReply(String type,final String content, final String path, final String name) {
		// The reply JSON holds user id, event id, text, type, audio_url and audio_time, and
		// img_ids lists the uploaded pictures.
		HashMap<String, Object> map = new HashMap<String, Object>();
		// 将参数转成json串
		JsonObject obj= new JsonObject();
        obj.addProperty("member_intid", new SharedPreferencesManager(DingDingApplication.appContext).readUserBean().getInt_id());
		obj.addProperty("emergency_id", projectInfo.getInt_id());
		obj.addProperty("replycomments", content);
		obj.addProperty("type", type);
		obj.addProperty("audio_url", path);
		obj.addProperty("audio_time", name);
		StringBuffer picIds = new StringBuffer();
		for (SharePicEntry entry : pendingPics) {
			if (entry != null && !TextUtils.isEmpty(entry.uploadedPath)) {
				// A comma is put before each id except the first: uploaded paths "a" and "b" give
				// "a,b", and entries without an uploaded path are skipped.
				picIds.append(picIds.length() == 0 ? "" : ",").append(entry.uploadedPath);
			}
		}
		obj.addProperty("img_ids", picIds.toString());
		map.put("arg0", obj.toString());
		// The server's answer goes to ProjectSubmitHandler.
		runBackgroundTask(0, new ProjectSubmitHandler(this), map, ApiConfig.ServerConfig.serviceUrl, "replyToEvent", "http://soap.example/");
    }
    final void sendQuickRecord() {
    	// A quick record is a type "3" reply with fixed text and no audio, so it mainly carries
    	// the uploaded picture ids.
    	sendReply("3", "快速记录","","");
    }
    /**
     * url is a local file path; the upload thread starts only if that file exists, and then a
     * waiting dialog is shown.
     */
    private void sendVoice(final String url, String fileName, int length, boolean isSend) {
        File file = new File(url);
        if (file.exists()) {
    		showWaitingDialog();
            (new ProjectAudioThread(this, file, length)).start();
        }
    }

	/**
	 * The uploaded audio path goes into audio_url and fileName into audio_time.
	 */
	final void sendQuickRecordWithPath(String url, String fileName) {
    	// 直接提交
    	String content = "快速记录";
    	sendReply("3", content, url, fileName);
	}

	/** Shows the record tab; with reload, loads the records again. */
	final void showRecodScroll(boolean reload) {
		// Clicking the tab runs onClick, which shows the record layout and the bottom bar.
		recordTab.performClick();
		if (reload) {
			loadEventDetail(true);
		}
	}

	final void loadRecords() {
		showWaitingDialog();
		HashMap<String, Object> map = new HashMap<String, Object>();
		// 将参数转成json串
		JsonObject obj= new JsonObject();
		// Unlike the detail request, this sends paging values, an empty status and the stored user
		// id to "getEventList".
		obj.addProperty("currentPage", currentPage + "");
		obj.addProperty("pageSize", pageSize + "");
		obj.addProperty("status", "");
        obj.addProperty("member_id", new SharedPreferencesManager(context).readUserId());
		map.put("arg0", obj.toString());
		runBackgroundTask(0, new ProjectDetailLoadHandler(this), map, ApiConfig.ServerConfig.serviceUrl, "getEventList", "http://soap.example/");
	}

	@Override
	public void onUploadSuccess(SharePicEntry entry, String url,
			boolean isLast) {
		// runOnUiThread makes the picture update run on the UI thread, whichever thread the
		// uploader reports from.
		this.runOnUiThread(new ProjectPicUpdateTask(this, url, entry, isLast));
	}

	@Override
	public void onUploadCancelled(SharePicEntry entry, Boolean isCanceled) {

	}

	@Override
	protected void onDestroy() {
		// Voice playback is stopped in a try block, so super.onDestroy runs even when
		// voiceContainer was never set because initViews returned early.
		try {
			int count = voiceContainer.getChildCount();
			for (int i = 0; i < count; i++) {
				VoiceView voiceView = (VoiceView) voiceContainer.getChildAt(i);
				voiceView.stopPlayback();
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

    /**
     * Press and hold to record: moving above the button's top edge marks the clip for cancelling,
     * and releasing there discards it.
     */
    class VoiceTouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Recording needs external storage; without it the touch is not handled.
				if (!CommonUtils.isExitsSdcard()) {
				    String st4 = getResources().getString(com.caldanor.wxgs.R.string.Send_voice_need_sdcard_support);
					ShowUtils.showToast(st4);
					return false;
				}

				try {
					v.setPressed(true);
					wakeLock.acquire();
					// Any chat voice still playing is stopped before recording starts.
					if (ChatVoiceState.isPlaying)
						ChatVoiceState.player.stop();
					recordingContainer.setVisibility(View.VISIBLE);
					recordingHint.setText(getString(com.caldanor.wxgs.R.string.move_up_to_cancel));
					recordingHint.setBackgroundColor(Color.TRANSPARENT);
					recorder.startRecording(null, recordPath, getApplicationContext());

				} catch (Exception e) {
					e.printStackTrace();
					v.setPressed(false);
					if (wakeLock.isHeld())
						wakeLock.release();
					if (recorder != null)
						recorder.discardRecording();
					recordingContainer.setVisibility(View.INVISIBLE);
					ShowUtils.showToast(com.caldanor.wxgs.R.string.recoding_fail);
					return false;
				}

				return true;
			case MotionEvent.ACTION_MOVE:
				// A negative y means the finger is above the button, so the hint changes to
				// release-to-cancel.
				if (event.getY() < 0) {
					recordingHint.setText(getString(com.caldanor.wxgs.R.string.release_to_cancel));
					recordingHint.setBackgroundResource(com.caldanor.wxgs.R.drawable.recording_text_hint_bg);
				} else {
					recordingHint.setText(getString(com.caldanor.wxgs.R.string.move_up_to_cancel));
					recordingHint.setBackgroundColor(Color.TRANSPARENT);
				}
				return true;
			case MotionEvent.ACTION_UP:
				v.setPressed(false);
				recordingContainer.setVisibility(View.INVISIBLE);
				if (wakeLock.isHeld())
					wakeLock.release();
				// The same test on release decides between discarding and sending.
				if (event.getY() < 0) {
					// discard the recorded audio.
					recorder.discardRecording();

				} else {
					// stop recording and send voice file
                    String st1 = getResources().getString(com.caldanor.wxgs.R.string.Recording_without_permission);
                    String st2 = getResources().getString(com.caldanor.wxgs.R.string.The_recording_time_is_too_short);
                    String st3 = getResources().getString(com.caldanor.wxgs.R.string.send_failure_please);
					try {
						// A positive result is the clip length and is sent; -1011 shows the
						// permission message; any other value shows the too-short message.
						int length = recorder.stopRecoding();
						if (length > 0) {
							sendVoice(recorder.getVoiceFilePath(), recorder.getVoiceFileName(recordPath), length, false);
						} else if (length == -1011) {
							Toast.makeText(getApplicationContext(), st1, Toast.LENGTH_SHORT).show();
						}else {
							Toast.makeText(getApplicationContext(), st2, Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
						ShowUtils.showToast(st3);
					}
				}

				return true;
			// Other actions, such as a cancelled gesture, hide the overlay, release the wake lock
			// and discard the recording.
			default:
				recordingContainer.setVisibility(View.INVISIBLE);
				if (wakeLock.isHeld())
					wakeLock.release();
				if (recorder != null)
					recorder.discardRecording();
				return false;
			}
		}
	}
}
