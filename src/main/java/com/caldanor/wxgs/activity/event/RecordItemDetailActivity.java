/*
 * Shows one project record with its author, time, pictures, voice clip and comments, and lets the
 * user add a comment. initViews reads the record from the "data" extra and requests its full
 * detail from getProgressDetail. The reply goes through RecordItemDetailHandler into showRecord,
 * which fills the views and the comment list. sendComment posts an addComment request handled by
 * RecordItemCommentHandler. After each successful fill, the refreshed record is set as the
 * activity result for the caller.
 */
package com.caldanor.wxgs.activity.event;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.BaseActivity;
import com.caldanor.wxgs.activity.workgroup.PicGridHelper;
import com.caldanor.wxgs.adapter.CommentListAdapter;
import com.caldanor.wxgs.bean.event.ProjectRecordBean;
import com.caldanor.wxgs.bean.event.RecordCommentBean;
import com.caldanor.wxgs.config.ApiConfig;
import com.caldanor.wxgs.utils.JsonUtil;
import com.caldanor.wxgs.utils.SharedPreferencesManager;
import com.caldanor.wxgs.utils.ShowUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 记录详情的详细信息
 * 
 */
public class RecordItemDetailActivity extends BaseActivity implements View.OnClickListener {
	private ImageView leftImage;
	private TextView middleName;
	private TextView rightText;
	private SharedPreferencesManager userPrefs;

	private ImageView hostHeader;
	private TextView hostName;
	private TextView createTime;
	private TextView recordFrom, recordType, commentCount;
	EditText commentInput;
	private ImageView sendButton;
	private FrameLayout picContainer;
	private VoiceView voicePlayer;

	private CommentListAdapter commentAdapter;

	private ProjectRecordBean projectRecord = null;
	private Bitmap headerBitmap = null;
	private ListView commentList = null;
	String intId = "";
	String projectId = "";
	private ArrayList<RecordCommentBean> comments = new ArrayList<RecordCommentBean>();

	@Override
	public void initViews(Context mContext, View v) {
		leftImage = (ImageView) findViewById(R.id.left_image);
		middleName = (TextView) findViewById(R.id.middle_name);
		middleName.setTextSize(20);
		middleName.setText("记录详请");
		rightText = (TextView) findViewById(R.id.right_txt);
		userPrefs = new SharedPreferencesManager(mContext);

		imageLoader = new com.android.bitmapfun.m(this);
		imageLoader.a(this);
		headerBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.default_avatar);

		// project_id is only needed later, as the project id of new comments.
		projectId = (String) getIntent().getSerializableExtra("project_id");
		// Without a record the activity shows a toast and finishes. The later null checks keep the
		// rest of this setup from touching the missing record.
		if (getIntent().getSerializableExtra("data") != null) {
			projectRecord = (ProjectRecordBean) getIntent().getSerializableExtra("data");
			intId = projectRecord.getInt_id();
		} else {
			ShowUtils.showToast("数据不正确");
			this.finish();
		}
		hostHeader = (ImageView) findViewById(R.id.host_header);
		hostName = (TextView) findViewById(R.id.host_name);
		createTime = (TextView) findViewById(R.id.create_time);
		recordFrom = (TextView) findViewById(R.id.record_from);
		recordType = (TextView) findViewById(R.id.record_type1);
		commentCount = (TextView) findViewById(R.id.record_count);

		commentList = (ListView) findViewById(R.id.comments_list);
		commentList.setEmptyView(findViewById(R.id.emptyview_layout));

		commentInput = (EditText) findViewById(R.id.insert_comment);
		commentInput.clearFocus();
		sendButton = (ImageView) findViewById(R.id.img_send);
		if (projectRecord != null) {
			imageLoader.a(ApiConfig.ServerConfig.FILE_HOST + projectRecord.getHead_url(), hostHeader, headerBitmap);
		}

		picContainer = (FrameLayout) findViewById(R.id.pic_container);
		voicePlayer = (VoiceView) findViewById(R.id.recording_view);
		voicePlayer.setIsCanDelete(false);

