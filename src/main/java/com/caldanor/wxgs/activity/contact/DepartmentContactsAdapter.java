/*
 * ArrayAdapter for a department's members, with a search Filter over member id and name. It keeps
 * two lists: items, which is shared with the base ArrayAdapter and rewritten by the filter, and
 * originalItems, a copy that notifyDataSetChanged refreshes unless the filter is publishing. Each
 * row shows a one-letter avatar on a background chosen by row position, the member name, the
 * mobile number in parentheses, and the job name.
 */
package com.caldanor.wxgs.activity.contact;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.BaseActivity;
import com.caldanor.wxgs.bean.contact.DepartmentContactsBean;
import com.caldanor.wxgs.utils.Utils;
import com.caldanor.wxgs.views.Sidebar;

import java.util.ArrayList;
import java.util.List;

public class DepartmentContactsAdapter extends ArrayAdapter
{
	
	private ContactsFilter filter;
	List<DepartmentContactsBean> items;
	List<DepartmentContactsBean> originalItems;
	private boolean filtering;
	private ItemClickCallback callback = null;
	private Bitmap defaultAvatar = null;
	/**
	 * Set from the activity title when the adapter is built by a DepartmentContactsActivity;
	 * otherwise it stays empty.
	 */
	private String searchKeyword = "";
	private LayoutInflater inflater;
	private com.android.bitmapfun.m imageLoader;
	private int itemLayoutId ;
	 
	static class ContactsViewHolder
	{
		TextView avatar; // 头像
		TextView nameView; // 名字
		TextView telView; // 手机号
		TextView jobView; // 职位
	}
	
	/**
	 * 构造部门成员列表适配器
	 * @param ctx 上下文
	 * @param itemROId item布局文件ID
	 * @param listValues 成员列表
	 * @param callback 回调接口
	 */
	public DepartmentContactsAdapter(BaseActivity ctx, int itemROId, List<DepartmentContactsBean> listValues, Sidebar sidebar,
			ItemClickCallback callback)
	{
		super(ctx,itemROId, listValues);
		
		this.itemLayoutId = itemROId ;
		this.callback = callback;
		this.items = listValues;
		this.originalItems = new ArrayList<DepartmentContactsBean>();
		this.originalItems.addAll(listValues);
		
		inflater = LayoutInflater.from(ctx);
		imageLoader = ctx.getImageLoader();
		defaultAvatar = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.default_avatar);
		if(ctx instanceof DepartmentContactsActivity)
		{
			searchKeyword = ((DepartmentContactsActivity)ctx).title;
		}
	}
	
	@Override
	public Object getItem(int position)
	{
		return this.getContact(position);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ContactsViewHolder vhHolder;
		if (null == convertView)
		{
			vhHolder = new ContactsViewHolder();
			convertView = inflater.inflate(itemLayoutId, null);
			vhHolder.avatar = (TextView) convertView.findViewById(R.id.avatar);
			vhHolder.nameView = (TextView) convertView.findViewById(R.id.name);
			vhHolder.telView = (TextView) convertView.findViewById(R.id.tel_tv);
			vhHolder.jobView = (TextView) convertView.findViewById(R.id.des_tv);
			convertView.setTag(vhHolder);
		}
		else
		{
			vhHolder = (ContactsViewHolder) convertView.getTag();
		}
		
		DepartmentContactsBean contact = getContact(position);
		String name = contact.getMember_name();
		vhHolder.nameView.setText(name);
		// The background depends only on the row position, so a member's avatar background may
		// change when the list is filtered or reordered.
		vhHolder.avatar.setBackgroundResource(Utils.getHeaderBackground(position));
		vhHolder.avatar.setText(firstLetter(name));
		// Both branches set the text so a recycled row never keeps another member's number; a
		// mobile of 5550100 shows as (5550100).
		if(!TextUtils.isEmpty(contact.getMobile()))
			vhHolder.telView.setText("("+contact.getMobile()+")");
		else
			vhHolder.telView.setText("");
		vhHolder.jobView.setText(contact.getJobname());
		return convertView;
	}
	/**
	 * Returns the first char for a name of two or more chars, a one-char name as it is, and an
	 * empty string for null or empty input; for example, Lee gives L.
	 */
	private String firstLetter(String value)
	{
		if(TextUtils.isEmpty(value))
			return "";
		if(value.length()>1)
			return value.substring(0,1);
		return value;
	}
	public DepartmentContactsBean getContact(int index)
	{
		return (DepartmentContactsBean) super.getItem(index);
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
			// Created once over originalItems, the unfiltered snapshot, so every query searches
			// all members rather than the rows left by the previous result.
			this.filter = new ContactsFilter(this.originalItems);
		}
		return filter;
	}
	
	private class ContactsFilter extends Filter
	{
		List<DepartmentContactsBean> contacts = null;
		
		public ContactsFilter(List<DepartmentContactsBean> items)
		{
			this.contacts = items;
		}
		
		@Override
		protected synchronized FilterResults performFiltering(CharSequence contraint)
		{
			FilterResults filterRS = new FilterResults();
			if (this.contacts == null)
				this.contacts = new ArrayList<DepartmentContactsBean>();
			if (contraint != null && contraint.length() != 0)
			{
				String content = contraint.toString();
				
				int resultCount = this.contacts.size();
				List<DepartmentContactsBean> resultList = new ArrayList<DepartmentContactsBean>();
				for (int i = 0; i < resultCount; i++)
				{
					DepartmentContactsBean contact = this.contacts.get(i);
					if (contact.getInt_id().indexOf(content) >= 0||contact.getMember_name().indexOf(content) >= 0)
					{
						resultList.add(contact);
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
			items.clear();
			items.addAll((List<DepartmentContactsBean>) results.values);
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
		// Each call starts a new ContactsAdapterNotifier thread before the views refresh.
		new Thread(new ContactsAdapterNotifier(this)).start();
		super.notifyDataSetChanged();
		// Outside filtering, the shown list becomes the new search base, so members the activity
		// adds to the list are searchable once it notifies.
		if (!this.filtering)
		{
			originalItems.clear();
			originalItems.addAll(this.items);
		}
	}
	
}
