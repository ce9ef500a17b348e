/*
 * Shows a list of DeptmentInfoBean entries, one department name per row of deptment_item. getView
 * inflates a row and its DeptmentViewHolder only when there is no recycled view. Otherwise it
 * reads the holder back from the tag. Either way, bindView then writes the name of the bean at
 * that position into the holder's single text view.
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
import com.caldanor.wxgs.bean.car.DeptmentInfoBean;

import java.util.List;

public class DeptmentAdapter extends BaseAdapter {
	private Context context;

	/**
	 * Kept by reference from the constructor; the row count and each bound name come from this
	 * list at the time of the call.
	 */
	private List<DeptmentInfoBean> deptments = null;
	private LayoutInflater inflater;

	/**
	 * Gets the inflater once from the context, so getView does not look it up per row.
	 */
	public DeptmentAdapter(Context context, List<DeptmentInfoBean> result) {
		this.context = context;
		this.deptments = result;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public Object getItem(int arg0) {
		return deptments.get(arg0);
	}

	/**
	 * The id is the position itself, so ids change when the list is reordered.
	 */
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
	private void bindView(int position, View view, DeptmentViewHolder holder) {

		// -------获取当前item数据-------//
		DeptmentInfoBean item = deptments.get(position);
		//--------通过视图构造器绑定数据--------//
		holder.deptNameView.setText(item.getDept_name());
		
	}

	public int getCount() {
		return deptments.size();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// ----------视图创建构造器----------//
		DeptmentViewHolder holder = null;
		// -------判断缓存是否有数据,null没有缓存--------//
		if (convertView == null) {
			// Inflated with a null parent; the holder goes in the tag so that recycled rows can
			// skip the lookup.
			view = inflater.inflate(R.layout.deptment_item, null);
			holder = new DeptmentViewHolder(view);
			view.setTag(holder);
		} else {
			view = convertView;
			// Assumes every recycled view came from this adapter and so carries a
			// DeptmentViewHolder in its tag.
			holder = (DeptmentViewHolder) view.getTag();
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
	private class DeptmentViewHolder {
		private TextView deptNameView;
		public DeptmentViewHolder(View v) {
			// Found once per inflated row and then reused by every later bind of that row.
			this.deptNameView = (TextView) v.findViewById(R.id.deptment_name);
		}
	}

}
