/*
 * Fills each row of a car request list from a CarOrderInfoBean: the applicant's name and avatar,
 * the destination, three times and a status label. getView reuses recycled rows through a holder
 * kept in the tag, then calls bindView. bindView parses the bean's time strings with one shared
 * formatter, loads the avatar with the image loader built in the constructor, and turns the
 * numeric status code into a label and a color. The default avatar bitmap is decoded once and
 * shared by all rows.
 */
package com.caldanor.wxgs.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.bitmapfun.m;
import com.caldanor.wxgs.DingDingApplication;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.bean.CarOrderInfoBean;
import com.caldanor.wxgs.config.ApiConfig;
import com.caldanor.wxgs.utils.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CarOrderAdapter extends BaseAdapter {
	private Context context;

	private List<CarOrderInfoBean> orders = null;
	private LayoutInflater inflater;
	private m imageLoader;
	private Bitmap defaultAvatar = null;
	/**
	 * Time strings from the bean must match this full-seconds pattern for the parse to succeed;
	 * one instance serves every row.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	public CarOrderAdapter(Context context, List<CarOrderInfoBean> result) {
		this.context = context;
		this.orders = result;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		imageLoader = new m(context);
		// Decoded once here and passed to every avatar load, so no row decodes the resource again.
		defaultAvatar = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.default_avatar);
	}

	public Object getItem(int arg0) {
		return orders.get(arg0);
	}

	public long getItemId(int arg0) {
		return arg0;
	}

	/**
	 * 绑定视图
	 * 
	 * @param position
	 * @param view
	 * @param holder
	 */
	@SuppressLint("NewApi")
	private void bindView(int position, View view, CarOrderViewHolder holder) {

		// -------获取当前item数据-------//
		CarOrderInfoBean item = orders.get(position);
		// --------通过视图构造器绑定数据--------//

		String startTimeStr = item.getCar_start_time();
		String endTimeStr = item.getCar_end_time();
		String createTimeStr = item.getApply_create_time();
		Date startTime;
		// If any of the three strings fails to parse, the exception skips all three setText calls
		// below, so the time views keep whatever text a recycled row last held.
		try {
			startTime = dateFormat.parse(startTimeStr);
			Date endTime = dateFormat.parse(endTimeStr);
			Date createTime = dateFormat.parse(createTimeStr);
			// Each view is shown in "yyyy-MM-dd HH:mm" form, which drops the seconds. Each setText
			// sits under the null check of a different date: createTimeView under startTime,
			// startTimeView under endTime, and endTimeView under createTime.
			if (startTime != null) {
				holder.createTimeView.setText(DateUtil.getDateString(
						createTime, "yyyy-MM-dd HH:mm"));
			}
			if (endTime != null) {
				holder.startTimeView.setText(DateUtil.getDateString(startTime, "yyyy-MM-dd HH:mm"));
			}
			if (createTime != null) {

				holder.endTimeView.setText(DateUtil.getDateString(endTime, "yyyy-MM-dd HH:mm"));

			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		
		holder.applyerNameView.setText(item.getApply_user_name());
		holder.destinationView.setText(item.getDestination());
		// The raw status code is written first. The chain below replaces it with a label for codes
		// "1" to "8". Any other code stays on screen as is, with the text color the row last had.
		holder.statusView.setText(item.getStatus());

		String avatar = DingDingApplication.getDeptHeadUrl(item
				.getApply_user_id());
		// An empty avatar path, or the literal text "null", becomes an empty string, so the URL
		// built below is the image base URL alone.
		if (TextUtils.isEmpty(avatar) || avatar.equals("null")) {
			avatar = "";
		}
		// Receives the full URL, the row's avatar view and the shared default bitmap.
		imageLoader.a(ApiConfig.ServerConfig.imageBaseUrl + avatar,
				holder.avatarView, defaultAvatar);
		// Codes that are still waiting or done (1, 2, 4, 6, 8) are colored green, and the
		// rejection codes (3, 5, 7) are colored gray. For example, "3" shows the label for a
		// department rejection in gray.
		if(item.getStatus().equals("1")){
			holder.statusView.setText("待部门审核");
			holder.statusView.setTextColor(context.getResources().getColor(
					R.color.green));
		}else if(item.getStatus().equals("2")){
			holder.statusView.setText("待分管领导审核");
			holder.statusView.setTextColor(context.getResources().getColor(
					R.color.green));
		}else if(item.getStatus().equals("3")){
			holder.statusView.setText("部门审核驳回");
			holder.statusView.setTextColor(context.getResources().getColor(
					R.color.gray_text));
		}else if(item.getStatus().equals("4")){
			holder.statusView.setText("待最终审核");
			holder.statusView.setTextColor(context.getResources().getColor(
					R.color.green));
		}else if(item.getStatus().equals("5")){
			holder.statusView.setText("分管局长驳回");
			holder.statusView.setTextColor(context.getResources().getColor(
					R.color.gray_text));
		}else if(item.getStatus().equals("6")){
			holder.statusView.setText("等待派车");
			holder.statusView.setTextColor(context.getResources().getColor(
					R.color.green));
		}else if(item.getStatus().equals("7")){
			holder.statusView.setText("最终审核驳回");
			holder.statusView.setTextColor(context.getResources().getColor(
					R.color.gray_text));
		}else if(item.getStatus().equals("8")){
			holder.statusView.setText("已派车");
			holder.statusView.setTextColor(context.getResources().getColor(
					R.color.green));
		}

	}

	public int getCount() {
		return orders.size();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// ----------视图创建构造器----------//
		CarOrderViewHolder holder = null;
		// -------判断缓存是否有数据,null没有缓存--------//
		if (convertView == null) {
			// Only a fresh row is inflated; a recycled row keeps its holder in the tag, and
			// bindView overwrites its fields.
			view = inflater.inflate(R.layout.car_manager_item, null);
			holder = new CarOrderViewHolder(view);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (CarOrderViewHolder) view.getTag();
		}
		// -------调用生成视图方法-------//
		bindView(position, view, holder);

		return view;
	}

	/**
	 * 视图构造器
	 * 
	 * 
	 */
	private class CarOrderViewHolder {
		private ImageView avatarView;
		// -------预订单item----------//
		private TextView applyerNameView;
		public TextView startTimeView;
		public TextView endTimeView;
		public TextView destinationView;
		public TextView createTimeView;
		public TextView statusView;
		/**
		 * Finds all seven views once per inflated row, so that binding a recycled row needs no
		 * findViewById calls.
		 */
		public CarOrderViewHolder(View v) {
			this.avatarView = (ImageView) v.findViewById(R.id.order_avatar_img);
			this.applyerNameView = (TextView) v.findViewById(R.id.applyer_name);
			this.startTimeView = (TextView) v.findViewById(R.id.start_time_tv);
			this.endTimeView = (TextView) v.findViewById(R.id.end_time_tv);
			this.destinationView = (TextView) v
					.findViewById(R.id.destination_tv);
			this.createTimeView = (TextView) v
					.findViewById(R.id.order_creat_time);
			this.statusView = (TextView) v.findViewById(R.id.order_status_tv);
		}
	}

}
