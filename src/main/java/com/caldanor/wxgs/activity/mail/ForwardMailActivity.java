/*
 * Lets the user forward an existing mail: the original subject gets a "转发：" prefix, the original
 * HTML body is shown in a WebView and its attachments are listed, while the user adds receivers,
 * cc contacts and local files. Receivers and cc are picked through other screens and returned via
 * onActivityResult into lists that the grid adapters display directly. On send, prepareAndSend
 * joins the chosen ids with any typed addresses, starts an upload for each local file through
 * CloudFileUploader, and calls submitMail, which posts the mail as one JSON string to the addEmail
 * web service call, only when nothing needed uploading. initViews must run before initData and
 * initImageFetcher, and the uploader created in initImageFetcher must exist before a send with
 * local files.
 */
package com.caldanor.wxgs.activity.mail;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.bitmapfun.ImageFetcher;
import com.android.bitmapfun.UriUtils;
import com.google.gson.JsonObject;
import com.caldanor.wxgs.DingDingApplication;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.BaseActivity;
import com.caldanor.wxgs.activity.workgroup.SharePicEntry;
import com.caldanor.wxgs.adapter.CloudFujianAdapter;
import com.caldanor.wxgs.adapter.ReceiverAdapter;
import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.bean.mail.CloudFujianBean;
import com.caldanor.wxgs.bean.mail.MailDetailBean;
import com.caldanor.wxgs.config.ApiConfig;
import com.caldanor.wxgs.utils.DateUtil;
import com.caldanor.wxgs.utils.JsonUtil;
import com.caldanor.wxgs.utils.LogX;
import com.caldanor.wxgs.utils.SharedPreferencesManager;
import com.caldanor.wxgs.utils.ShowUtils;
import com.caldanor.wxgs.utils.Utils;
import com.caldanor.wxgs.widget.MyGridView;
import com.caldanor.wxgs.widget.MyListView;
import com.caldanor.wxgs.widget.recordview.AudioRecordButton;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邮件转发页面
 */
