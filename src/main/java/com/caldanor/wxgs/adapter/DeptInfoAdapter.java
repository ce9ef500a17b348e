/*
 * Lists DeptInfoBean departments in rows of dept_title_layout, each with a name and an icon that
 * shows when the department has sub-departments. getView inflates and tags a fresh row on every
 * call and never reuses recycled views. It then shows the icon when the bean's isparent value
 * equals "1", and sets the name only when it is non-empty.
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
import com.caldanor.wxgs.bean.DeptInfoBean.DeptInfoBean;

import java.util.List;

public class DeptInfoAdapter extends BaseAdapter {

	private List<DeptInfoBean> deptList = null;
	/**
	 * The isparent value that marks a department with children; the call is written flag-first, so
	 * a null isparent simply hides the icon.
	 */
	private String parentFlag = "1";
	private Context context;
	/**
	 * Overwritten on every getView call, so it holds the last row bound, not a row the user chose.
	 */
	private DeptInfoBean selectedDept;
	public DeptInfoAdapter(Context context,
			List<DeptInfoBean> deptList) {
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

	static final class DeptInfoViewHolder {
		TextView nameView;
		ImageView subDeptIcon;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		DeptInfoViewHolder holder = null;
		// always inflates a new row; recycled views are not reused
		if (true) {
			holder = new DeptInfoViewHolder();
			// The inflater comes from the context on each call, since this adapter keeps none of
			// its own.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.dept_title_layout, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.subDeptIcon = (ImageView) convertView
					.findViewById(R.id.sub_dept);
			convertView.setTag(holder);
		} else {
			holder = (DeptInfoViewHolder) convertView.getTag();
		}
		   selectedDept = deptList.get(position);
		   if(parentFlag.equals(selectedDept.getIsparent())){
			   holder.subDeptIcon.setVisibility(View.VISIBLE);
		   }else{
			   holder.subDeptIcon.setVisibility(View.GONE);
		   }
		// "".equals(null) is false, so a null name reaches the null check without failing; the
		// name is set only when it is non-empty and non-null. Otherwise the freshly inflated view
		// keeps the layout's own text.
		if (!"".equals(selectedDept.getDept_name()) && selectedDept.getDept_name() != null) {
			holder.nameView
					.setText(selectedDept.getDept_name().toString());
		}
		return convertView;
	}

}
