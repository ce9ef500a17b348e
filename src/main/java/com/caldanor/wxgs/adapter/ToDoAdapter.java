/*
 * Fills a ListView with to-do rows. getView reuses recycled rows through a ViewHolder kept in the
 * view tag. bindView styles each row by its to-do type, then sets title, content, read marker and
 * time. The list is held by reference, so changes to the caller's list show up after
 * notifyDataSetChanged.
 */
package com.caldanor.wxgs.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldanor.wxgs.R;
import com.caldanor.wxgs.bean.ToDoBean;
import com.caldanor.wxgs.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.List;

public class ToDoAdapter extends BaseAdapter {
	private Activity activity;
	private LayoutInflater inflater;
	private List<ToDoBean> todos = null;
	SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	public ToDoAdapter(Activity activity, List<ToDoBean> todos) {
		this.activity = activity;
		this.todos = todos;
		this.inflater = (LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public Object getItem(int position) {
		return this.todos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return (long)position;
	}

	@SuppressLint({"NewApi"})
	private void bindView(int position, View view, ViewHolder holder) {
		ToDoBean bean = (ToDoBean)this.todos.get(position);
		String todoType = bean.getTodo_type();
		// Type codes are compared as strings with the constant first, so a null type matches no
		// branch instead of throwing. "8" and "4" set their own icon and badge; "6" and "5" reuse
		// the meeting icon and badge with their own labels.
		if("8".equals(todoType)) { //会议通知
			holder.typeImage.setImageResource(R.drawable.to_do_meeting_icon);
			holder.typeNameView.setText("会议");
			holder.typeNameView.setBackgroundResource(R.drawable.to_do_item_top_meeting);
		} else if("4".equals(todoType)) {
			holder.typeImage.setImageResource(R.drawable.to_do_order_icon);
			holder.typeNameView.setText("预约");
			holder.typeNameView.setBackgroundResource(R.drawable.to_do_item_top_order);
		} else if("8".equals(todoType)) {
			holder.typeImage.setImageResource(R.drawable.to_do_item_jifen_icon);
			holder.typeNameView.setText("抢积分");
			holder.typeNameView.setBackgroundResource(R.drawable.to_do_item_top_jifen);
		} else if("1".equals(todoType)) {
			// Types "1", "2" and "0" set the label and clear the icon and badge. An unlisted
			// type leaves the label as it was.
			holder.typeNameView.setText("备忘录");
			// Clearing the icon and badge matters on recycled views, which would otherwise keep
			// the previous row's meeting or order styling.
			holder.typeImage.setImageDrawable(null);
			holder.typeNameView.setBackgroundResource(0);
		} else if("2".equals(todoType)) {
			holder.typeNameView.setText("工作计划备忘录");
			holder.typeImage.setImageDrawable(null);
			holder.typeNameView.setBackgroundResource(0);
		} else if("0".equals(todoType)) {
			holder.typeNameView.setText("任务备忘录");
			holder.typeImage.setImageDrawable(null);
			holder.typeNameView.setBackgroundResource(0);
		} else if("6".equals(todoType)) {
			holder.typeNameView.setText("审批-新用户加入");
			holder.typeImage.setImageResource(R.drawable.to_do_meeting_icon);
			holder.typeNameView.setBackgroundResource(R.drawable.to_do_item_top_meeting);
		} else if ("5".equals(todoType)) {
			holder.typeNameView.setText("通知公告");
			holder.typeImage.setImageResource(R.drawable.to_do_meeting_icon);
			holder.typeNameView.setBackgroundResource(R.drawable.to_do_item_top_meeting);
		}

		holder.titleView.setText(bean.getTodo_title());
		holder.contentView.setText(bean.getTodo_content());
		// A flag of "0" hides the marker while keeping its layout space; any other value shows it.
		// getIs_read must not return null.
		if(bean.getIs_read().equals("0")) {
			holder.readFlag.setVisibility(View.INVISIBLE);
		} else {
			holder.readFlag.setVisibility(View.VISIBLE);
		}
		String time = Utils.formatTime(bean.getCreate_time());
		holder.timeView.setText(time);
	}

	@Override
	public int getCount() {
		return this.todos.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object holder;
		if(convertView == null) {
			// Inflating with a null parent means the inflater does not apply the layout parameters
			// declared on the XML root.
			convertView = this.inflater.inflate(com.caldanor.wxgs.R.layout.to_do_list_item, (ViewGroup)null);
			ViewHolder newHolder = new ToDoAdapter.ViewHolder(convertView);
			holder = newHolder;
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