		if (projectRecord != null) {
			loadRecordDetail();
		}
	}

	/**
	 * Reloads the record by its int_id. Called from initViews, and it can be called again, for
	 * example after a comment is added.
	 */
	final void loadRecordDetail() {
		showLoading();
		HashMap<String, Object> map = new HashMap<String, Object>();
		JsonObject param = new JsonObject();
		param.addProperty("int_id", intId);
		map.put("arg0", param.toString());
		runBackgroundTask(0, new RecordItemDetailHandler(this), map, ApiConfig.ServerConfig.SERVICE_URL, "getProgressDetail", "http://ws.service.example/");
	}

	/** 供请求回调填充记录信息 */
	static void showRecord(RecordItemDetailActivity activity, ArrayList<ProjectRecordBean> data) throws JSONException {
		// Static entry point so the request handler can fill the activity without reaching the
		// private method.
		activity.fillRecord(data);
	}

	/** 填充信息 */
	private void fillRecord(ArrayList<ProjectRecordBean> data) throws JSONException {
		// An empty result leaves the screen as it was and sets no activity result.
		if (data.size() > 0) {
			projectRecord = data.get(0);
			hostName.setText(projectRecord.getMember_name());
			// The last two characters of leadertime are dropped before display. For example, a
			// 10-character value shows its first 8.
			createTime.setText(projectRecord.getLeadertime().substring(0, projectRecord.getLeadertime().length() - 2));
			recordFrom.setText("来自项目详情(" + projectRecord.getMember_name() + ")");
			recordType.setText(projectRecord.getContent());
			commentCount.setText("评论: " + projectRecord.getComment_num());
			// Comments are cleared first, so repeated loads replace the list instead of appending
			// to it.
			comments.clear();
			String com = projectRecord.getCommentList();
			// commentList is a JSON array string. If the whole array fails to parse, a
			// JSONException reaches the caller; a single bad entry is only logged and skipped.
			JSONArray array = new JSONArray(com);
			for (int i = 0; i < array.length(); i++) {
				try {
					RecordCommentBean temp = new RecordCommentBean();
					temp = (RecordCommentBean) JsonUtil.parseJsonToBean(array.getJSONObject(i), RecordCommentBean.class);
					comments.add(temp);
				} catch (Exception ex) {
					ex.printStackTrace();
				}

			}
			// Relies on commentAdapter having been created by initImageFetcher, bound to this same
			// comments list.
			commentAdapter.notifyDataSetChanged();
			new PicGridHelper(context, imageLoader).bindImages(picContainer, projectRecord.getImgPaths(), projectRecord.getImgZipPaths());

			// The voice player appears only when the record has an audio URL. Otherwise it keeps
			// its layout visibility, and setWebUrl starts the download.
			if (!TextUtils.isEmpty(projectRecord.getAudio_url())) {
				voicePlayer.setVisibility(View.VISIBLE);
				voicePlayer.setVoiceLength(projectRecord.getAudio_time());
				voicePlayer.setWebUrl(projectRecord.getAudio_url());
			}

			// The refreshed record is returned under "data" with RESULT_OK each time the detail is
			// filled, so the caller can update its copy.
			Intent refreshIntent = new Intent();
			refreshIntent.putExtra("data", projectRecord);
			setResult(RESULT_OK, refreshIntent);
		}
	}

	/**
	 * Trimmed empty input is rejected with a toast before any request is built.
	 */
	private void sendComment() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		String content = commentInput.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			ShowUtils.showToast("评论内容不能为空");
			return;
		}
		JsonObject param = new JsonObject();
		param.addProperty("project_int_id", projectId);
		// The comment is tied to the project id from the intent, the record's int_id and the
		// stored user id.
		param.addProperty("progress_int_id", projectRecord.getInt_id());
		param.addProperty("member_int_id", userPrefs.readUserId());
		param.addProperty("content", content);
		map.put("arg0", param.toString());

		showLoading();
		runBackgroundTask(0, new RecordItemCommentHandler(this), map, ApiConfig.ServerConfig.SERVICE_URL, "addComment", "http://ws.service.example/");
	}

	@Override
	public void initData() {
		sendButton.setOnClickListener(this);
	}

	@Override
	public void initImageFetcher() {
		// The adapter shares the comments list that fillRecord refills.
		imageLoader = new com.android.bitmapfun.m(this);
		imageLoader.a(this);
		commentAdapter = new CommentListAdapter(this, comments);
		commentList.setAdapter(commentAdapter);
	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_item_detail;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_send:// 发送评论
			sendComment();
			break;
		default:
			break;
		}

	}

}
