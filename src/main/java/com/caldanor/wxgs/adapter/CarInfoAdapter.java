/*
 * Shows a list of car records as rows of the driver_item layout, with three text fields per row:
 * department name, type name and plate number. getView inflates a row only when the list passes no
 * recycled view, and it keeps a CarInfoViewHolder in the row's tag so that reused rows skip the
 * view lookups. bindView then fills that holder from the bean at the same position.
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
import com.caldanor.wxgs.bean.car.CarInfoBean;

import java.util.List;

public class CarInfoAdapter extends BaseAdapter {
	private Context context;

	/**
	 * Holds the caller's list by reference, so getCount, getItem and bindView all read the same
	 * list the caller may change later.
	 */
	private List<CarInfoBean> beans = null;
	private LayoutInflater inflater;

	public CarInfoAdapter(Context context, List<CarInfoBean> result) {
		this.context = context;
		this.beans = result;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public Object getItem(int arg0) {
		return beans.get(arg0);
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
	private void bindView(int position, View view, CarInfoViewHolder holder) {

		// -------获取当前item数据-------//
		CarInfoBean item = beans.get(position);
		//--------通过视图构造器绑定数据--------//
		holder.deptNameView.setText(item.getDept_name());
		// The row layout is shared with the driver list, so the view named for the driver's name
		// shows the type name, and the view named for the phone shows the plate number.
		holder.driverNameView.setText(item.getType_name());
		holder.driverTelView.setText(item.getPlate_number());
		
	}

	public int getCount() {
		return beans.size();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// ----------视图创建构造器----------//
		CarInfoViewHolder holder = null;
		// -------判断缓存是否有数据,null没有缓存--------//
		if (convertView == null) {
			// Inflated with no parent, so the list attaches the row itself; the holder is put in
			// the tag so the else branch can read it back.
			view = inflater.inflate(R.layout.driver_item, null);
			holder = new CarInfoViewHolder(view);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (CarInfoViewHolder) view.getTag();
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
	private class CarInfoViewHolder {
		private TextView deptNameView;
		public TextView driverNameView;
		public TextView driverTelView;
		/**
		 * Looks up the three text views once per inflated row; later binds only call setText on
		 * them.
		 */
		public CarInfoViewHolder(View v) {
			this.deptNameView = (TextView) v.findViewById(R.id.dept_name);
			this.driverNameView = (TextView) v.findViewById(R.id.driver_name);
			this.driverTelView = (TextView) v.findViewById(R.id.driver_tel);
			
		}
	}

}
