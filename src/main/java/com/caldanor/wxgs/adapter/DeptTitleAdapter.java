/*
 * Lists DeptBean entries in the same dept_title_layout rows used by DeptInfoAdapter, showing each
 * name and a sub-department icon. Here the icon follows the bean's boolean isHasSub instead of a
 * string flag. Every getView call inflates a new row and tags it with a new holder. The row's text
 * is set only when the bean's name is present.
 */
package com.caldanor.wxgs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldanor.wxgs.R;
import com.caldanor.wxgs.bean.DeptInfoBean.DeptBean;

import java.util.List;

public class DeptTitleAdapter extends BaseAdapter {

	private List<DeptBean> deptList = null;
	/**
	 * Not read by any code in this adapter; the icon decision below uses isHasSub instead.
	 */
	private String defaultFlag = "1";
	private Context context;
	/**
	 * Replaced by each getView call, so it always refers to the most recently bound row.
	 */
	private DeptBean selectedDept;
	public DeptTitleAdapter(Context context,
			List<DeptBean> deptList) {
		this.deptList = deptList;
		this.context = context;
	}

	public int getCount() {
		return deptList.size();
	}

	public Object getItem(int position) {
		return deptList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	static final class DeptTitleViewHolder {
		TextView nameView;
		ImageView subDeptIcon;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		DeptTitleViewHolder holder = null;
		// always inflates a new row; recycled views are not reused
		if (true) {
			holder = new DeptTitleViewHolder();
			// Since a row is never recycled, each call pays for a full inflate and two view
			// lookups.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.dept_title_layout, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.subDeptIcon = (ImageView) convertView
					.findViewById(R.id.sub_dept);
			convertView.setTag(holder);
		} else {
			holder = (DeptTitleViewHolder) convertView.getTag();
		}
		   selectedDept = deptList.get(position);
		   // A true value shows the arrow icon and false removes it from the layout (GONE), so the
		   // name can take the space.
		   if(selectedDept.isHasSub()){
			   holder.subDeptIcon.setVisibility(View.VISIBLE);
		   }else{
			   holder.subDeptIcon.setVisibility(View.GONE);
		   }
		// Checking against "" first avoids an exception on a null name; an empty or null name
		// leaves the new row's default text in place.
		if (!"".equals(selectedDept.getName()) && selectedDept.getName() != null) {
			holder.nameView
					.setText(selectedDept.getName().toString());
		}
		return convertView;
	}

}
