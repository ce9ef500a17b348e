/*
 * Adapter that renders MailInfoBean rows from the mail_item layout, recycling row views through a
 * MailViewHolder stored in each view's tag. The type string picks the party shown: "2" or "3"
 * shows the addressee, "1" the sender with an unread marker. Count, items and bound rows all come
 * from the list given to the constructor, held by reference; displayedMails is a separate copy
 * refreshed in notifyDataSetChanged.
 */
package com.caldanor.wxgs.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldanor.wxgs.R;
import com.caldanor.wxgs.bean.mail.MailInfoBean;
import com.caldanor.wxgs.utils.DateUtils;
import com.caldanor.wxgs.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 功能描述：
 * 工作邮件的adapter
 */
public class MailListAdapter extends BaseAdapter {
	private List<MailInfoBean> mails = null;
	private List<MailInfoBean> displayedMails = new ArrayList<MailInfoBean>();
	private LayoutInflater inflater;
	private Context context;
	private boolean frozen;
	private String type = "";
	String emptyHint = "";
	SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
	SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

	/**
	 * @param context
	 * @param duty
	 * @param type
	 *            邮件类型："1"时显示发件人，"2"、"3"时显示收件人
	 */
	public MailListAdapter(Context context, List<MailInfoBean> duty, String type) {
		this.context = context;
		// mails keeps the caller's list itself, so the caller's later changes appear after
		// notifyDataSetChanged, while displayedMails receives a copy of the elements.
		mails = duty;
		this.type = type;
		displayedMails.addAll(duty);
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public Object getItem(int position) {
		return mails.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	private void bindView(int position, View view, MailViewHolder holder) {
		MailInfoBean mailInfoBean = mails.get(position);
		// A create_time that fails this pattern gives null and the time text is left as it was,
		// which on a recycled row is the previous mail's time.
		Date date = DateUtils.StringToDate(mailInfoBean.getCreate_time(),
				"yyyy-MM-dd HH:mm:ss");
		if (null != date) {
			holder.timeView.setText(DateUtils.getTimeString1(date));
		}
		holder.titleView.setText(mailInfoBean.getTheme());
		if ("2".equals(type) || "3".equals(type)) {
			// With no addressee name, the badge gets the unmanned drawable and its text is not
			// set, and the raw addressee value is shown as the name.
			if (TextUtils.isEmpty(mailInfoBean.getAddressee_name())) {
				holder.firstNameView.setBackgroundDrawable(context
						.getResources().getDrawable(R.drawable.unmanned));
				holder.nameView.setText(mailInfoBean.getAddressee());

			} else {
				holder.nameView.setText(mailInfoBean.getAddressee_name());
				// The badge shows the first character, e.g. "Ab" gives "A"; its background comes
				// from passing the converterToSpell result to Utils.setTextViewBack.
				holder.firstNameView.setText(mailInfoBean.getAddressee_name()
						.substring(0, 1));

				String s = Utils.converterToSpell(mailInfoBean
						.getAddressee_name());
				Utils.setTextViewBack(context, holder.firstNameView, s);
			}
			holder.unreadLabel.setVisibility(View.GONE);
		} else if ("1".equals(type)) {
			String s = Utils.converterToSpell(mailInfoBean.getSender_name());
			Utils.setTextViewBack(context, holder.firstNameView, s);
			// status2 "0" means unread: the marker shows and name, time and title turn black;
			// other values only hide the marker, and a null status2 throws here.
			if(mailInfoBean.getStatus2().equals("0")){
				holder.unreadLabel.setVisibility(View.VISIBLE);
				holder.nameView.setTextColor(context.getResources().getColor(
						R.color.black));
				holder.timeView.setTextColor(context.getResources().getColor(
						R.color.black));
				holder.titleView.setTextColor(context.getResources().getColor(
						R.color.black));
			}else{
				holder.unreadLabel.setVisibility(View.GONE);
			}
			holder.nameView.setText(mailInfoBean.getSender_name());
			// An empty or null sender name makes this throw, and nothing here catches it.
			holder.firstNameView.setText(mailInfoBean.getSender_name()
					.substring(0, 1));
		}

		// For a type other than "1", "2" or "3", only time, title and content are set.
		holder.contentView.setText(mailInfoBean.getTxtContent());
	}

	@Override
	public int getCount() {
		return mails.size();
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		MailViewHolder holder;
		if (null == view) {
			view = inflater.inflate(R.layout.mail_item, null);
			holder = new MailViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (MailViewHolder) view.getTag();
		}
		bindView(position, view, holder);
		return view;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		super.notifyDataSetChanged();
		// When frozen is true the copy is not refreshed, though the notification has already been
		// sent.
		if (frozen) {
			return;
		}
		displayedMails.clear();
		displayedMails.addAll(mails);
	}

	private class MailViewHolder {
		public TextView contentView;
		/* 内容* */
		public TextView nameView;
		/* 发件人* */
		public TextView titleView;
		/* 邮件主题* */
		public TextView timeView;
		/* 发件时间* */
		private TextView firstNameView; // 发件人首字符
		/** 未读红点 */
		public ImageView unreadLabel;

		public MailViewHolder(View convertView) {
			this.firstNameView = (TextView) convertView
					.findViewById(R.id.first_name_txt);
			unreadLabel = (ImageView)convertView.findViewById(R.id.unread_label);
			this.nameView = (TextView) convertView.findViewById(R.id.name_tv);
			this.contentView = (TextView) convertView
					.findViewById(R.id.content_tv);
			this.timeView = (TextView) convertView.findViewById(R.id.time_tv);
			this.titleView = (TextView) convertView.findViewById(R.id.title_tv);

		}

	}
}
