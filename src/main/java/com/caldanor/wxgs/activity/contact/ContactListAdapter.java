/*
 * Binds a list of DeptOrMemberBean rows, each either a member or a department, to
 * contact_list_item views and turns taps on them into actions. getView decides for each row which
 * phone, message, selection and favourite icons appear, starts the avatar load, and attaches
 * listener objects that hold this adapter and the row's bean. Those listeners call back into
 * callContact, sendSms or sendMessage, which open a bottom-anchored dialog built from
 * person_tel_dialog. The favourite star instead posts message 911 to the handler. The one context
 * passed in is used for inflation, for dialogs and by listeners that read it.
 */
package com.caldanor.wxgs.activity.contact;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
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
import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.config.ApiConfig;
import com.caldanor.wxgs.utils.SharedPreferencesManager;
import com.caldanor.wxgs.utils.ShowUtils;

import java.util.ArrayList;

public class ContactListAdapter extends BaseAdapter {

    /**
     * Package-private so listeners such as DialNumberClickListener can read it when they start
     * dialing.
     */
    Context context;
    /**
     * After construction this is the caller's own list, so rows the caller adds or removes appear
     * on the next notifyDataSetChanged; the empty list created here is replaced in the
     * constructor.
     */
    private ArrayList<DeptOrMemberBean> beans = new ArrayList<DeptOrMemberBean>();
    /**
     * When true every row shows its selection dot; bean.isSelect decides which dot image is used
     * either way.
     */
    private boolean selectable = false;
    /**
     * Receives message 911 from the favourite star and is only read when a star is tapped.
     */
    Handler handler =null;
    SharedPreferencesManager preferences;
    private com.android.bitmapfun.m imageLoader = null;
    private Bitmap defaultAvatar = null;
    private Bitmap meetingIcon = null;

