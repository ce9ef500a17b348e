/*
 * Expandable adapter for one nested department shown inside SelectContactsAdapter. It is given a
 * one-element list holding the department bean, so group 0 is the department header and its
 * children are member rows. It reads and writes the same bean objects as the parent adapter, so a
 * flag changed here shows there after the parent refreshes. groupIndex records the parent's
 * top-level group holding this department, which SubChildClickListener and GroupClickListener use
 * to reach the parent's bean and childChecked row.
 */
package com.caldanor.wxgs.activity.contact.select;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.bitmapfun.ImageFetcher;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.config.ApiConfig;
import com.caldanor.wxgs.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SubDeptAdapter extends BaseExpandableListAdapter {
    /**
     * Copied from the parent's mode when built; hides the select icons here, and in
     * SubChildClickListener makes a member tap submit.
     */
    boolean selectMode = false;

    private int indent = 0;

    /**
     * Stored as given by setDeptOrMemberList; SelectContactsAdapter passes a new list holding the
     * department bean.
     */
    List<DeptOrMemberBean> deptOrMemberList = new ArrayList<DeptOrMemberBean>();

    /**
     * Position of the top-level group in parentAdapter that contains this department; listeners
     * read it directly.
     */
    public int groupIndex = 0;

    SelectContactsAdapter parentAdapter;

    ContactsSelectListActivity activity;
    //头像处理
    protected com.android.bitmapfun.m imageLoader;
    private Bitmap defaultAvatar = null;

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildBean(groupPosition, childPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupBean(groupPosition);
    }

    /**
     * Loader and placeholder are obtained as in the parent; because the parent creates a new
     * SubDeptAdapter each time it draws a department child, the avatar bitmap is decoded again
     * each time.
     */
    public SubDeptAdapter(SelectContactsAdapter parentAdapter, int gi, ContactsSelectListActivity activity, int indent) {
        this.activity = activity;
        this.indent = indent;
        this.parentAdapter = parentAdapter;
        this.groupIndex = gi;
        this.imageLoader = this.activity.getImageLoader();
        defaultAvatar = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.default_avatar);
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public void setDeptOrMemberList(List<DeptOrMemberBean> deptOrMemberList) {
        this.deptOrMemberList = deptOrMemberList;
    }

    public DeptOrMemberBean getChildBean(int groupPosition, int childPosition) {
        return deptOrMemberList.get(groupPosition).getChild().get(
                childPosition);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Number of members; GroupExpandListener pairs it with getChildView to size the nested
        // list.
        return deptOrMemberList.get(groupPosition).getChild().size();
    }

    @Override
    public View getChildView(int groupPosition,
                             int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        // Inflated fresh on every call and convertView is ignored, which lets GroupExpandListener
        // call this with a null convertView.
        View view = LayoutInflater.from(activity).inflate(
                R.layout.contact_select_list_item, null);
        TextView name = (TextView) view.findViewById(R.id.name);
        TextView tel = (TextView) view
                .findViewById(R.id.tel);
        TextView mobile = (TextView) view
                .findViewById(R.id.mobile);
        ImageView selectView = (ImageView) view
                .findViewById(R.id.select);
        ImageView headImg = (ImageView) view
                .findViewById(R.id.head_iv);
        // Avatar URL is the configured image base URL plus the member's head_url, with
        // defaultAvatar as placeholder.
        imageLoader.loadImage(ApiConfig.ServerConfig.imageBaseUrl + getChildBean(groupPosition, childPosition).getHead_url(), headImg, defaultAvatar);
        name.setText(getChildBean(groupPosition, childPosition).getName());
        // Every literal "null" substring is removed before wrapping in <i>; e.g. a tel of "null"
        // shows as empty italics.
        tel.setText(Html.fromHtml("<i>" + getChildBean(groupPosition, childPosition).getTel().replace("null", "") + "</i>"));
        mobile.setText(Html.fromHtml("<i>" + getChildBean(groupPosition, childPosition).getMobile().replace("null", "") + "</i>"));
        // Only the icon is hidden; the row still gets its click listener.
        if (selectMode) {
            selectView.setVisibility(View.GONE);
        }
        // The icon follows the member's own flag, which SubChildClickListener sets.
        if (getChildBean(groupPosition, childPosition).isSelect()) {
            selectView
                    .setImageResource(R.drawable.contact_selected);
        } else {
            selectView
                    .setImageResource(R.drawable.contact_disselect);
        }

        // 处理子节点选中逻辑
        view.setOnClickListener(new SubChildClickListener(this, groupPosition, childPosition));
        view.setPadding(Utils.dpToPixel(activity, 36), 0, 0, 0);
        return view;
    }

    @Override
    public View getGroupView(final int groupPosition,
                             boolean isExpanded, View convertView, ViewGroup parent) {
        String title = getGroupBean(groupPosition).getName();

        // Headers use R.layout.layout, not the contact_title_layout the parent uses for top-level
        // departments.
        View view = LayoutInflater.from(activity).inflate(R.layout.layout,
                null);
        ImageView selectView = (ImageView) view
                .findViewById(R.id.select);
        TextView titleView = (TextView) view.findViewById(R.id.name);
        if (selectMode) {
            selectView.setVisibility(View.GONE);
        }
        if (getGroupBean(groupPosition).isSelect()) {
            selectView
                    .setImageResource(R.drawable.contact_selected);
        } else {
            selectView
                    .setImageResource(R.drawable.contact_disselect);
        }
        // 设置图标
        ImageView status = (ImageView) view.findViewById(R.id.statu_iv);
        // The list passes isExpanded, so the icon switches on each expand or collapse redraw.
        if (isExpanded) {
            status.setImageResource(R.drawable.shou);
        } else {
            status.setImageResource(R.drawable.la);
        }
        // Taps on the header's select icon go to GroupSelectListener with this adapter and the
        // group position.
        selectView.setOnClickListener(new GroupSelectListener(this, groupPosition));
        titleView.setText(title);
        // Inset of 36dp on the left on top of the nested list's own padding.
        view.setPadding(Utils.dpToPixel(activity, 36), 0, 0, 0);
        return view;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is its position within the group.
        return childPosition;
    }

    public DeptOrMemberBean getGroupBean(int groupPosition) {
        return deptOrMemberList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return deptOrMemberList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The group id is its position; here it is always 0, as the list holds one department.
        return groupPosition;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

}