public class ForwardMailActivity extends BaseActivity implements
        View.OnClickListener,CloudFileUploader.UploadListener {

	/**
	 * Prefilled by showMailDetail with the original theme; its trimmed text becomes the mail
	 * subject on send or exit.
	 */
	private EditText subjectEdit;
	private ImageView attachmentImage;
	RelativeLayout addReceiverLayout;
	RelativeLayout addCcLayout;

	MyGridView receiverGridView;
	MyGridView ccGridView;


	/**
	 * Receivers and cc contacts chosen in the picker screens; the ReceiverAdapters display these
	 * same list objects, so changing them and then calling notifyDataSetChanged updates the grids.
	 */
	ArrayList<DeptOrMemberBean> receiverList = new ArrayList<DeptOrMemberBean>();
	ArrayList<DeptOrMemberBean> ccList = new ArrayList<DeptOrMemberBean>();

	ReceiverAdapter receiverAdapter;
	ReceiverAdapter ccAdapter;

	EditText addReceiverEdit;
	EditText ccEdit;

	View listDivider;
	String receiverText = "";
	String ccText = "";
	private String defaultText = "";

	/**
	 * Comma-joined recipient ids plus any typed address, rebuilt from scratch by confirmExit and
	 * prepareAndSend on every call.
	 */
	private String addresseeIds = "";
	private String ccIds = "";
	String emptyText = "";
	String placeholderText = "";
	private String subject = "";
	private String content = "";
	private String fileIds = "";
	/**
	 * Sent as status1; prepareAndSend requires a receiver and a subject only when this is "1".
	 */
	String status1 = "0";
	/**
	 * Sent as status2; prepareAndSend resets it to "0" before every send.
	 */
	private String sendStatus = "0";
	private String tempText = "";
	private String tempText2 = "";
	private LinearLayout titleBar;
	private TextView rightText;
	private TextView middleText;
	private ImageView backImage;
	CloudFujianAdapter fujianAdapter;
	/**
	 * Local files the user picked in this screen; they have no web URL yet and are uploaded before
	 * sending.
	 */
	ArrayList<CloudFujianBean> attachments = new ArrayList<CloudFujianBean>();
	private MyListView uploadedListView = null;
	private MyListView fujianListView = null;
	CloudFujianAdapter uploadedAdapter;
	/**
	 * Attachments of the original mail parsed from resultJson; they are already on the server, so
	 * their ids go into file_ids without uploading.
	 */
	ArrayList<CloudFujianBean> uploadedFiles = new ArrayList<CloudFujianBean>();
	/**
	 * Snapshot of attachments taken at send time, so uploads and submitMail read the same list
	 * even if attachments changes meanwhile.
	 */
	ArrayList<CloudFujianBean> pendingFiles = new ArrayList<CloudFujianBean>();
	private WebView contentWebView;

	private AudioRecordButton recordButton;

	SharedPreferencesManager preferences = null;
	 private CloudFileUploader uploader;
	ArrayList<SharePicEntry> sharePicList;

	ArrayList<ContactsContract.CommonDataKinds.Photo> photoList = new ArrayList<ContactsContract.CommonDataKinds.Photo>();
	private DeptOrMemberBean memberBean;
	public static int receiverRequestCode = 258;
	public static int ccRequestCode = 259;
	/**
	 * Request code for the file picker started in openFilePicker and handled in onActivityResult.
	 */
	private static final int SELECT_FILE2 = 261;

	private RelativeLayout newMailLayout;
	private MailDetailBean mailDetailBean;
	/**
	 * Raw JSON of the original mail passed in the "result" extra; showMailDetail reads its
	 * fileList array.
	 */
	private String resultJson = "";
	@SuppressLint("HandlerLeak")
	private Handler handler = new ForwardRefreshHandler(
			this);

	private List<DeptOrMemberBean> memberList = null;

	@Override
	public void initViews(Context context, View base) {
		initTitleBar();
		preferences = new SharedPreferencesManager(
				DingDingApplication.appContext);

		// Both extras are optional; without mailDetailBean nothing is prefilled, and resultJson
		// stays "" so no attachments are parsed.
		if (getIntent().getSerializableExtra("mailDetailBean") != null) {
			mailDetailBean = (MailDetailBean) getIntent().getSerializableExtra(
					"mailDetailBean");
		}
		if (getIntent().getStringExtra("result") != null) {
			resultJson = getIntent().getStringExtra("result");
		}
		contentWebView = (WebView) findViewById(R.id.content_webview);
		// The forwarded body is shown with scripts and file access turned off; zoom and
		// single-column layout only change its display.
		contentWebView.getSettings().setJavaScriptEnabled(false);
		contentWebView.getSettings().setSupportZoom(true); // 可以缩放
		contentWebView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 设置布局，正常大小
		contentWebView.setWebChromeClient(new WebChromeClient()); // 设置WebChromeClient类
		contentWebView.getSettings().setLoadWithOverviewMode(true); // 设置加载进来的页面自适应手机屏幕
		contentWebView.getSettings().setBuiltInZoomControls(true);// 设置能够进行缩放
		contentWebView.getSettings().setDisplayZoomControls(true);// 设置显示缩放按钮
		contentWebView.getSettings().setAllowFileAccess(false); // 不进行文件的访问
		newMailLayout = (RelativeLayout) findViewById(R.id.new_mail_lay);
		 addReceiverEdit = (EditText) findViewById(R.id.add_receiver_tv);
		receiverGridView = (MyGridView) findViewById(R.id.add_receiver_view);

		receiverAdapter = new ReceiverAdapter(context, receiverList);
		receiverGridView.setAdapter(receiverAdapter);

		ccEdit = (EditText) findViewById(R.id.add_cc_tv);
		ccGridView = (MyGridView) findViewById(R.id.add_cc_view);

		ccAdapter = new ReceiverAdapter(context, ccList);
		ccGridView.setAdapter(ccAdapter);
		subjectEdit = (EditText) findViewById(R.id.subject_tv);
		listDivider = findViewById(R.id.list_divider);
		mailContentText = (TextView) findViewById(R.id.content_mail);
		// Must run after subjectEdit, mailContentText and contentWebView are found above, because
		// it writes to all three.
		showMailDetail();

		attachmentImage = (ImageView) findViewById(R.id.attachment_img);
		// This listener is replaced by initData with ForwardSendClickListener.
		attachmentImage.setOnClickListener(this);

		addReceiverLayout = (RelativeLayout) findViewById(R.id.add_receiver);
		recordButton = (AudioRecordButton) findViewById(R.id.recordButton);
		addReceiverLayout
				.setOnClickListener(new ForwardToContactsClickListener(
						this));
		addCcLayout = (RelativeLayout) findViewById(R.id.add_cc);
		addCcLayout.setOnClickListener(new ForwardCcContactsClickListener(
				this));
		addReceiverEdit
				.setOnFocusChangeListener(new ForwardMailToFocusListener(
						this));
		addReceiverEdit.setOnKeyListener(new ForwardMailToKeyListener(
				this));
		addReceiverEdit.addTextChangedListener(new ForwardMailToTextWatcher(
				this));
		ccEdit.setOnFocusChangeListener(new ForwardMailCcFocusListener(
				this));
		ccEdit.setOnKeyListener(new ForwardMailCcKeyListener(this));
		ccEdit.addTextChangedListener(new ForwardMailCcTextWatcher(
				this));
		mailContentText
				.setOnFocusChangeListener(new ForwardRecipientFocusListener(
						this));

		uploadedListView = (MyListView) findViewById(R.id.list_uploaded_fujian);
		uploadedAdapter = new CloudFujianAdapter(this, uploadedFiles);
		uploadedListView.setAdapter(uploadedAdapter);

		fujianListView = (MyListView) findViewById(R.id.list_view_fujian);
		fujianAdapter = new CloudFujianAdapter(this, attachments);
		fujianListView.setAdapter(fujianAdapter);
	}

	private TextView mailContentText;

	/**
	 * Fills the form from the original mail. Each fileList entry is parsed into a CloudFujianBean
	 * and added to uploadedFiles; any parse error is caught and printed, so the body is still
	 * shown. The plain text view is hidden in favor of the WebView.
	 */
	private void showMailDetail() {

		if (mailDetailBean != null) {
			showWaitingDialog();

			subjectEdit.setText("转发：" + mailDetailBean.getTheme());
			try {
				JSONObject mailDetailObj = new JSONObject(resultJson);
				JSONArray fileListArray = mailDetailObj
						.getJSONArray("fileList");
				List<CloudFujianBean> fileList = new ArrayList<CloudFujianBean>();
				for (int j = 0; j < fileListArray.length(); j++) {
					JSONObject fileObj = fileListArray.getJSONObject(j);
					CloudFujianBean bean = new CloudFujianBean();
					bean = (CloudFujianBean) JsonUtil.parseJsonToBean(fileObj,
							CloudFujianBean.class);
					fileList.add(bean);
				}
				if (fileList.size() > 0) {
					uploadedFiles.addAll(fileList);
					uploadedAdapter.notifyDataSetChanged();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			mailContentText.setVisibility(View.GONE);
			contentWebView.setVisibility(View.VISIBLE);
			String content = mailDetailBean.getContent();
			// Relative image paths in the body are made absolute. Example: src="/wxgsoa/a.png"
			// becomes src=" + serverUrl + "/wxgsoa/a.png", so the images load even though no base
			// URL is given to the WebView.
			String src = "src=\"" + ApiConfig.ServerConfig.serverUrl
					+ "/wxgsoa";
			if (content.contains("src=\"/wxgsoa")) {
				content = content.replaceAll("src=\"/wxgsoa", src);
			}
			// Turns off editable regions in the copied HTML so the forwarded body is display-only
			// in the WebView.
			if (content.contains("contenteditable=\"true\"")) {
				content = content.replaceAll("contenteditable=\"true\"",
						"contenteditable=\"false\"");
			}
			contentWebView.loadDataWithBaseURL(null, content + "", "text/html",
					"utf-8", null);
			hideWaitingDialog();
		}
	}

	private void initTitleBar() {
		titleBar = (LinearLayout) findViewById(R.id.draft_mail_mume);
		backImage = (ImageView) titleBar.findViewById(R.id.back);
		middleText = (TextView) titleBar.findViewById(R.id.middle_txt);
		rightText = (TextView) titleBar.findViewById(R.id.right_txt);
		backImage.setVisibility(View.VISIBLE);
		middleText.setVisibility(View.VISIBLE);
		middleText.setText("转发邮件");
		rightText.setVisibility(View.VISIBLE);
		rightText.setText("发送");
		// The back arrow and the "发送" text get separate listener objects, each holding this
		// activity.
		backImage.setOnClickListener(new ForwardMenuClickListener(this));
		rightText.setOnClickListener(new ConfirmYesClickListener(this));
	}

	@Override
	public void onBackPressed() {
		// Back never closes the screen directly; confirmExit decides whether to finish at once or
		// ask first.
		confirmExit();
	}

	/**
	 * Builds the same recipient strings as prepareAndSend, then finishes at once only when
	 * receivers, cc, subject, content and local attachments are all empty. With a forwarded mail
	 * whose content is non-empty the dialog always appears. It offers three buttons labelled "取消",
	 * "保存为草稿" and "放弃".
	 */
	final void confirmExit() {
		addresseeIds = "";
		ccIds = "";
		receiverText = addReceiverEdit.getText().toString().trim();
		ccText = ccEdit.getText().toString().trim();

		// Joins ids with "," and no trailing comma. Example: ids 3 and 7 give "3,7"; an empty list
		// leaves "".
		for (int i = 0; i < receiverList.size(); i++) {
			if (i < receiverList.size() - 1) {
				addresseeIds = addresseeIds + receiverList.get(i).getId() + ",";
			} else {
				addresseeIds += receiverList.get(i).getId();
			}
		}
		for (int i = 0; i < ccList.size(); i++) {
			if (i < ccList.size() - 1) {
				ccIds = ccIds + ccList.get(i).getId() + ",";
			} else {
				ccIds += ccList.get(i).getId();
			}
		}
		if (TextUtils.isEmpty(addresseeIds)) {
			addresseeIds += receiverText;
		} else if (!TextUtils.isEmpty(receiverText)) {
			addresseeIds = addresseeIds + ", " + receiverText;
		}
		
		if (TextUtils.isEmpty(ccIds)) {
			ccIds += ccText;
		} else if (!TextUtils.isEmpty(ccText)) {
			ccIds = ccIds + ", " + ccText;
		}
		subject = subjectEdit.getText().toString().trim();
		// The content is always the original mail body; nothing typed on this screen is added to
		// it.
		content = mailDetailBean != null ? mailDetailBean.getContent() : "";
		if (TextUtils.isEmpty(addresseeIds) && TextUtils.isEmpty(ccIds)
				&& TextUtils.isEmpty(subject) && TextUtils.isEmpty(content)
				&& attachments.size() <= 0) {
			finish();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("放弃邮件");
			builder.setMessage("放弃邮件并保存至草稿箱？");
			builder.setPositiveButton("取消",
					new ConfirmCancelClickListener(this));
			builder.setNeutralButton("保存为草稿",
					new ConfirmNoClickListener(this));
			builder.setNegativeButton("放弃", new ExitClickListener(
					this));

			builder.create().show();
		}
	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_forward_mail;
	}

	/**
	 * Collects the form, validates it when status1 is "1", and returns before the waiting dialog
	 * appears if validation fails. Then it starts one upload for each pending file whose web URL
	 * is empty; those results come back through onUploadFinished.
	 */
	protected void prepareAndSend() {
		addresseeIds = "";
		ccIds = "";
		receiverText = addReceiverEdit.getText().toString().trim();
		ccText = ccEdit.getText().toString().trim();

		for (int i = 0; i < receiverList.size(); i++) {
			if (i < receiverList.size() - 1) {
				addresseeIds = addresseeIds + receiverList.get(i).getId() + ",";
			} else {
				addresseeIds += receiverList.get(i).getId();
			}
		}
		for (int i = 0; i < ccList.size(); i++) {
			if (i < ccList.size() - 1) {
				ccIds = ccIds + ccList.get(i).getId() + ",";
			} else {
				ccIds += ccList.get(i).getId();
			}
		}
		if (TextUtils.isEmpty(addresseeIds)) {
			addresseeIds += receiverText;
		} else if (!TextUtils.isEmpty(receiverText)) {
			addresseeIds = addresseeIds + ", " + receiverText;
		}

		if (TextUtils.isEmpty(ccIds)) {
			ccIds += ccText;
		} else if (!TextUtils.isEmpty(ccText)) {
			ccIds = ccIds + ", " + ccText;
		}
		subject = subjectEdit.getText().toString().trim();
		content = mailDetailBean != null ? mailDetailBean.getContent() : "";
		sendStatus = "0";
		// Copied before validation, so pendingFiles matches attachments even when the method
		// returns early.
		pendingFiles.clear();// 待上传附件
		pendingFiles.addAll(attachments);
		if (status1 .equals( "1")) {
			if (TextUtils.isEmpty(addresseeIds)) {
				ShowUtils.showToast("请输入收件人地址");
				return;
			}
			if (TextUtils.isEmpty(subject)) {
				ShowUtils.showToast("请输入邮件主题");
				return;
			}
		}
		ShowUtils.hideSoftInput(this);// 点击发送邮件后隐藏键盘
		boolean hasPendingUploads = false;

		showWaitingDialog();
		int size1 = pendingFiles.size();
		for (int i = 0; i < size1; i++)

		{
			CloudFujianBean bean = pendingFiles.get(i);
			// Only files without a web URL are uploaded; the form carries the user id, the
			// recorded length in ms and the local path.
			if (bean != null && TextUtils.isEmpty(bean.getWebUrl())) {// 如果是刚选择的本地文件
				Map<String, String> formData = new HashMap<String, String>();
				try {
					formData.put("member_id", preferences.readUserId());
					formData.put("msec", bean.getTimeLength() + "");
					formData.put("local_file_path", bean.getLocal_file_path());
				} catch (Exception e) {
					e.printStackTrace();
				}
				// uploader is created in initImageFetcher; this line needs it to exist.
				uploader.upload(bean, formData);
				hasPendingUploads = true;
			}
		}

		// With no upload started, the mail is submitted right away; otherwise submitMail is not
		// called here.
		if (!hasPendingUploads) {
			submitMail();
		}
	}

	/**
	 * Builds file_ids from pendingFiles first and then uploadedFiles, and posts every field as one
	 * JSON string under "arg0". Example: pending ids 5 and 6 plus uploaded id 9 give "5,6,9"; only
	 * uploaded id 9 gives "9".
	 */
	final void submitMail() {
		showWaitingDialog();
		fileIds = "";
		for (int i = 0; i < pendingFiles.size(); i++) {
			if (i != pendingFiles.size() - 1) {
				fileIds = fileIds + pendingFiles.get(i).getInt_id() + ",";
			} else {
				fileIds += pendingFiles.get(i).getInt_id();
			}
		}
		for (int i = 0; i < uploadedFiles.size(); i++) {
			if (i != uploadedFiles.size() - 1) {
				// Both branches do the same thing: a "," is added only when fileIds already holds
				// something, so no leading comma appears when pendingFiles is empty.
				if (TextUtils.isEmpty(fileIds)) {
					fileIds += uploadedFiles.get(i).getInt_id();
				} else {
					fileIds = fileIds + "," + uploadedFiles.get(i).getInt_id();
				}
			} else {
				if (TextUtils.isEmpty(fileIds)) {
					fileIds += uploadedFiles.get(i).getInt_id();
				} else {
					fileIds = fileIds + "," + uploadedFiles.get(i).getInt_id();
				}
			}
		}
		Map<String, Object> rawParams = new LinkedHashMap<String, Object>();
		JsonObject obj = new JsonObject();
		// The sender is read from a new SharedPreferencesManager on the activity context rather
		// than the preferences field.
		obj.addProperty("sender", new SharedPreferencesManager(context).readUserId());
		obj.addProperty("addressee", addresseeIds);
		obj.addProperty("cc_addressee", ccIds);
		obj.addProperty("theme", subject);
		obj.addProperty("content", content);
		obj.addProperty("file_ids", fileIds);
		obj.addProperty("status1", status1);
		obj.addProperty("status2", sendStatus);
		rawParams.put("arg0", obj.toString());
		// The call runs through runBackgroundTask with id 0; ForwardResultHandler receives the
		// outcome, and the last three arguments name the service path, the operation addEmail and
		// a URI string.
		runBackgroundTask(
				0,
				new ForwardResultHandler(this),
				rawParams,
				"/wxgsoa/webservice/EmailWSService?wsdl",
				"addEmail",
				"http://impl.ws.sbq.com/");
	}

	@Override
	public void initData() {
		// attachmentImage is found in initViews, so this must run after it; it replaces the
		// listener set there.
		attachmentImage.setOnClickListener(new ForwardSendClickListener(this));
		// Recordings that finish are handled by AudioRecordFinishListener, which holds this
		// activity.
		recordButton.setAudioFinishRecorderListener(new AudioRecordFinishListener(this));
	}

	/**
	 * The uploader is created and bound to this activity here. prepareAndSend depends on it
	 * when local attachments exist. The adapters are rebuilt over the same lists, so list contents
	 * are preserved.
	 */
	@Override
	public void initImageFetcher() {
		imageLoader = new ImageFetcher(this);
		imageLoader.init(this);
		sharePicList = new ArrayList<SharePicEntry>();
		uploader = new CloudFileUploader();
		uploader.setListener(this);
		uploadedAdapter = new CloudFujianAdapter(context, uploadedFiles);
		uploadedListView.setAdapter(uploadedAdapter);
		fujianAdapter = new CloudFujianAdapter(context, attachments);
		fujianListView.setAdapter(fujianAdapter);
	}

	@Override
	public void onUploadCancelled(CloudFujianBean info, Boolean updateUI) {

	}

	/**
	 * 打开本地文件选择器
	 */
	final void openFilePicker() {

		// Asks for any openable content of any MIME type; when no app can handle the chooser, the
		// exception is caught and nothing happens.
		Intent target = new Intent(Intent.ACTION_GET_CONTENT);
		target.setType("*/*");
		target.addCategory(Intent.CATEGORY_OPENABLE);

		try {
			startActivityForResult(Intent.createChooser(target,
					"Select a File to Upload"), SELECT_FILE2);
		} catch (ActivityNotFoundException e) {
		}
	}

	@Override
	public void onUploadFinished(CloudFujianBean info, CloudFujianBean info2,
			boolean success) {
		// Upload callbacks may arrive off the main thread, so the list update is posted to the UI
		// thread; note that the two beans are passed in reverse order.
		runOnUiThread(new AttachmentUpdateTask(this, info2, info, success));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// The returned member list replaces the current receivers entirely; the grid is shown once
		// it has entries and is never hidden again here.
		case 115:// 返回接受人选择
			if(data!=null)
			{
				memberList = (ArrayList<DeptOrMemberBean>) data
						.getSerializableExtra("memberBeanList");
				receiverList.clear();
				if (memberList != null) {
					for (int i = 0; i < memberList.size(); i++) {
						receiverList.add(memberList.get(i));
					}
					if (receiverList.size() > 0) {
						receiverGridView.setVisibility(View.VISIBLE);
					}
				}
				receiverAdapter.notifyDataSetChanged();
			}
			
			break;

		// Like the receiver case, but it fills ccList and also keeps the single "memberBean" extra
		// in memberBean.
		case 116:// 返回抄送人选择
			if(data!=null)
			{
				memberBean = (DeptOrMemberBean) data
						.getSerializableExtra("memberBean");
				memberList = (ArrayList<DeptOrMemberBean>) data
						.getSerializableExtra("memberBeanList");
				ccList.clear();
				if (memberList != null) {
					for (int i = 0; i < memberList.size(); i++) {
						ccList.add(memberList.get(i));
					}
					if (ccList.size() > 0) {
						ccGridView.setVisibility(View.VISIBLE);
					}
				}
				ccAdapter.notifyDataSetChanged();
			}
			
			break;
		// resultCode is not checked; any returned data is resolved to a file path and added as a
		// new local attachment.
		case SELECT_FILE2:// 返回附件
			if(data!=null)
			{
				Uri uri1 = data.getData();
				String path = UriUtils.getPathFromUri(context, uri1);
				File file = new File(path);
				String fileName = file.getName();// 文件名
				String fileSize = Utils.getFileSize(file.length());
				// Only the path, name and size are set and no web URL, so prepareAndSend treats
				// this bean as a file to upload.
				CloudFujianBean cloudFujianBean = new CloudFujianBean();
				cloudFujianBean.setFile_path(path);
				cloudFujianBean.setLocal_file_path(path);
				cloudFujianBean.setFile_name(fileName);
				cloudFujianBean.setFile_size(fileSize);
				attachments.add(cloudFujianBean);
				fujianAdapter.notifyDataSetChanged();
				// These two log lines record the time spent in UriUtils.getTimeFromUri; exTime is
				// only logged.
				LogX.getInstance().e("test", "开始时间" + DateUtil.getCurrentDateLong());
				long exTime = UriUtils.getTimeFromUri(context, uri1);
				LogX.getInstance().e("test", exTime + "结束时间" + DateUtil.getCurrentDateLong());
			} 
			break;
		default:
			break;
		}
		// Called for every request code, including the ones handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {

	}
}
