/*
 * Shows sign-in records as a list. Each row gives place, time and a label chosen by position and
 * type, and tapping a row runs a SignInClickListener for that record. Rows are recycled through a
 * ViewHolder in the view tag. The constructor also keeps a separate copy of the initial records.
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
import android.widget.TextView;

import com.android.bitmapfun.m;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.BaseActivity;
import com.caldanor.wxgs.bean.signIn.SignInfoBean;
import com.caldanor.wxgs.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SignInAdapter extends BaseAdapter {
	Activity activity;
	private LayoutInflater inflater;
	private List<SignInfoBean> signIns = null;
	/**
	 * Filled once in the constructor; later changes to signIns do not reach it.
	 */
	private List<SignInfoBean> signInsCopy = new ArrayList<SignInfoBean>();
	private Bitmap defaultAvatar = null;
	SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	private m imageFetcher;
	public SignInAdapter(BaseActivity activity, ArrayList<SignInfoBean> signIns) {
		this.activity = activity;
		this.signIns = signIns;
		this.signInsCopy.addAll(signIns);
		this.inflater = (LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.imageFetcher = activity.getImageLoader();
		this.defaultAvatar = BitmapFactory.decodeResource(activity.getResources(), R.drawable.default_avatar);
	}

	@Override
	public Object getItem(int position) {
		return this.signIns.get(position);
	}

	@Override
	public long getItemId(int position) {
		return (long)position;
	}

	@SuppressLint({"NewApi"})
	private void bindView(int position, View view, ViewHolder holder) {
		SignInfoBean bean = (SignInfoBean)this.signIns.get(position);
		holder.addressView.setText(bean.getPlace_name());
		// The creation time is parsed with the full date-time pattern and reformatted by DateUtils
		// for display.
		Date date = DateUtils.StringToDate(bean.getCreate_time(), "yyyy-MM-dd HH:mm:ss");
		holder.timeView.setText(DateUtils.getTimestampString(date));
		int type = bean.getType();
		String label = "";
		// the first entry is the sign-in, later ones are sign-outs
		if(position == 0) {
			// For the first row, type 1 is 签到 and type 2 is 迟到; later rows map 1 to 签退 and 2 to
			// 早退. Any other type leaves an empty label, e.g. type 3 at position 0 shows nothing.
			switch(type) {
			case 1:
				label = "签到";
				break;
			case 2:
				label = "迟到";
				break;
			}
		} else {
			switch(type) {
			case 1:
				label = "签退";
				break;
			case 2:
				label = "早退";
				break;
			}
		}

		holder.contentView.setText(label);
		// A fresh listener is set on every bind, replacing the one a recycled view carried, so a
		// tap always refers to the bean now shown.
		view.setOnClickListener(new SignInClickListener(this, bean));
	}

	@Override
	public int getCount() {
		return this.signIns.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object holder;
		if(convertView == null) {
			convertView = this.inflater.inflate(R.layout.signin_item, (ViewGroup)null);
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
		public TextView contentView;
		public TextView addressView;
		public TextView timeView;

		public ViewHolder(View view) {
			this.addressView = (TextView)view.findViewById(R.id.addres_tv);
			this.contentView = (TextView)view.findViewById(R.id.content_tv);
			this.timeView = (TextView)view.findViewById(R.id.time_tv);
		}
	}
}
