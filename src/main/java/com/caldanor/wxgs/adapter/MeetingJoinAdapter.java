/*
 * Lists meeting participants with name, read status and head image. getView reuses recycled rows
 * through a ViewHolder kept in the view tag, and bindView fills it from the bean at that position.
 * The head URL, the row's ImageView and one default bitmap are handed to the object from the
 * activity's getImageLoader. The bitmap is decoded once in the constructor and shared by all rows.
 */
package com.caldanor.wxgs.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.bitmapfun.m;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.BaseActivity;
import com.caldanor.wxgs.bean.BulletinYueBean;
import com.caldanor.wxgs.config.ApiConfig;

import java.util.List;

public class MeetingJoinAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Activity activity;
	private List<BulletinYueBean> items = null;
	m imageFetcher;
	Bitmap defaultHead = null;
	/**
	 * The activity must be a BaseActivity because the image fetcher comes from it.
	 */
	public MeetingJoinAdapter(BaseActivity activity, List<BulletinYueBean> items) {
		this.activity = activity;
		this.items = items;
		this.inflater = (LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		defaultHead = BitmapFactory.decodeResource(activity.getResources(), R.drawable.default_avatar);
		imageFetcher = activity.getImageLoader();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return (long)position;
	}

	@SuppressLint({"NewApi"})
	private void bindView(int position, View view, ViewHolder holder) {
		BulletinYueBean bean = (BulletinYueBean)this.items.get(position);
		holder.nameView.setText(bean.getName());
		String status = "";
		String flag = bean.getFlag();
		// Only "0" and "1" are mapped: "0" shows 未阅 in red and "1" shows 已阅 in black. Any other
		// flag clears the text but keeps the color left by whatever row this view showed before.
		if("0".equals(flag)) {
			status = "未阅";
			holder.statusView.setTextColor(activity.getResources().getColor(R.color.red));
		} else if("1".equals(flag)) {
			status = "已阅";
			holder.statusView.setTextColor(activity.getResources().getColor(R.color.black));
		}

		holder.statusView.setText(status);
		String headUrl = bean.getHead_url();
		// The head path is appended to the server URL as is, with no separator added or removed.
		imageFetcher.a(ApiConfig.ServerConfig.serverUrl + headUrl, holder.headImage, defaultHead);
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object holder;
		if(convertView == null) {
			convertView = this.inflater.inflate(R.layout.meeting_join_item, (ViewGroup)null);
			ViewHolder newHolder = new ViewHolder(convertView);
			holder = newHolder;
			convertView.setTag(newHolder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}

		this.bindView(position, convertView, (ViewHolder)holder);
		return convertView;
	}

	private class ViewHolder {
		public ImageView headImage;
		public TextView nameView;
		public TextView statusView;

		public ViewHolder(View view) {
			this.headImage = (ImageView)view.findViewById(R.id.head_image);
			this.nameView = (TextView)view.findViewById(R.id.name_tv);
			this.statusView = (TextView)view.findViewById(R.id.join_statu_tv);
		}
	}
}
