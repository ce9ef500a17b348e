/*
 * ArrayAdapter for department rows that supports name search through a Filter. items is the list
 * handed to the base ArrayAdapter, and originalItems is a separate copy that serves as the search
 * base. The filter writes its matches into items, while notifyDataSetChanged refreshes
 * originalItems from items except while the filter itself is publishing. Each row shows the group
 * icon, the department name, and a count of sub-departments or members.
 */
package com.caldanor.wxgs.activity.contact;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.BaseActivity;
import com.caldanor.wxgs.bean.contact.DepartmentBean;
import com.caldanor.wxgs.views.Sidebar;

import java.util.ArrayList;
import java.util.List;

public class DepartmentAdapter extends ArrayAdapter
{
	
	private DepartmentFilter filter;
	List<DepartmentBean> items;
	/**
	 * Unfiltered snapshot searched by the filter; the same list object is cleared and refilled but
	 * never replaced, so the filter keeps seeing updates.
	 */
	List<DepartmentBean> originalItems;
	/**
	 * True only inside publishResults, so that notifying about filtered rows does not overwrite
	 * originalItems with them.
	 */
	private boolean filtering;
	private ItemClickCallback callback = null;
	private Bitmap defaultAvatar = null;
	private LayoutInflater inflater;
	private com.android.bitmapfun.m imageLoader;
	private int itemLayoutId ;
	 
	static class DepartmentViewHolder
	{
		ImageView avatar; // 头像
		TextView nameView; // 名字
		TextView subCountView; // 下级数量
		TextView unreadMsgNumber; // 未读消息数
		TextView header; // 标题
	}
	
	/**
	 * 构造部门列表适配器
	 * @param ctx 上下文
	 * @param itemROId item布局文件ID
	 * @param listValues 部门列表
	 * @param callback 回调接口
	 */
	public DepartmentAdapter(BaseActivity ctx, int itemROId, List<DepartmentBean> listValues, Sidebar sidebar,
			ItemClickCallback callback)
	{
		// The base adapter keeps listValues as its backing list, and items points to the same
		// list, so items.clear and addAll change what the adapter shows.
		super(ctx,itemROId, listValues);
		
		this.itemLayoutId = itemROId ;
		this.callback = callback;
		this.items = listValues;
		this.originalItems = new ArrayList<DepartmentBean>();
		this.originalItems.addAll(listValues);
		
		inflater = LayoutInflater.from(ctx);
		imageLoader = ctx.getImageLoader();
		defaultAvatar = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.default_avatar);
	}
	
	@Override
	public Object getItem(int position)
	{
		return this.getDepartment(position);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		DepartmentViewHolder vhHolder;
		if (null == convertView)
		{
			vhHolder = new DepartmentViewHolder();
			convertView = inflater.inflate(itemLayoutId, null);
			vhHolder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			vhHolder.unreadMsgNumber = (TextView) convertView.findViewById(R.id.unread_msg_number);
			vhHolder.nameView = (TextView) convertView.findViewById(R.id.name);
			vhHolder.header = (TextView) convertView.findViewById(R.id.header);
			convertView.setTag(vhHolder);
			vhHolder.subCountView = (TextView) convertView.findViewById(R.id.sub_count_tv);
		}
		else
		{
			vhHolder = (DepartmentViewHolder) convertView.getTag();
		}
		
		DepartmentBean item = getDepartment(position);
		
		String name = item.getDept_name();
		vhHolder.avatar.setImageResource(R.drawable.groups_icon);
		vhHolder.nameView.setText(name);
		
		// 有下级部门时显示部门数，否则显示成员数
		int count = item.getMember_num();
		int deptCount = item.getDept_num();
		// Examples: dept_num 3 with member_num 12 shows 3, dept_num 0 with member_num 12 shows 12,
		// and both zero shows an empty string.
		count = deptCount == 0 ? count : deptCount;
		String countStr = count == 0 ? "" : "" + count;
		vhHolder.subCountView.setText(countStr);
		return convertView;
	}
	
	public DepartmentBean getDepartment(int index)
	{
		return (DepartmentBean) super.getItem(index);
	}
	
	@Override
	public int getCount()
	{
		return super.getCount();
	}
	
	@Override
	public Filter getFilter()
	{
		if (this.filter == null)
		{
			// Created once and keeps a reference to originalItems, the unfiltered snapshot, so
			// each later search runs over all rows.
			this.filter = new DepartmentFilter(this.originalItems);
		}
		return filter;
	}
	
	private class DepartmentFilter extends Filter
	{
		List<DepartmentBean> departments = null;
		
		public DepartmentFilter(List<DepartmentBean> items)
		{
			this.departments = items;
		}
		
		@Override
		protected synchronized FilterResults performFiltering(CharSequence contraint)
		{
			FilterResults filterRS = new FilterResults();
			if (this.departments == null)
				this.departments = new ArrayList<DepartmentBean>();
			if (contraint != null && contraint.length() != 0)
			{
				String content = contraint.toString();
				
				int resultCount = this.departments.size();
				List<DepartmentBean> resultList = new ArrayList<DepartmentBean>();
				for (int i = 0; i < resultCount; i++)
				{
					DepartmentBean dept = this.departments.get(i);
					if (dept.getDept_name().indexOf(content) >= 0)
					{
						resultList.add(dept);
					}
				}
				
				filterRS.values = resultList;
				filterRS.count = resultList.size();
			}
			else
			{
				filterRS.values = originalItems;
				filterRS.count = originalItems.size();
			}
			return filterRS;
		}
		
		@SuppressWarnings("unchecked")
		@Override
		protected synchronized void publishResults(CharSequence contraint, FilterResults results)
		{
			// Runs on the UI thread and rewrites the shown list in place. With no matches the list
			// is emptied and notifyDataSetInvalidated is called, which skips the snapshot refresh
			// in notifyDataSetChanged.
			items.clear();
			items.addAll((List<DepartmentBean>) results.values);
			if (results.count > 0)
			{
				filtering = true;
				notifyDataSetChanged();
				filtering = false;
			}
			else
			{
				notifyDataSetInvalidated();
			}
		}
	}
	
	@Override
	public void notifyDataSetChanged()
	{
		// Every call, including those from the filter, starts a new thread running a
		// DepartmentAdapterNotifier before the views are told to refresh.
		new Thread(new DepartmentAdapterNotifier(this)).start();
		super.notifyDataSetChanged();
		// Outside filtering, the current items become the new search base; for example,
		// departments the caller added to the list become searchable once it notifies.
		if (!this.filtering)
		{
			originalItems.clear();
			originalItems.addAll(this.items);
		}
	}
	
}
