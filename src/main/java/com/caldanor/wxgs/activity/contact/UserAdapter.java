/*
 * Adapts the contact list of User rows to list item views, with a section index for the sidebar
 * and a keyword filter. A few fixed usernames draw icon-only rows without buttons, while ordinary
 * contacts get an avatar and call and message buttons. users is the list the base ArrayAdapter
 * shows and usersCopy is an unfiltered snapshot. UserFilter searches the snapshot and refills
 * users, and notifyDataSetChanged refreshes the snapshot and starts a sidebar rebuild. getSections
 * must run before the two section lookup methods, since it builds the maps they read.
 */
package com.caldanor.wxgs.activity.contact;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.android.bitmapfun.m;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.BaseActivity;
import com.caldanor.wxgs.config.ApiConfig;
import com.caldanor.wxgs.bean.User;
import com.caldanor.wxgs.views.Sidebar;

import java.util.ArrayList;
import java.util.List;

/**
 * user 适配器
 */
public class UserAdapter extends ArrayAdapter implements SectionIndexer {

	private LayoutInflater inflater;
	private int layoutResId;
	/**
	 * This is the same list object the base adapter holds, so remove() and the filter's refill
	 * both change what is displayed.
	 */
	List<User> users;
	/**
	 * Refilled in place, so the filter, which keeps this reference, always searches the current
	 * snapshot.
	 */
	List<User> usersCopy;
	ItemClickCallback itemClickListener = null;

	private m imageFetcher;

	/**
	 * Starts as an empty User so getUser still has a value to return if the first lookup fails.
	 */
	private User lastUser;

	// 缓存头像
	private Bitmap defaultAvatar = null;
	/**
	 * This may be null, and UserSectionRefreshRunnable checks it before rebuilding sections.
	 */
	Sidebar sidebar;

	Activity activity = null;

	public UserAdapter(BaseActivity context, int resource, List<User> objects, Sidebar sidebar,
			ItemClickCallback itemUserBtnClickListener) {
		super(context, resource, objects);
		this.activity = context;
		layoutResId = resource;
		users = objects;
		usersCopy = new ArrayList<User>();
		usersCopy.addAll(users);
		this.sidebar = sidebar;
		itemClickListener = itemUserBtnClickListener;
		inflater = LayoutInflater.from(context);
		imageFetcher = context.getImageLoader();
		defaultAvatar = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_avatar);

		lastUser = new User();
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		final UserViewHolder holder;
		final View userView;
		if (convertView == null) {
			holder = new UserViewHolder();

			userView = inflater.inflate(layoutResId, null);

			holder.avatar = (ImageView) userView.findViewById(R.id.avatar);
			holder.unreadMsgNumber = (TextView) userView.findViewById(R.id.unread_msg_number);
			holder.nameText = (TextView) userView.findViewById(R.id.name);
			holder.headerText = (TextView) userView.findViewById(R.id.header);
			userView.setTag(holder);
			holder.callLandlineButton = (ImageButton) userView.findViewById(R.id.call_guhua);
			holder.callButton = (ImageButton) userView.findViewById(R.id.call);
			holder.messageButton = (ImageButton) userView.findViewById(R.id.message);

		} else {
			holder = (UserViewHolder) convertView.getTag();
			userView = convertView;
		}

		User user = getUser(position);
		if(user == null){
			Log.d("ContactAdapter", position+"");
		}
		String username = user.getUsername();
		String header = user.getHeader();
		String contactName = user.getName();
		// A header shows only on the first row of a run. For headers "A", "A", "B" at positions 1
		// to 3, position 2 hides its header while positions 1 and 3 show "A" and "B". Null or
		// empty headers are always hidden.
		if (position != 0 && (header == null || header.equals(getUser(position - 1).getHeader()))) {
			holder.headerText.setVisibility(View.GONE);
		} else {
			if (TextUtils.isEmpty(header)) {
				holder.headerText.setVisibility(View.GONE);
			} else {
				holder.headerText.setVisibility(View.VISIBLE);
				holder.headerText.setText(header);
			}
		}

		// The call and message buttons are hidden before the type branches, so a recycled contact
		// row does not keep them. Only the contact branch shows them again.
		holder.callButton.setVisibility(View.GONE);
		holder.messageButton.setVisibility(View.GONE);

