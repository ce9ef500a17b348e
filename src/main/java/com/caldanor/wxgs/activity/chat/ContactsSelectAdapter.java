/*
 * Backs a contact-picker list that mixes people and departments, keeping the selection in lists
 * that belong to the caller. getView binds each row and marks a contact selected only when it is
 * in the selected list. It also attaches per-row listeners that call back into this adapter: the
 * select toggle edits the selection lists and signals the handler, the avatar opens a member's
 * profile, and the phone buttons open showCallOptions. That method builds a bottom dialog whose
 * number entries place a call. The lists are held by reference, so edits made here are seen by
 * whoever passed them in.
 */
package com.caldanor.wxgs.activity.chat;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldanor.wxgs.BaseFragmentActivity;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.contact.select.ContactsSelectLocalActivity;
import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.config.ApiConfig;
import com.caldanor.wxgs.utils.SharedPreferencesManager;
import com.caldanor.wxgs.utils.ShowUtils;

import java.util.ArrayList;

public class ContactsSelectAdapter extends BaseAdapter {

	Context context;
	SharedPreferencesManager prefsManager;
	/**
	 * Rows shown, in order; positions index straight into this list, and getCount and getItem read
	 * it directly.
	 */
	private ArrayList<DeptOrMemberBean> contacts = new ArrayList<DeptOrMemberBean>();
	/**
	 * Current selection, owned by the caller and edited in place by SelectContactClickListener;
	 * getView derives each bean's select flag from membership here.
	 */
	ArrayList<DeptOrMemberBean> selectedContacts = new ArrayList<DeptOrMemberBean>();
	/**
	 * Contacts the caller marks as preselected; in multi-select mode, toggling one of them leaves
	 * the selected list unchanged.
	 */
	ArrayList<DeptOrMemberBean> preselected = new ArrayList<DeptOrMemberBean>();
	/**
	 * When true, a tap replaces the whole selection with the tapped contact, so at most one
	 * contact stays selected.
	 */
	boolean singleSelect = false;
	/**
	 * Receives a message after every select tap so the caller can react to the new selection; it
	 * must not be null.
	 */
	Handler handler = null;

	private com.android.bitmapfun.m imageLoader = null;
	private Bitmap defaultAvatar = null;
	private Bitmap meetingIcon = null;
	
