/*
 * Binds project record rows. Each row shows an avatar, member name, reply text passed through
 * SmileUtils, a time, an optional voice length, and an image grid filled by PicGridHelper. Rows
 * are grouped by day: a row shows a date header only when it is first or its leadertime falls on a
 * different date than the row above. That grouping therefore depends on records already being in
 * display order. Tapping an avatar opens that member's profile through ProfileClickListener.
 */
package com.caldanor.wxgs.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.BaseActivity;
import com.caldanor.wxgs.activity.workgroup.PicGridHelper;
import com.caldanor.wxgs.bean.event.ProjectRecordBean;
import com.caldanor.wxgs.bean.memo.DateUtil;
import com.caldanor.wxgs.bean.user.UserBean;
import com.caldanor.wxgs.config.ApiConfig;
import com.caldanor.wxgs.utils.SharedPreferencesManager;
import com.caldanor.wxgs.utils.SmileUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 项目动态列表
 *
 */
public class ProjectRecordAdapter extends BaseAdapter implements View.OnClickListener{

	/**
	 * Package-private because ProfileClickListener reads it to start the profile screen.
	 */
	BaseActivity activity;
	private ArrayList<ProjectRecordBean> records = null;
	private LayoutInflater inflater;
	private com.android.bitmapfun.m imageFetcher;
	private Bitmap defaultAvatar = null;
	private PicGridHelper imageFiller = null;
	private UserBean currentUser = null;
	SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	RecordViewHolder holder = null;
	ProjectRecordBean currentRecord = null;

	public ProjectRecordAdapter(BaseActivity activity, ArrayList<ProjectRecordBean> records) {
		this.activity = activity;
		this.records = records;
		inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageFetcher = this.activity.getImageLoader();
		defaultAvatar = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.default_avatar);
		this.imageFiller = new PicGridHelper(activity, imageFetcher);
		this.currentUser = new SharedPreferencesManager(this.activity).readUserBean();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	private void bindView(int position, View convertView, RecordViewHolder holder) {
		ProjectRecordBean currentRecord = records.get(position);
		
		imageFetcher.a(ApiConfig.ServerConfig.IMAGE_BASE_URL + currentRecord.getHead_url(), holder.avatarView, defaultAvatar);
		holder.nameView.setText(currentRecord.getMember_name());
		// A new listener is attached on each bind, so a recycled row opens the profile of the
		// record it now shows.
		holder.avatarView.setOnClickListener(new ProfileClickListener(this,currentRecord) );
		Spannable smiledTxt=SmileUtils.getSmiledText(activity, currentRecord.getReplycomments());
		holder.contentView.setText(smiledTxt);
		String date=DateUtil.formatDataHHMM(currentRecord.getLeadertime());
		holder.dateView.setText(date);
		holder.commentCountView.setText(currentRecord.getComment_num());
		String leadertime=currentRecord.getLeadertime();
		// For leadertimes on days A, A, B at positions 0, 1, 2, rows 0 and 2 show a header and row
		// 1 hides it. Every branch sets both header and divider, because a recycled row may carry
		// either state.
		if(position==0){
			holder.dateTitleView.setText(DateUtil.formatDataNoHMS(leadertime));
			holder.dateTitleView.setVisibility(View.VISIBLE);//第一条，显示日期
			holder.divider.setVisibility(View.INVISIBLE);
		}else{
			ProjectRecordBean priorRecord=records.get(position-1);
			String previous=priorRecord.getLeadertime();
			// The two leadertime strings are compared through DateUtil.isSameDate. Same-day rows
			// use GONE for both views, so they take no space.
			if(DateUtil.isSameDate(leadertime, previous)){//同一天，不显示日期
				holder.dateTitleView.setVisibility(View.GONE);
				holder.divider.setVisibility(View.GONE);
			}else{//不是同一天，显示日期
				holder.dateTitleView.setText(DateUtil.formatDataNoHMS(leadertime));
				holder.dateTitleView.setVisibility(View.VISIBLE);
				holder.divider.setVisibility(View.INVISIBLE);
			}
		}
		// A null or empty audio_url hides the recording block. Otherwise audio_time is shown
		// followed by a double quote; for example, 12 shows as 12".
		if(TextUtils.isEmpty(currentRecord.getAudio_url())){
			holder.recordingLayout.setVisibility(View.GONE);
		}else{
			holder.recordingLayout.setVisibility(View.VISIBLE);
			holder.recordingSizeView.setText(currentRecord.getAudio_time()+"\"");
		}
		
		// The grid is refilled on every bind so a recycled row never keeps the previous record's
		// images.
		this.imageFiller.bindImages((FrameLayout)holder.picContainer, currentRecord.getImgPaths(), currentRecord.getImgZipPaths());
		convertView.invalidate();
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecordViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.project_record_item, null);
			holder = new RecordViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (RecordViewHolder) convertView.getTag();
		}
		bindView(position, convertView, holder);
		return convertView;
	}
	
	private class RecordViewHolder {
		private TextView nameView;
		private ImageView avatarView;
		private TextView contentView;
		private TextView dateView;
		private TextView dateTitleView;
		private TextView commentCountView;
		private View divider;
		private FrameLayout picContainer;
		private View recordingLayout;
		private TextView recordingSizeView;

		public RecordViewHolder(View view) {
			this.avatarView = (ImageView) view.findViewById(R.id.avatar_img);
			this.nameView = (TextView) view.findViewById(R.id.name_tv);
			this.contentView = (TextView) view.findViewById(R.id.content_tv);
			this.dateView = (TextView) view.findViewById(R.id.date_tv);
			this.commentCountView = (TextView) view.findViewById(R.id.comment_count_tv);
			// Hidden once when the row is built, and bindView never makes it visible, although it
			// still sets its text.
			commentCountView.setVisibility(View.GONE);
			this.picContainer = (FrameLayout) view.findViewById(R.id.pic_container);
			this.dateTitleView = (TextView) view.findViewById(R.id.date_title_tv);
			this.divider = view.findViewById(R.id.line1);
			this.recordingLayout = view.findViewById(R.id.recording_layout);
			this.recordingSizeView = (TextView) view.findViewById(R.id.recording_size);
		}
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}
}
