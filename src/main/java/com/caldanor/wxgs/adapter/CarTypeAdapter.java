/*
 * Shows a list of plain strings, one per row of car_type_item, with each string set unchanged into
 * a single text view. getView reuses a recycled row when the list supplies one and reads its
 * CarTypeViewHolder back from the tag. It then calls bindView, which looks up the string at that
 * position.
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

import java.text.SimpleDateFormat;
import java.util.List;

public class CarTypeAdapter extends BaseAdapter {
	private Context context;

	/**
	 * The caller's list, used directly by reference; getCount and getItem read it on every call,
	 * so changes show only after the list is told to refresh.
	 */
	private List<String> types = null;
	private LayoutInflater inflater;
	SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd");
	SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm");

	public CarTypeAdapter(Context context, List<String> result) {
		this.context = context;
		this.types = result;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public Object getItem(int arg0) {
		// Returns the String itself, and the item id is simply the position.
		return types.get(arg0);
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
	private void bindView(int position, View view, CarTypeViewHolder holder) {

		// -------获取当前item数据-------//
		String item = types.get(position);
		// --------通过视图构造器绑定数据--------//
		holder.typeNameView.setText(item);

	}

	public int getCount() {
		return types.size();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// ----------视图创建构造器----------//
		CarTypeViewHolder holder = null;
		// -------判断缓存是否有数据,null没有缓存--------//
		if (convertView == null) {
			// Inflated without a parent, and the holder is stored in the tag so the else branch
			// can get it back without findViewById.
			view = inflater.inflate(R.layout.car_type_item, null);
			holder = new CarTypeViewHolder(view);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (CarTypeViewHolder) view.getTag();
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
	private class CarTypeViewHolder {

		private TextView typeNameView;

		public CarTypeViewHolder(View v) {
			// The only view bound per row; bindView writes the list string into it.
			this.typeNameView = (TextView) v.findViewById(R.id.car_type_tv);
		}
	}

}