    /**
     * The context must be a ContactsLocalActivity or a BaseFragmentActivity, because the image
     * loader is taken from one of them by cast; any other Context fails here with
     * ClassCastException. Both bitmaps are decoded once here and shared by every row.
     */
    public ContactListAdapter(Context ctx, ArrayList<DeptOrMemberBean> beans,boolean selectable,Handler handler) {
        super();
        this.context = ctx;
        this.beans = beans;
        this.selectable = selectable;
        this.handler = handler;
        preferences = new SharedPreferencesManager(ctx);
        if (ctx instanceof  ContactsLocalActivity){
            this.imageLoader = ((ContactsLocalActivity)ctx).getImageFetcher();
        }else {
            this.imageLoader = ((BaseFragmentActivity)ctx).getImageWorker();
        }

        defaultAvatar = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.default_avatar);
        meetingIcon = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.message_meeting_icon);
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it identifies a row only until the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View ConvertView, ViewGroup paren) {

        ContactListViewHolder holder = null;
        // A row is inflated only when no recycled view is offered, and its child views are cached
        // in a holder stored as the tag, so later binds skip findViewById.
        if (ConvertView == null) {

            holder = new ContactListViewHolder();
            ConvertView = LayoutInflater.from(context).inflate(R.layout.contact_list_item, null);
            holder.nameView = (TextView) ConvertView.findViewById(R.id.person_name);
            holder.selectIcon= (ImageView) ConvertView.findViewById(R.id.is_select);
            holder.avatarIcon = (ImageView) ConvertView.findViewById(R.id.contact_icon);
            holder.fixedPhoneIcon= (ImageView) ConvertView.findViewById(R.id.call_guhua);
            holder.callIcon= (ImageView) ConvertView.findViewById(R.id.call);
            holder.messageIcon= (ImageView) ConvertView.findViewById(R.id.message);
            holder.favIcon = (ImageView) ConvertView.findViewById(R.id.shou_cang);
            ConvertView.setTag(holder);
        } else {
            holder = (ContactListViewHolder) ConvertView.getTag();
        }
        
        // Every visibility and image below is set in both branches because the view may be
        // recycled from a different kind of row; a department row reusing a member row must hide
        // the call icons again.
        DeptOrMemberBean bean = beans.get(position);
        if (bean.getType().equals("member")){
            holder.nameView.setText(bean.getName());
            // The literal text null counts as no number, like null or empty, so a tel of "null"
            // hides the fixed-line icon.
            if (TextUtils.isEmpty(bean.getTel()) || bean.getTel().equals("null")){
                holder.fixedPhoneIcon.setVisibility(View.GONE);
            }else {
                holder.fixedPhoneIcon.setVisibility(View.VISIBLE);
            }
            // Call and message icons appear when either mobile field holds a number; for example,
            // an empty mobile with a set mobile2 still shows both.
            if ((TextUtils.isEmpty(bean.getMobile())||bean.getMobile().equals("null")) && (TextUtils.isEmpty(bean.getMobile2())||bean.getMobile2().equals("null")))
            {
                holder.callIcon.setVisibility(View.GONE);
                holder.messageIcon.setVisibility(View.GONE);
            }else {
                holder.callIcon.setVisibility(View.VISIBLE);
                holder.messageIcon.setVisibility(View.VISIBLE);
            }
            // Resetting to the default image first keeps a recycled row from showing the previous
            // member's picture while the new one is requested from baseUrl joined with head_url.
            holder.avatarIcon.setImageResource(R.drawable.default_avatar);
            imageLoader.a(ApiConfig.ServerConfig.baseUrl + bean.getHead_url(), holder.avatarIcon, defaultAvatar);
        }else {
            // Departments show dept_short, never offer phone actions, and start from the meeting
            // icon instead of the avatar.
            holder.nameView.setText(bean.getDept_short());
            holder.fixedPhoneIcon.setVisibility(View.GONE);
            holder.callIcon.setVisibility(View.GONE);
            holder.messageIcon.setVisibility(View.GONE);
            holder.avatarIcon.setImageResource(R.drawable.message_meeting_icon);
            imageLoader.a(ApiConfig.ServerConfig.baseUrl + bean.getHead_url(), holder.avatarIcon, meetingIcon);
        }
        if (selectable){
            holder.selectIcon.setVisibility(View.VISIBLE);
        }else {
            holder.selectIcon.setVisibility(View.GONE);
        }
        
        // Visibility comes from the adapter-wide flag, while the dot image follows the bean's own
        // select state.
        if (bean.isSelect()) {
            holder.selectIcon.setImageResource(R.drawable.selected_point);
        } else {
            holder.selectIcon.setImageResource(R.drawable.unselected_point);
        }
        // Listeners are created on every bind so a recycled view always acts on the bean it now
        // shows, not the one it was first bound to.
        holder.fixedPhoneIcon.setOnClickListener(new ShowCallDialogListener(this, bean));
        holder.callIcon.setOnClickListener(new DeptSelectListener(this, bean));
        holder.messageIcon.setOnClickListener(new MobileCallListener(this, bean));
        holder.selectIcon.setOnClickListener(new SelectToggleListener(this, bean));
        // Favourite mark: only in ContactsLocalActivity, whose handler toggles it on 911.
        boolean fav = context instanceof ContactsLocalActivity && bean.getType().equals("member");
        // The star is visible only for members inside ContactsLocalActivity, yet its on or off
        // image is set for every row from bean.isIs_fav.
        holder.favIcon.setVisibility(fav ? View.VISIBLE : View.GONE);
        holder.favIcon.setImageResource(bean.isIs_fav() ? android.R.drawable.btn_star_big_on
                : android.R.drawable.btn_star_big_off);
        holder.favIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // obtainMessage ties the message to this handler; the bean travels in the
                // message's data bundle under the key deptOrMemberBean.
                Message msg = handler.obtainMessage(911);
                msg.getData().putSerializable("deptOrMemberBean", bean);
                handler.sendMessage(msg);
            }
        });
        
        // Member rows get their own row and avatar actions; department rows get a different row
        // action and an avatar that does not respond to taps.
        if (bean.getType().equals("member")){
            ConvertView.setOnClickListener(new ChatStartListener(this, bean));
            holder.avatarIcon.setOnClickListener(new PersonInfoClickListener(this, bean));
        }else {
            ConvertView.setOnClickListener(new SendMessageClickListener(this, bean));
            // setClickable(false) stops an avatar listener left over from a member bind from
            // firing; when the view is later bound to a member, setOnClickListener makes it
            // clickable again.
            holder.avatarIcon.setClickable(false);
        }
        return ConvertView;
    }

    /**
     * Caches the child views of one inflated row and lives in that row's tag.
     */
    static class ContactListViewHolder {
        TextView nameView;
        ImageView selectIcon;
        ImageView avatarIcon;
        ImageView fixedPhoneIcon;
        ImageView callIcon;
        ImageView messageIcon;
        ImageView favIcon;
    }

    /**
     * Uses only the fixed-line tel field. With no tel a toast is shown and no dialog opens;
     * otherwise the dialog shows a single entry built from call_title_str with the name and the
     * number, and hides the second entry.
     */
    final void callContact(DeptOrMemberBean bean) {
        String tel = bean.getTel();
        String name= bean.getName();
        if (TextUtils.isEmpty(tel) && TextUtils.isEmpty(tel)) {
            ShowUtils.showToast("\u8054\u7cfb\u4eba\u6ca1\u6709\u8054\u7cfb\u65b9\u5f0f");
        } else {
            // 弹出对话框
            Builder builder = new Builder(context, R.style.BankListDialog);
            // The dialog is shown before its window content is replaced with person_tel_dialog and
            // anchored to the bottom; the same sequence is repeated in sendSms and sendMessage.
            AlertDialog dlg = builder.create();
            dlg.show();
            Window window = dlg.getWindow();
            window.setContentView(R.layout.person_tel_dialog);// 设置布局
            window.setGravity(Gravity.BOTTOM);// 设置显示位置
            window.setWindowAnimations(R.style.DownInAndOutAnimation);

            TextView tel1 = (TextView) window.findViewById(R.id.tel1_tv);
            TextView tel2 = (TextView) window.findViewById(R.id.tel2_tv);
            if (TextUtils.isEmpty(tel)) {
                tel1.setVisibility(View.GONE);
                tel2.setVisibility(View.GONE);
            } else {
                tel1.setVisibility(View.VISIBLE);
                tel2.setVisibility(View.GONE);
                tel1.setText(context.getString(R.string.call_title_str,
                		name,
                        "\u56fa\u8bdd: " + tel));
            }

            // tel1点击事件 直接进行一级拨打
            tel1.setOnClickListener(new PhoneDialogClickListener(this, dlg, tel));
            // 取消dialog事件
            window.findViewById(R.id.cancel_tv).setOnClickListener(new DialogCancelListener(this, dlg));
        }
    }
    /**
     * Offers both mobile numbers under call_title_str labels. The dialog opens when at least one
     * mobile field is non-empty, and each entry is shown only if its number is neither empty nor
     * the text null. For example, an empty mobile with a set mobile2 shows only the second entry.
     */
    final void sendSms(DeptOrMemberBean bean) {
        String tel = bean.getMobile();
        String tel2 = bean.getMobile2();
        String name= bean.getName();
        if (TextUtils.isEmpty(tel) && TextUtils.isEmpty(tel2)) {
            ShowUtils.showToast("\u8054\u7cfb\u4eba\u6ca1\u6709\u8054\u7cfb\u65b9\u5f0f");
        } else {
            // 弹出对话框
            Builder builder = new Builder(context, R.style.BankListDialog);
            AlertDialog dlg = builder.create();
            dlg.show();
            Window window = dlg.getWindow();
            window.setContentView(R.layout.person_tel_dialog);// 设置布局
            window.setGravity(Gravity.BOTTOM);// 设置显示位置
            window.setWindowAnimations(R.style.DownInAndOutAnimation);

            TextView tel1 = (TextView) window.findViewById(R.id.tel1_tv);
            TextView tel12= (TextView) window.findViewById(R.id.tel2_tv);
            // The text null hides an entry here, as it does in getView.
            if ((TextUtils.isEmpty(tel)||tel.equals("null"))){
                tel1.setVisibility(View.GONE);
            }else {
                tel1.setVisibility(View.VISIBLE);
                tel1.setText(context.getString(R.string.call_title_str,
                        name,
                        "\u624b\u673a: " + tel));
            }

            if((TextUtils.isEmpty(tel2)||tel2.equals("null"))){
                tel12.setVisibility(View.GONE);
            }else {
                tel12.setVisibility(View.VISIBLE);
                tel12.setText(context.getString(R.string.call_title_str,
                        name,
                        "\u624b\u673a: " + tel2));
            }

            // tel1点击事件 直接进行一级拨打
            tel1.setOnClickListener(new DialNumberClickListener(this, dlg, tel));
            // Each entry gets its own listener carrying the dialog and that entry's number; for
            // the first entry, DialNumberClickListener dismisses the dialog and then dials.
            tel12.setOnClickListener(new PhoneCallDialogListener(this, dlg, tel2));
            // 取消dialog事件
            window.findViewById(R.id.cancel_tv).setOnClickListener(new DialogDismissListener(this, dlg));
        }
    }
    /**
     * Builds the same two-entry dialog from mobile and mobile2 as sendSms, but labels the entries
     * with msg_title_str, an empty first argument and the bare number, and routes taps to
     * SmsSendClickListener and SmsDialogClickListener.
     */
    final void sendMessage(DeptOrMemberBean bean) {
        String tel = bean.getMobile();
        String tel2 = bean.getMobile2();
        String name= bean.getName();
        if (TextUtils.isEmpty(tel) && TextUtils.isEmpty(tel2)) {
            ShowUtils.showToast("\u8054\u7cfb\u4eba\u6ca1\u6709\u8054\u7cfb\u65b9\u5f0f");
        } else {
            // 弹出对话框
            Builder builder = new Builder(context, R.style.BankListDialog);
            AlertDialog dlg = builder.create();
            dlg.show();
            Window window = dlg.getWindow();
            window.setContentView(R.layout.person_tel_dialog);// 设置布局
            window.setGravity(Gravity.BOTTOM);// 设置显示位置
            window.setWindowAnimations(R.style.DownInAndOutAnimation);

            TextView tel1 = (TextView) window.findViewById(R.id.tel1_tv);
            TextView tel12= (TextView) window.findViewById(R.id.tel2_tv);
            if ((TextUtils.isEmpty(tel)||tel.equals("null"))){
                tel1.setVisibility(View.GONE);
            }else {
                tel1.setVisibility(View.VISIBLE);
                tel1.setText(context.getString(R.string.msg_title_str,
                        "",
                        tel));
            }

            if((TextUtils.isEmpty(tel2)||tel2.equals("null"))){
                tel12.setVisibility(View.GONE);
            }else {
                tel12.setVisibility(View.VISIBLE);
                tel12.setText(context.getString(R.string.msg_title_str,
                        "",
                        tel2));
            }

            tel1.setOnClickListener(new SmsSendClickListener(this, dlg, tel));
            tel12.setOnClickListener(new SmsDialogClickListener(this, dlg, tel2));
            // 取消dialog事件
            window.findViewById(R.id.cancel_tv).setOnClickListener(new DialogCloseListener(this, dlg));
        }
    }
}
