/*
 * Binds a list of department and member beans to contact rows and attaches fresh click listeners
 * to each row. The selection list is shared by reference: getView syncs each bean's select flag
 * from it, and SelectClickListener edits it and posts message 112 to the handler. A row click
 * sends the bean to the same handler. The landline and call buttons both open showCallDialog,
 * which builds a bottom-anchored dialog listing whichever of the landline and mobile numbers
 * exist. The context must be one of the two local contact activities or a BaseFragmentActivity,
 * because the constructor casts it to obtain the image loader.
 */
package com.caldanor.wxgs.activity.contact.select;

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

import com.android.bitmapfun.m;
import com.caldanor.wxgs.BaseFragmentActivity;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.chat.GroupPickLocalContactsActivity;
import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.config.ApiConfig.ServerConfig;
import com.caldanor.wxgs.utils.ShowUtils;

import java.util.ArrayList;

/** Contacts Adapter */
public class ContactListAdapter extends BaseAdapter {
    /**
     * Rows in display order; the constructor stores the caller's list itself, so later changes the
     * caller makes to that list show after a data-set notification.
     */
    private ArrayList<DeptOrMemberBean> items = new ArrayList<DeptOrMemberBean>();

    /**
     * Beans the user has checked, held by reference and matched with equals; getView treats
     * membership here as the truth for each row's mark, and SelectClickListener edits it.
     */
    ArrayList<DeptOrMemberBean> selectedItems = new ArrayList<DeptOrMemberBean>();

    /**
     * When true, SelectClickListener keeps at most one bean in selectedItems.
     */
    boolean singleSelect = false;

    /**
     * Receives message 112 after each selection change and message 113 carrying a clicked bean;
     * the listeners in this package read it directly.
     */
    Handler handler = null;

    /**
     * Also used by SmsClickListener to start the SMS activity and by showCallDialog to build the
     * dialog.
     */
    Context context;

    private m imageLoader = null;

    /**
     * Decoded once in the constructor and reused for every row rather than decoded on each bind.
     */
    private Bitmap defaultAvatar = null;
    private Bitmap meetingIcon = null;