	public ContactsSelectAdapter(Context context,
			ArrayList<DeptOrMemberBean> contacts, boolean singleSelect,
			ArrayList<DeptOrMemberBean> selectedContacts,
			ArrayList<DeptOrMemberBean> preselected, Handler handler) {
		this.context = context;
		this.contacts = contacts;
		this.singleSelect = singleSelect;
		this.selectedContacts = selectedContacts;
		this.preselected = preselected;
		this.handler = handler;
		prefsManager = new SharedPreferencesManager(context);
		// The image loader comes from whichever picker activity hosts the list; any other context
		// must be a BaseFragmentActivity, or the cast below throws ClassCastException.
		if (context instanceof ContactsSelectLocalActivity) {
			imageLoader = ((ContactsSelectLocalActivity) context).getImageLoader();
		} else if (context instanceof GroupPickLocalContactsActivity) {
			imageLoader = ((GroupPickLocalContactsActivity) context).getImageFetcher();
		} else {
			imageLoader = ((BaseFragmentActivity) context).getImageWorker();
		}
		// Both fallback bitmaps are decoded once here and reused for every row instead of being
		// decoded per bind.
		defaultAvatar = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.default_avatar);
		meetingIcon = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.message_meeting_icon);
	}

	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they are not stable when the list contents change.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Rows are recycled: a new view is inflated only when none is offered, and its child
		// lookups are cached in a ViewHolder tag so later binds skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.contact_list_item, null);

			holder.nameView = (TextView) convertView
					.findViewById(R.id.person_name);
			holder.selectView = (ImageView) convertView
					.findViewById(R.id.is_select);
			holder.avatarView = (ImageView) convertView
					.findViewById(R.id.contact_icon);
			holder.telButton = (ImageView) convertView
					.findViewById(R.id.call_guhua);
			holder.favoriteButton = (ImageView) convertView
					.findViewById(R.id.shou_cang);
			holder.callButton = (ImageView) convertView
					.findViewById(R.id.call);
			holder.smsButton = (ImageView) convertView
					.findViewById(R.id.message);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every control is reset on each bind, because a recycled view keeps whatever state its
		// previous row left.
		holder.favoriteButton.setVisibility(View.GONE);
		final DeptOrMemberBean bean = contacts.get(position);
		// The bean's select flag is rewritten from the shared list on each bind, so the list, not
		// the flag, decides what is shown as selected.
		if (selectedContacts.contains(bean)) {
			bean.setSelect(true);
		} else {
			bean.setSelect(false);
		}
		// Type "member" is a person with a name, a select box and a profile link; any other type
		// is shown as a department by its short name, with no select box.
		if (bean.getType().equals("member")) {
			holder.nameView.setText(bean.getName());
			holder.selectView.setVisibility(View.VISIBLE);
			if (TextUtils.isEmpty(bean.getTel())) {
				holder.telButton.setVisibility(View.GONE);
			} else {
				holder.telButton.setVisibility(View.VISIBLE);
			}
            if (TextUtils.isEmpty(bean.getMobile())) {
                holder.callButton.setVisibility(View.GONE);
                holder.smsButton.setVisibility(View.GONE);
            } else {
                holder.callButton.setVisibility(View.VISIBLE);
                holder.smsButton.setVisibility(View.VISIBLE);
            }
			// The default image is set before the load starts so a recycled row never briefly
			// shows the previous contact's avatar.
			holder.avatarView.setImageResource(R.drawable.default_avatar);
			imageLoader.a(ApiConfig.ServerConfig.serverUrl + bean.getHead_url(),
					holder.avatarView, defaultAvatar);
			holder.telButton.setVisibility(View.GONE);
			holder.favoriteButton.setVisibility(View.GONE);
			holder.callButton.setVisibility(View.GONE);
			holder.smsButton.setVisibility(View.GONE);
		} else {
			holder.nameView.setText(bean.getDept_short());
			holder.selectView.setVisibility(View.GONE);
			holder.telButton.setVisibility(View.GONE);
			holder.callButton.setVisibility(View.GONE);
			holder.smsButton.setVisibility(View.GONE);
			holder.avatarView.setImageResource(R.drawable.message_meeting_icon);
			imageLoader.a(ApiConfig.ServerConfig.serverUrl + bean.getHead_url(),
					holder.avatarView, meetingIcon);
		}
		// The checkbox image follows the flag just derived from selectedContacts.
		if (bean.isSelect()) {
			holder.selectView.setImageResource(R.drawable.contact_selected);
		} else {
			holder.selectView.setImageResource(R.drawable.contact_disselect);
		}
		// New listeners are bound on every call so each button acts on this row's bean rather than
		// on the row the view showed before.
		holder.telButton.setOnClickListener(new ContactCallClickListener(this, bean));
        holder.callButton.setOnClickListener(new ContactPhoneClickListener(this, bean));
		holder.smsButton.setOnClickListener(new SmsClickListener(this, bean));
		holder.selectView.setOnClickListener(new SelectContactClickListener(this, bean));
		if (bean.getType().equals("member")) {
			holder.avatarView.setOnClickListener(new PersonInfoClickListener(this, bean));
		}
		return convertView;
	}

	static class ViewHolder {
		TextView nameView;
		ImageView telButton;
		ImageView favoriteButton;
        ImageView callButton;
		ImageView smsButton;
		ImageView selectView;
		ImageView avatarView;
	}

    /**
     * Shows a bottom dialog with up to two entries, fixed line and mobile, each hiding itself when
     * its number is empty; if both are empty, only a toast appears.
     */
    final void showCallOptions(DeptOrMemberBean contact) {
        final String phone = contact.getMobile();
        final String telephone = contact.getTel();
        String name = contact.getName();
        if (TextUtils.isEmpty(telephone) && TextUtils.isEmpty(phone)) {
            ShowUtils.showToast("联系人没有联系方式");
        } else {
            // show is called before setContentView because an AlertDialog installs its own layout
            // when first shown, which would replace content set earlier.
            AlertDialog dialog = new AlertDialog.Builder(context, R.style.BankListDialog).create();
            dialog.show();
            Window window = dialog.getWindow();
            window.setContentView(R.layout.person_tel_dialog);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.DownInAndOutAnimation);
            TextView tel1Tv = (TextView) window.findViewById(R.id.tel1_tv);
            TextView tel2Tv = (TextView) window.findViewById(R.id.tel2_tv);
            if (TextUtils.isEmpty(telephone)) {
                tel1Tv.setVisibility(View.GONE);
            } else {
                // Both entries use the same formatted string with the name, so only the prefixed
                // number tells them apart.
                tel1Tv.setText(context.getString(R.string.call_title_str, name, "固话"+telephone));
            }
            if (TextUtils.isEmpty(phone)) {
                tel2Tv.setVisibility(View.GONE);
            } else {
                tel2Tv.setText(context.getString(R.string.call_title_str, name, "电话"+phone));
            }
            // Listeners go on both entries even when one is hidden; DialCallClickListener copes
            // with an empty number by showing a toast.
            tel1Tv.setOnClickListener(new DialCallClickListener(this, dialog, telephone));
            tel2Tv.setOnClickListener(new DialCallClickListener(this, dialog, phone));
            // Cancel only closes the dialog, through CancelDialogClickListener.
            window.findViewById(R.id.cancel_tv).setOnClickListener(new CancelDialogClickListener(this, dialog));
        }
    }
}