		// Fixed usernames select icon-only rows whose avatar does nothing when tapped. "单位部门" and
		// the group chat string match the rows ContactsLoadHandler inserts at the top.
		if (username.equals("item_new_friends")) {
			holder.nameText.setText(user.getNick());
			holder.avatar.setImageResource(R.drawable.new_friends_icon);
			if (user.getUnreadMsgCount() > 0) {
				holder.unreadMsgNumber.setVisibility(View.VISIBLE);
				holder.unreadMsgNumber.setText(user.getUnreadMsgCount() + "");
			} else {
				holder.unreadMsgNumber.setVisibility(View.INVISIBLE);
			}

			holder.avatar.setOnClickListener(null);
		} else if (username.equals("item_groups")) {
			holder.nameText.setText(user.getNick());
			holder.avatar.setImageResource(R.drawable.groups_icon);
			holder.avatar.setOnClickListener(null);
		} else if (username.equals("item_chatroom")) {
			holder.nameText.setText(user.getNick());
			holder.avatar.setImageResource(R.drawable.groups_icon);
			holder.avatar.setOnClickListener(null);
		} else if (username.equals("单位部门")) {
			holder.nameText.setText(user.getNick());
			holder.avatar.setImageResource(R.drawable.company);
			// 设置类型为单位的item不可点
			holder.avatar.setOnClickListener(null);

			holder.callLandlineButton.setVisibility(View.GONE);
			holder.callButton.setVisibility(View.GONE);
			holder.messageButton.setVisibility(View.GONE);

		} else if (username.equals(activity.getString(R.string.group_chat))) {
			holder.nameText.setText(user.getNick());
			holder.avatar.setImageResource(R.drawable.group);
			// 设置群组item不可点
			holder.avatar.setOnClickListener(null);

			holder.callLandlineButton.setVisibility(View.GONE);
			holder.callButton.setVisibility(View.GONE);
			holder.messageButton.setVisibility(View.GONE);
		} else {
			// For an ordinary contact, the avatar opens the person page and the name falls back to
			// the username when the display name is empty. All three buttons get listeners bound
			// to this position.
			holder.avatar.setOnClickListener(new UserInfoClickListener(this,
					user));

			holder.nameText.setText(TextUtils.isEmpty(contactName) ? username
					: contactName);
			imageFetcher.a(ApiConfig.ServerConfig.imageBaseUrl
					+ user.getAvatar(), holder.avatar,
					R.drawable.default_avatar);
			holder.callLandlineButton.setVisibility(View.VISIBLE);
			holder.callButton.setVisibility(View.VISIBLE);
			holder.messageButton.setVisibility(View.VISIBLE);

			holder.callLandlineButton
					.setOnClickListener(new UserLandlineCallClickListener(this, userView, parent, position, holder));

			holder.callButton
					.setOnClickListener(new UserCallClickListener(this, userView, parent, position, holder));

			holder.messageButton
					.setOnClickListener(new UserMessageClickListener(this, userView, parent, position, holder));

			// 先隐藏掉
			if (holder.unreadMsgNumber != null) {
				holder.unreadMsgNumber.setVisibility(View.INVISIBLE);
			}
		}
		return userView;
	}

	/**
	 * 按位置获取user, 取值出错时返回上一次取到的user
	 */
	public User getUser(int position) {
		try {
			// ArrayAdapter.getItem throws for an out-of-range position. The catch keeps getView
			// and getSections running and gives back the previous row instead.
			lastUser = (User) super.getItem(position);
		}catch (Exception e){
			e.printStackTrace();
		}
		return lastUser;
	}

	@Override
	public Object getItem(int position) {
		return getUser(position);
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	private SparseIntArray sectionPositions;
	private SparseIntArray sectionIndexes;
	List<String> sectionHeaders;

	@Override
	public int getPositionForSection(int section) {
		// SparseIntArray.get returns 0 for a missing key, so an unknown section maps to the top of
		// the list.
		return sectionPositions.get(section);
	}

	@Override
	public int getSectionForPosition(int position) {
		// Positions never recorded, such as 1, fall back to section 0.
		return sectionIndexes.get(position);
	}

	@Override
	public Object[] getSections() {
		// Rebuilds both maps on every call. Section 0 is the search header at position 0, and the
		// loop starts at 2, so positions 0 and 1 stay in section 0. For example, headers A, A, B
		// from position 2 give sections [search, A, B], with A starting at 2 and B at 4, and
		// positions 2 to 4 mapping to sections 1, 1 and 2.
		sectionPositions = new SparseIntArray();
		sectionIndexes = new SparseIntArray();
		int count = getCount();
		sectionHeaders = new ArrayList<String>();
		sectionHeaders.add(getContext().getString(R.string.search_header));
		sectionPositions.put(0, 0);
		sectionIndexes.put(0, 0);
		for (int i = 2; i < count; i++) {
			String letter = getUser(i).getHeader();
			com.easemob.util.e.a("ContactAdapter", "contactadapter getsection getHeader:" + letter + " name:" + getUser(i).getUsername());
			
			int section = sectionHeaders.size() - 1;
			// A new section opens whenever the header differs from the last section's header. Once
			// a null header has been added, the null check keeps any later section from opening.
			if (sectionHeaders.get(section) != null && !sectionHeaders.get(section).equals(letter)) {
				sectionHeaders.add(letter);
				section++;
				sectionPositions.put(section, i);
			}
			sectionIndexes.put(i, section);
		}

		return sectionHeaders.toArray(new String[sectionHeaders.size()]);
	}

	static class UserViewHolder {
		ImageView avatar;
		TextView unreadMsgNumber;
		TextView nameText;
		TextView headerText;

		ImageButton callLandlineButton;

		ImageButton callButton;
		ImageButton messageButton;
	}

	private UserFilter filter;

	@Override
	public Filter getFilter() {
		if (filter == null) {
			filter = new UserFilter(usersCopy);
		}
		return filter;
	}

	private class UserFilter extends Filter {
		List<User> users = null;

		public UserFilter(List<User> mList) {
			users = mList;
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

			if (users == null) {
				users = new ArrayList<User>();
			}

			com.easemob.util.e.a("ContactAdapter", "contacts original size: " + users.size());
			com.easemob.util.e.a("ContactAdapter", "contacts copy size: " + usersCopy.size());

			if (constraint == null || constraint.length() == 0) {

				filterResults.values = usersCopy;
				filterResults.count = usersCopy.size();

			} else {
				String prefixString = constraint.toString();

				final int count = users.size();
				final ArrayList<User> newValues = new ArrayList<User>();

				for (int i = 0; i < count; i++) {
					final User user = users.get(i);
					String username = user.getUsername();
					String nick = user.getNick();

					// 按用户名、姓名或昵称过滤，区分大小写

					if (username.indexOf(prefixString) >= 0 || (user.getName() != null && (user.getName()).indexOf(prefixString) >= 0)
							|| (nick != null && nick.indexOf(prefixString) >= 0)) {
						newValues.add(user);
					}
				}

				filterResults.values = newValues;
				filterResults.count = newValues.size();
			}
			com.easemob.util.e.a("ContactAdapter", "contacts filter results size: " + filterResults.count);
			return filterResults;
		}

		@Override
		protected synchronized void publishResults(CharSequence constraint, FilterResults results) {
			// Refills the displayed list. filtering stops notifyDataSetChanged from copying the
			// result into the snapshot. An empty result uses notifyDataSetInvalidated, which the
			// override does not intercept, so the snapshot survives in both cases.
			UserAdapter.this.users.clear();
			UserAdapter.this.users.addAll((List<User>) results.values);

			com.easemob.util.e.a("ContactAdapter", "publish contacts filter results size: " + results.count);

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

		// Each notification starts a thread that asks the sidebar to rebuild its sections, then
		// the base adapter notifies its observers.
		new Thread(new UserSectionRefreshRunnable(this)).start();

		super.notifyDataSetChanged();

		// Outside filtering, the shown list becomes the new snapshot, so rows added or removed
		// through the adapter can be searched.
		if (!filtering) {
			usersCopy.clear();
			usersCopy.addAll(users);
		}
	}

}
