/*
 * Lists DriverBean entries in rows of driver_item, each showing the department name, the driver's
 * name and a mobile number. getView reuses a recycled row when one is given, reading its
 * DriverViewHolder from the tag, and inflates a new row and holder otherwise. bindView then copies
 * the three bean fields at that position into the holder's text views. CarInfoAdapter uses the
 * same layout for car rows.
 */
package com.caldanor.wxgs.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldanor.wxgs.R;
import com.caldanor.wxgs.bean.car.DriverBean;

import java.util.List;

public class DriverAdapter extends BaseAdapter {
	private Context context;

	/**
	 * The list passed in by the caller, read directly by getCount, getItem and bindView.
	 */
	private List<DriverBean> drivers = null;
	private LayoutInflater inflater;

	public DriverAdapter(Context context, List<DriverBean> result) {
		this.context = context;
		this.drivers = result;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public Object getItem(int arg0) {
		return drivers.get(arg0);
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
	private void bindView(int position, View view, DriverViewHolder holder) {

		// -------获取当前item数据-------//
		DriverBean item = drivers.get(position);
		//--------通过视图构造器绑定数据--------//
		holder.deptNameView.setText(item.getDept_name());
		// All three setText calls run on every bind, so a recycled row shows nothing left over
		// from the row it held before.
		holder.driverNameView.setText(item.getDriver_name());
		holder.mobileView.setText(item.getMobile());
		
	}

	public int getCount() {
		return drivers.size();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// ----------视图创建构造器----------//
		DriverViewHolder holder = null;
		// -------判断缓存是否有数据,null没有缓存--------//
		if (convertView == null) {
			// The layout is created without a parent; tagging it with the holder lets the else
			// branch reuse the three view lookups.
			view = inflater.inflate(R.layout.driver_item, null);
			holder = new DriverViewHolder(view);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (DriverViewHolder) view.getTag();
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
	private class DriverViewHolder {
		private TextView deptNameView;
		public TextView driverNameView;
		public TextView mobileView;
		/**
		 * The view with the id driver_tel is the one that shows the mobile number.
		 */
		public DriverViewHolder(View v) {
			this.deptNameView = (TextView) v.findViewById(R.id.dept_name);
			this.driverNameView = (TextView) v.findViewById(R.id.driver_name);
			// The same three ids are looked up by CarInfoAdapter, which puts different bean fields
			// into them.
			this.mobileView = (TextView) v.findViewById(R.id.driver_tel);
			
		}
	}

}
