/*
 * Adapter that lists chosen DeptOrMemberBean entries, inflating one selected_layout row per
 * position and showing each entry's name.
 */
package com.caldanor.wxgs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldanor.wxgs.R;
import com.caldanor.wxgs.bean.DeptOrMemberBean;

import java.util.List;

/**
 * 功能描述：已选人员adapter
 */
public class SelectedListAdapter extends BaseAdapter {

	private Context context;// 上下问对象
	private List<DeptOrMemberBean> items;// 已选人员
	private DeptOrMemberBean current;
	private String type = "1";

	public SelectedListAdapter(Context context,
			List<DeptOrMemberBean> items) {
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SelectedViewHolder holder = null;
		// 每次都重新创建条目视图，不复用convertView
		if (true) {
			// The else branch never runs, so the tag set below is never read back.
			holder = new SelectedViewHolder();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.selected_layout, null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.selected_name);// 已选人员的名字
			convertView.setTag(holder);
		} else {
			holder = (SelectedViewHolder) convertView.getTag();
		}
		// current is a field overwritten on each call.
		current = items.get(position);
		// "".equals is false for null, so the null check after it still guards toString; an empty
		// or null name leaves the layout's own text in the new row.
		if (!"".equals(current.getName()) && current.getName() != null)
			holder.nameView.setText(current.getName().toString());
		return convertView;
	}

	final static class SelectedViewHolder {

		TextView nameView;// 已选人员的名字
	}

}
