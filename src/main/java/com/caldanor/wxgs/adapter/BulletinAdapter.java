/*
 * Feeds a ListView with bulletin rows. getView inflates bulletin_list_item only when no recycled
 * view is offered and keeps the found child views in a ViewHolder stored as the view's tag.
 * bindView then fills that holder from the bulletin at the given position. The list is held by
 * reference, so count and items follow the caller's list.
 */
package com.caldanor.wxgs.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldanor.wxgs.R;
import com.caldanor.wxgs.bean.BulletinInfoBean;
import com.caldanor.wxgs.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class BulletinAdapter extends BaseAdapter {
	private Activity activity;
	private LayoutInflater inflater;
	private List<BulletinInfoBean> bulletins = null;
	SimpleDateFormat fullTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	SimpleDateFormat shortTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	public BulletinAdapter(Activity activity, ArrayList<BulletinInfoBean> bulletins) {
		this.activity = activity;
		this.bulletins = bulletins;
		this.inflater = (LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public Object getItem(int position) {
		return this.bulletins.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they change when items are inserted or removed.
		return (long)position;
	}

	@SuppressLint({"NewApi"})
	private void bindView(int position, View view, ViewHolder holder) {
		BulletinInfoBean bean = (BulletinInfoBean)this.bulletins.get(position);
		// Every bulletin row shows the same type label, icon and badge.
		String typeName = "定向通知";

		holder.typeNameView.setText(typeName);
		holder.typeImage.setImageResource(R.drawable.to_do_meeting_icon);
		holder.typeNameView.setBackgroundResource(R.drawable.to_do_item_top_meeting);

		holder.titleView.setText(bean.getBulletin_title());
		try {
			// Concatenating with "" turns a null body into the text "null" instead of failing. Any
			// exception from parsing or setting the HTML is logged, and the row keeps binding.
			holder.contentView.setText(Html.fromHtml("" + bean.getBulletin_content()));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A flag of "0" hides the marker while keeping its space; any other value shows it.
		// getIsRead must not return null.
		if(bean.getIsRead().equals("0")) {
			holder.readFlag.setVisibility(View.INVISIBLE);
		} else {
			holder.readFlag.setVisibility(View.VISIBLE);
		}
		String time = Utils.formatTime(bean.getCreate_time());
		holder.timeView.setText(time);
	}

	@Override
	public int getCount() {
		return this.bulletins.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object holder;
		if(convertView == null) {
			convertView = this.inflater.inflate(com.caldanor.wxgs.R.layout.bulletin_list_item, (ViewGroup)null);
			ViewHolder newHolder = new BulletinAdapter.ViewHolder(convertView);
			holder = newHolder;
			// The tag lets a recycled view skip the findViewById lookups on later binds.
			convertView.setTag(newHolder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}

		this.bindView(position, convertView, (ViewHolder)holder);
		return convertView;
	}

	private class ViewHolder {
		private TextView typeNameView;
		private ImageView typeImage;
		private TextView contentView;
		private TextView titleView;
		private TextView timeView;
		private View readFlag;

		public ViewHolder(View view) {
			this.titleView = (TextView)view.findViewById(R.id.title);
			this.contentView = (TextView)view.findViewById(R.id.content);
			this.timeView = (TextView)view.findViewById(R.id.time_tv);
			this.typeImage = (ImageView)view.findViewById(R.id.type_img);
			this.typeNameView = (TextView)view.findViewById(R.id.type_name);
			this.readFlag = view.findViewById(R.id.is_read);
		}
	}
}