    public ContactListAdapter(final Context context,
            final ArrayList<DeptOrMemberBean> items,
            final boolean singleSelect,
            final ArrayList<DeptOrMemberBean> selectedItems,
            final Handler handler) {
        super();
        this.context = context;
        this.items = items;
        this.singleSelect = singleSelect;
        this.selectedItems = selectedItems;
        this.handler = handler;

        // The loader comes from a different getter for each activity type; any other context falls
        // through to the BaseFragmentActivity cast, which throws ClassCastException if it does not
        // match.
        if (context instanceof ContactsSelectLocalActivity) {
            imageLoader = ((ContactsSelectLocalActivity) context)
                    .getImageLoader();
        }
        else if (context instanceof GroupPickLocalContactsActivity) {
            imageLoader = ((GroupPickLocalContactsActivity) context)
                    .getImageFetcher();
        }
        else {
            imageLoader = ((BaseFragmentActivity) context)
                    .getImageWorker();
        }

        defaultAvatar = BitmapFactory.decodeResource(
                context.getResources(), R.drawable.default_avatar);
        meetingIcon = BitmapFactory.decodeResource(
                context.getResources(), R.drawable.message_meeting_icon);

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(final int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    /**
     * Rows are recycled through the ViewHolder stored in the view tag, so every visibility, image
     * and listener below is set on each call; leaving one out would let a recycled row keep the
     * previous bean's state.
     */
    @Override
    public View getView(final int position, View convertView,
            final ViewGroup parent) {
        ViewHolder holder = null;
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
            holder.landlineButton = (ImageView) convertView
                    .findViewById(R.id.call_guhua);
            holder.favoriteButton = (ImageView) convertView
                    .findViewById(R.id.shou_cang);
            holder.callButton = (ImageView) convertView.findViewById(R.id.call);
            holder.messageButton = (ImageView) convertView
                    .findViewById(R.id.message);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.favoriteButton.setVisibility(View.GONE);
        final DeptOrMemberBean bean = items.get(position);

        // Resets the flag from selectedItems before drawing, so the mark follows the shared list
        // rather than a stale flag left on the bean.
        if (selectedItems.contains(bean)) {
            bean.setSelect(true);
        }
        else {
            bean.setSelect(false);
        }

        // Only a type of exactly "member" gets a name, selection mark and contact buttons; any
        // other type is drawn as a department, using its short name and the meeting icon.
        if (bean.getType().equals("member")) {
            holder.nameView.setText(bean.getName());
            holder.selectView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(bean.getTel())) {
                holder.landlineButton.setVisibility(View.GONE);
            }
            else {
                holder.landlineButton.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(bean.getMobile())) {
                holder.callButton.setVisibility(View.GONE);
                holder.messageButton.setVisibility(View.GONE);
            }
            else {
                holder.callButton.setVisibility(View.VISIBLE);
                holder.messageButton.setVisibility(View.VISIBLE);
            }
            // The default drawable is set before the loader call, so a recycled row does not keep
            // showing the previous bean's avatar.
            holder.avatarView.setImageResource(R.drawable.default_avatar);

            imageLoader.a(ServerConfig.SERVER_HTTP
                    + bean.getHead_url(), holder.avatarView,
                    defaultAvatar);

            holder.landlineButton.setVisibility(View.GONE);
            holder.favoriteButton.setVisibility(View.GONE);
            holder.callButton.setVisibility(View.GONE);
            holder.messageButton.setVisibility(View.GONE);

        }
        else {
            holder.nameView.setText(bean.getDept_short());

            holder.selectView.setVisibility(View.GONE);
            holder.landlineButton.setVisibility(View.GONE);
            holder.callButton.setVisibility(View.GONE);
            holder.messageButton.setVisibility(View.GONE);
            holder.avatarView.setImageResource(R.drawable.message_meeting_icon);
            imageLoader.a(ServerConfig.SERVER_HTTP
                    + bean.getHead_url(), holder.avatarView,
                    meetingIcon);

        }

        if (bean.isSelect()) {
            holder.selectView.setImageResource(R.drawable.contact_selected);
        }
        else {
            holder.selectView.setImageResource(R.drawable.contact_disselect);
        }

        // New listeners are created on every bind so they capture this position's bean and not the
        // bean the recycled view showed before.
        holder.landlineButton
                .setOnClickListener(new CallDialogClickListener(this, bean));

        holder.callButton
                .setOnClickListener(new PhoneCallClickListener(this, bean));

        holder.messageButton
                .setOnClickListener(new SmsClickListener(this, bean));

        holder.selectView
                .setOnClickListener(new SelectClickListener(this, bean));

        convertView.setOnClickListener(new DetailClickListener(this, bean));

        // Only member avatars open member info; department avatars are made non-clickable.
        if (bean.getType().equals("member")) {
            holder.avatarView
                    .setOnClickListener(new MemberInfoClickListener(this, bean));
        }
        else {
            holder.avatarView.setClickable(false);
        }
        return convertView;
    }

    /**
     * Shows a toast when both numbers are empty; otherwise shows a dialog with one line for each
     * number present. Example: an empty tel and a non-empty mobile hide tel_1 and show only tel_2.
     */
    final void showCallDialog(final DeptOrMemberBean bean) {
        final String mobile = bean.getMobile();
        final String tel = bean.getTel();
        final String name = bean.getName();
        if (TextUtils.isEmpty(tel) && TextUtils.isEmpty(mobile)) {
            ShowUtils.showToast("联系人没有联系方式");
        }
        else {
            final AlertDialog dialog = new AlertDialog.Builder(context,
                    R.style.BankListDialog).create();
            // show() comes before setContentView because AlertDialog installs its own content when
            // first shown, which would overwrite a layout set earlier on the window.
            dialog.show();
            final Window window = dialog.getWindow();
            window.setContentView(R.layout.person_tel_dialog);
            window.setGravity(Gravity.BOTTOM);// 底部
            window.setWindowAnimations(R.style.DownInAndOutAnimation);

            final TextView tel_1 = (TextView) window
                    .findViewById(R.id.tel1_tv);
            final TextView tel_2 = (TextView) window
                    .findViewById(R.id.tel2_tv);
            final View cancelText = window
                    .findViewById(R.id.cancel_tv);

            if (TextUtils.isEmpty(tel)) {
                tel_1.setVisibility(View.GONE);
            }
            else {
                // call_title_str is filled with the contact name and the number prefixed by its
                // label, so each line names both the person and the kind of number.
                tel_1.setText(context.getString(R.string.call_title_str, name,
                        "固话" + tel));
            }

            if (TextUtils.isEmpty(mobile)) {
                tel_2.setVisibility(View.GONE);
            }
            else {
                tel_2.setText(context.getString(R.string.call_title_str, name,
                        "电话" + mobile));
            }

            // Listeners are attached even to lines hidden with GONE; a hidden view gets no clicks,
            // so they are inert there.
            tel_1.setOnClickListener(new CallPhoneClickListener(this, dialog, tel));

            tel_2.setOnClickListener(new CallPhoneDialogClickListener(this, dialog, mobile));

            cancelText.setOnClickListener(new DismissDialogClickListener(this, dialog));
        }
    }

    /**
     * Caches the row's subviews in its tag so findViewById runs only when a row is first inflated.
     */
    static class ViewHolder {
        TextView nameView;
        ImageView selectView;
        ImageView avatarView;

        ImageView landlineButton;
        ImageView favoriteButton;
        ImageView callButton;
        ImageView messageButton;
    }
}
