/*
 * Adapter that shows RecordCommentBean comments, one comment_list_item row per position, with the
 * name, time, text and an avatar passed to the hosting BaseActivity's image loader.
 */
package com.caldanor.wxgs.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.BaseActivity;
import com.caldanor.wxgs.bean.event.RecordCommentBean;
import com.caldanor.wxgs.config.ApiConfig;

import java.util.ArrayList;

public class CommentListAdapter extends BaseAdapter {

	private BaseActivity context;// 上下问对象
	private ArrayList<RecordCommentBean> comments;// 评论内容
	private RecordCommentBean currentComment;
	private Bitmap defaultAvatar = null;// 默认头像

	private BaseActivity activity = null;
	private com.android.bitmapfun.m imageLoader;

	/**
	 * 功能描述：评论列表的adapter
	 */
	public CommentListAdapter(BaseActivity activity,
			ArrayList<RecordCommentBean> comments) {
		this.comments = comments;
		this.context = activity;
		// The fallback avatar is decoded once and reused for every row; the loader is read from
		// the activity here, so one assigned later is not picked up.
		defaultAvatar = BitmapFactory.decodeResource(this.context
				.getResources(), R.drawable.default_avatar);
		imageLoader = context.getImageLoader();
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder = null;
		// 每次都重新创建条目视图，不复用convertView
		if (true) {
			// The else branch never runs, so each row gets a fresh holder and the tag set below is
			// never read back.
			holder = new CommentViewHolder();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.comment_list_item, null);
			holder.reviewerNameView = (TextView) convertView
					.findViewById(R.id.reviewer_name);// 发表人的名字
			holder.reviewerHeaderView = (ImageView) convertView
					.findViewById(R.id.reviewer_header);// 发表人的头像
			holder.reviewTimeView = (TextView) convertView
					.findViewById(R.id.review_time);// 发表的时间
			holder.commentContentView = (TextView) convertView
					.findViewById(R.id.comment_content);// 发表的内容

			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}
		try {
			currentComment = comments.get(position);
			// The URL is serverImageUrl followed by the member's head path; String.valueOf turns a
			// null base into the text "null".
			imageLoader.a(new StringBuilder(String.valueOf(ApiConfig.ServerConfig.serverImageUrl)).append(currentComment.getMember_head_url()).toString(), holder.reviewerHeaderView, defaultAvatar);
			holder.reviewerNameView.setText(currentComment.getMember_name());
			// The last two characters of create_time are dropped, so "abcdefgh" shows as "abcdef";
			// a null time, or one shorter than two characters, throws.
			holder.reviewTimeView.setText(currentComment.getCreate_time()
					.substring(0,
							currentComment.getCreate_time().length() - 2));
			holder.commentContentView.setText(currentComment.getContent());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	final static class CommentViewHolder {

		TextView reviewerNameView;// 发表人的名字
		ImageView reviewerHeaderView;// 发表人的头像
		TextView reviewTimeView;// 发表的时间
		TextView commentContentView;// 发表的内容
	}

}
