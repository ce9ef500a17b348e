/*
 * Shows project titles with a date and a time split from create_time, and filters rows by title
 * substring. Two lists are kept. projects is the caller's list, which the views read and which the
 * filter overwrites in place. allProjects is a snapshot of the full set. The filter searches the
 * allProjects object itself, so snapshot refreshes are visible to it, and the filtering flag stops
 * a refresh from copying a filtered subset over the snapshot.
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
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.BaseActivity;
import com.caldanor.wxgs.bean.event.ProjectInfoBean;
import com.caldanor.wxgs.utils.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ProjectAdapter extends BaseAdapter implements Filterable{

	private Activity activity;
	private List<ProjectInfoBean> projects = null;
	/**
	 * Filled from projects at construction and refreshed in notifyDataSetChanged. It is cleared
	 * and refilled in place, never replaced, because the filter keeps a reference to this same
	 * list.
	 */
	private List<ProjectInfoBean> allProjects = new ArrayList<ProjectInfoBean>();
	private LayoutInflater inflater;
	private com.android.bitmapfun.m imageFetcher;
	private Bitmap defaultAvatar = null;
	SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	private ProjectFilter filter;
	private boolean filtering;

	public ProjectAdapter(BaseActivity activity, List<ProjectInfoBean> projects) {
		this.activity = activity;
		this.projects = projects;
		this.allProjects.addAll(projects);
		inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageFetcher = activity.getImageLoader();
		defaultAvatar = BitmapFactory.decodeResource(activity.getResources(), R.drawable.default_avatar);
	}

	@Override
	public Object getItem(int position) {
		return projects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	private void bindView(int position, View convertView, ProjectViewHolder holder) {
		ProjectInfoBean currentRecord = projects.get(position);
		// The content view is hidden on every bind, so only title, date and time show.
		holder.contentView.setVisibility(View.GONE);
		
		holder.nameView.setText(currentRecord.getTitle());
		// create_time is parsed with the full pattern, then formatted twice: "MM-dd" goes to the
		// date view and "HH:mm" to the time view.
		Date actiondate=DateUtil.getDate(currentRecord.getCreate_time(), "yyyy-MM-dd HH:mm:ss");
		String date=DateUtil.getDateString(actiondate, "MM-dd");
		String time=DateUtil.getDateString(actiondate, "HH:mm");
		holder.timeView.setText(time);
		holder.dateView.setText(date);
	}

	@Override
	public int getCount() {
		return this.projects.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProjectViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.project_item, null);
			holder = new ProjectViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ProjectViewHolder) convertView.getTag();
		}
		bindView(position, convertView, holder);
		return convertView;
	}

	/**
	 * 返回过滤器
	 */
	@Override
	public Filter getFilter() {
		// Created once, on first request, and bound to the allProjects reference.
		if(this.filter == null){
			this.filter = new ProjectFilter(this.allProjects);
		}
		return this.filter;
	}
	
	/**
	 * 列表数据发生变化
	 * 若当前不处于过滤状态，则更新完全列表
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		
		super.notifyDataSetChanged();
		// Outside a filter publish, a change means the caller altered projects, so the snapshot is
		// rebuilt from it. During a publish, projects holds only matches and must not overwrite
		// the full set.
		if(!this.filtering){
			this.allProjects.clear();
			this.allProjects.addAll(this.projects);
		}
	}

	/**
	 * 用于过滤和显示结果的渲染
	 */
	private class ProjectFilter extends Filter{
		List<ProjectInfoBean> filterSource = null;
		
		public ProjectFilter(List<ProjectInfoBean> filterSource){
			this.filterSource = filterSource;
		}

		@Override
		protected synchronized FilterResults performFiltering(CharSequence key) {
			FilterResults result = new FilterResults();
			if(null == this.filterSource){
				this.filterSource = new ArrayList<ProjectInfoBean>();
			}
			// A null or empty key returns the whole snapshot, which restores the full list.
			if(null == key || 0 == key.length()){
				result.values = allProjects;
				result.count = allProjects.size();
			}else{
				String matchValue = key.toString();
				int recordCount = this.filterSource.size();
				ArrayList<ProjectInfoBean> newSourceList = new ArrayList<ProjectInfoBean>();
				ProjectInfoBean record = null;
				for(int i=0; i<recordCount; i++){
					record = this.filterSource.get(i);
					String title=record.getTitle();
						// A case-sensitive substring test. Key "ab" matches title "xabc" but not
						// "XAB".
						if(title.indexOf(matchValue)>=0){
							newSourceList.add(record);
						}
				}
				result.values = newSourceList;
				result.count = newSourceList.size();
			}
			
			return result;
		}

		@Override
		protected synchronized void publishResults(CharSequence regex, FilterResults results) {
			// projects is the caller's own list, so clearing and refilling it changes that list
			// too.
			projects.clear();
			projects.addAll((List<ProjectInfoBean>)results.values);
			// With matches, the flag is raised around notifyDataSetChanged so the snapshot is
			// kept. With zero matches, projects is left empty and the list is invalidated, while
			// allProjects stays intact.
			if (results.count > 0) {
				filtering = true;
				notifyDataSetChanged();
				filtering = false;
			} else {
				notifyDataSetInvalidated();
			}
		}
	}
	
	private class ProjectViewHolder {

		public TextView nameView;
		public TextView contentView;
		public TextView timeView;
		public TextView dateView;

		public ProjectViewHolder(View view) {
			super();
			this.nameView = (TextView) view.findViewById(R.id.name_tv);
			this.contentView = (TextView) view.findViewById(R.id.content_tv);
			this.timeView = (TextView) view.findViewById(R.id.time_tv);
			this.dateView = (TextView) view.findViewById(R.id.date_tv);
		}
	}
}
