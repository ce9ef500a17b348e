/*
 * Adapts a list of DeptBean rows, each either a department or a person, to list item views and
 * filters them by name. The list passed in is the one the base ArrayAdapter displays, while
 * deptsCopy keeps an unfiltered snapshot. DeptFilter searches the snapshot and refills the shown
 * list. notifyDataSetChanged copies the shown list back into the snapshot, except while the filter
 * itself is publishing.
 */
package com.caldanor.wxgs.activity.contact;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.bitmapfun.m;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.BaseActivity;
import com.caldanor.wxgs.config.ApiConfig;
import com.caldanor.wxgs.bean.DeptInfoBean.DeptBean;
import com.caldanor.wxgs.views.Sidebar;

import java.util.ArrayList;
import java.util.List;

/**
 * 部门及人员列表适配器
 */
public class DeptAdapter extends ArrayAdapter {

	private LayoutInflater inflater;
	private int layoutResId;
	/**
	 * This is the same list object the base adapter holds, so clearing or refilling it changes
	 * what the list view shows.
	 */
	List<DeptBean> depts;
	/**
	 * Refilled in place, never replaced, so the filter that keeps this reference sees later
	 * updates.
	 */
	List<DeptBean> deptsCopy;
	/**
	 * The call and message listeners hand it the row view, parent, position and the id of the
	 * tapped button.
	 */
	ItemClickCallback itemClickListener = null;

	private m imageFetcher;

	// 缓存头像
	private Bitmap defaultAvatar = null;

	public DeptAdapter(BaseActivity context, int resource, List<DeptBean> objects, Sidebar sidebar,
			ItemClickCallback itemUserBtnClickListener) {
		super(context, resource, objects);

		layoutResId = resource;
		itemClickListener = itemUserBtnClickListener;
		depts = objects;
		deptsCopy = new ArrayList<DeptBean>();
		deptsCopy.addAll(depts);

		inflater = LayoutInflater.from(context);

		imageFetcher = context.getImageLoader();

		defaultAvatar = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_avatar);
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		final DeptViewHolder holder;
		View deptView = null;
		// A new row is inflated and its child views are cached in the tag, while a recycled row
		// reuses the cached holder.
		if (convertView == null) {
			holder = new DeptViewHolder();

			deptView = inflater.inflate(layoutResId, null);

			holder.avatar = (ImageView) deptView.findViewById(R.id.avatar);
			holder.unreadMsgNumber = (TextView) deptView.findViewById(R.id.unread_msg_number);
			holder.nameText = (TextView) deptView.findViewById(R.id.name);
			holder.headerText = (TextView) deptView.findViewById(R.id.header);
			deptView.setTag(holder);

			holder.callButton = (ImageButton) deptView.findViewById(R.id.call);
			holder.messageButton = (ImageButton) deptView.findViewById(R.id.message);

		} else {
			holder = (DeptViewHolder) convertView.getTag();
			deptView = convertView;
		}

		DeptBean dept = getDept(position);

		String header = dept.getName();
		String showName = dept.getName();
		String type = dept.getType();
		// Department rows get the group icon and no buttons; every other type gets an image
		// through imageFetcher.a and both buttons. Both branches set visibility, so a recycled row
		// never keeps the other type's state.
		if (type.equals("dept")) {
			holder.avatar.setImageResource(R.drawable.groups_icon);
			holder.callButton.setVisibility(View.GONE);
			holder.messageButton.setVisibility(View.GONE);
		} else {
			imageFetcher.a(ApiConfig.ServerConfig.imageBaseUrl + dept.getHead_url(), holder.avatar,
					R.drawable.default_avatar);
			holder.callButton.setVisibility(View.VISIBLE);
			holder.messageButton.setVisibility(View.VISIBLE);

			// Listeners are rebuilt on every bind because a recycled view may now show a different
			// position.
			holder.callButton.setOnClickListener(new DeptCallClickListener(this,
					deptView, parent, position, holder));

			holder.messageButton.setOnClickListener(new DeptMessageClickListener(this,
					deptView, parent, position, holder));

		}
		holder.nameText.setText(showName);
		return deptView;
	}

	/**
	 * 按位置获取部门项
	 */
	public DeptBean getDept(int position) {
		return (DeptBean) super.getItem(position);
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public Object getItem(int position) {
		return getDept(position);
	}

	static class DeptViewHolder {
		ImageView avatar;
		TextView unreadMsgNumber;
		TextView nameText;
		TextView headerText;

		ImageButton callButton;
		ImageButton messageButton;

		private DeptViewHolder() {
		}
	}

	private DeptFilter filter;

	@Override
	public Filter getFilter() {
		// Created only once. It keeps the unfiltered snapshot, so each search runs over all
		// rows rather than the rows currently shown.
		if (filter == null) {
			filter = new DeptFilter(deptsCopy);
		}
		return filter;
	}

	private class DeptFilter extends Filter {
		List<DeptBean> depts = null;

		public DeptFilter(List<DeptBean> mList) {
			depts = mList;
		}

		/**
		 * 关键字过滤
		 * 
		 * @param constraint
		 *            关键字
		 * @return 过滤后的list，以filterresult(object)的形式返回
		 * 
		 */
		@Override
		protected synchronized FilterResults performFiltering(CharSequence constraint) {

			FilterResults filterResults = new FilterResults();

			if (depts == null) {
				depts = new ArrayList<DeptBean>();
			}

			// An empty or null keyword restores the full snapshot.
			if (constraint == null || constraint.length() == 0) {
				filterResults.values = deptsCopy;
				filterResults.count = deptsCopy.size();
			} else {
				String prefixString = constraint.toString();
				final int count = depts.size();
				final ArrayList<DeptBean> newValues = new ArrayList<DeptBean>();
				// Both departments and people are kept on a case-sensitive substring match against
				// the name. For example, the keyword "财务" keeps a row named "财务部" and drops "人事部".
				for (int i = 0; i < count; i++) {
					final DeptBean user = depts.get(i);
					String type = user.getType();
					if (type.equals("dept")) {
						String department = user.getName();
						if (department.indexOf(prefixString) >= 0) {
							newValues.add(user);
						}
					} else {
						String username = user.getName();
						if (username.indexOf(prefixString) >= 0
								|| username.indexOf(prefixString) >= 0) {
							newValues.add(user);
						}
					}
				}
				filterResults.values = newValues;
				filterResults.count = newValues.size();
			}
			return filterResults;
		}

		@Override
		protected synchronized void publishResults(CharSequence constraint, FilterResults results) {
			DeptAdapter.this.depts.clear();
			DeptAdapter.this.depts.addAll((List<DeptBean>) results.values);
			// filtering is raised around the notify so the override below does not copy the
			// filtered rows into deptsCopy. An empty result goes through notifyDataSetInvalidated
			// instead, which that override does not intercept.
			if (results.count > 0) {
				filtering = true;
				notifyDataSetChanged();
				filtering = false;
			} else {
				notifyDataSetInvalidated();
			}
		}
	}

	private boolean filtering = false;

	@Override
	public void notifyDataSetChanged() {

		// Each call starts a DeptRefreshRunnable on a new thread before the base notification.
		new Thread(new DeptRefreshRunnable(this)).start();

		super.notifyDataSetChanged();

		if (!filtering) {
			deptsCopy.clear();
			deptsCopy.addAll(depts);
		}
	}

}
