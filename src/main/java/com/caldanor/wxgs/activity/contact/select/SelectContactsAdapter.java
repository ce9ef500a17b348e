/*
 * Expandable list adapter over DeptOrMemberBean trees for the contact-selection screen. Top-level
 * beans are groups and their getChild() beans are children; a child of type "dept" is drawn as a
 * nested ExpandableListView backed by a new SubDeptAdapter, while other children and
 * non-department groups are drawn as member rows with avatar, numbers and a select icon. Selection
 * lives in each bean's select flag, changed by the listener classes, which then call
 * notifyDataSetChanged. childChecked separately remembers which nested departments are expanded,
 * and selectMode hides select icons and makes a member tap submit at once.
 */
package com.caldanor.wxgs.activity.contact.select;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.bitmapfun.ImageFetcher;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.config.ApiConfig;
import com.caldanor.wxgs.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SelectContactsAdapter extends BaseExpandableListAdapter {

    /**
     * Top-level groups; setDeptOrMemberList stores the caller's list itself and
     * getDeptOrMemberList hands it back.
     */
    private List<DeptOrMemberBean> deptOrMemberList = new ArrayList<DeptOrMemberBean>();

    /**
     * One flag per child of each group, indexed [group][child], true while that child's nested
     * department list is expanded; GroupClickListener toggles it and getChildView reads it.
     */
    ArrayList<ArrayList<Boolean>> childChecked = new ArrayList<ArrayList<Boolean>>();

    /**
     * When true, group select icons are hidden and a member tap selects and clicks the activity's
     * submit button; it is also copied into each new SubDeptAdapter.
     */
    boolean selectMode = false;

    /**
     * Supplies the context for inflating and dpToPixel, and the submit button the listeners click.
     */
    ContactsSelectListActivity activity;
    /**
     * Attached to every nested list, so child clicks inside them reach this same handler.
     */
    private ExpandableListView.OnChildClickListener childClickListener;
    //头像处理
    protected com.android.bitmapfun.m imageLoader;

    /**
     * Decoded once in the constructor and passed as the placeholder for every avatar load here.
     */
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
     * The image loader is taken from the activity here, so the activity must be able to supply it
     * when the adapter is built.
     */
    public SelectContactsAdapter(ContactsSelectListActivity activity,
                                 ExpandableListView.OnChildClickListener childClickListener) {
        this.activity = activity;
        this.childClickListener = childClickListener;
        this.imageLoader = this.activity.getImageLoader();
        defaultAvatar = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.default_avatar);
    }

    /**
     * Read only when views are built, so rows already shown change after the next refresh.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public List<DeptOrMemberBean> getDeptOrMemberList() {
        return deptOrMemberList;
    }

    /**
     * Appends one all-false row to childChecked per group without clearing earlier rows; e.g.
     * groups with 2 and 3 children add [false, false] and [false, false, false].
     */
    public void setDeptOrMemberList(List<DeptOrMemberBean> deptOrMemberList) {
        this.deptOrMemberList = deptOrMemberList;
        for (int i = 0; i < this.deptOrMemberList.size(); i++) {
            DeptOrMemberBean deptOrMemberBean = this.deptOrMemberList.get(i);
            ArrayList<Boolean> childSelected = new ArrayList<Boolean>();
            for (int j = 0; j < deptOrMemberBean.getChild().size(); j++) {
                childSelected.add(false);
            }
            childChecked.add(childSelected);
        }
    }

    /**
     * List.get throws IndexOutOfBoundsException for out-of-range positions.
     */
    public DeptOrMemberBean getChildBean(int groupPosition, int childPosition) {
        return deptOrMemberList.get(groupPosition).getChild().get(
                childPosition);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return deptOrMemberList.get(groupPosition).getChild().size();
    }

    /**
     * Starts as one 48dp row; GroupExpandListener and GroupCollapseListener resize it later.
     */
    public ExpandableListView createChildListView() {
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                Utils.dpToPixel(activity, 48));
        ExpandableListView listView = new ExpandableListView(activity);
        listView.setLayoutParams(params);
        return listView;
    }

    @SuppressLint("NewApi") @Override
    public View getChildView(final int groupPosition,
                             final int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        final DeptOrMemberBean bean = getChildBean(groupPosition, childPosition);
        View view;
        // Department children get a new nested list and SubDeptAdapter on every call; convertView
        // is never reused.
        if (bean.getType().equals("dept")) {
            ExpandableListView listView = createChildListView();
            final SubDeptAdapter subAdapter = new SubDeptAdapter(
                    SelectContactsAdapter.this, groupPosition, activity,
                    Utils.dpToPixel(activity, 36));
            List<DeptOrMemberBean> tempDeptOrMemberList = new ArrayList<DeptOrMemberBean>();
            tempDeptOrMemberList.add(bean);
            // The sub-adapter's only group is this department bean, so its group 0 header is the
            // department and its children are the department's members.
            subAdapter.setDeptOrMemberList(tempDeptOrMemberList);
            listView.setAdapter(subAdapter);
            listView.setDivider(null);// 取消分割线
            // 取消默认的箭头
            listView.setGroupIndicator(null);
            // 隐藏 全选按钮
            subAdapter.setSelectMode(selectMode);
            // Same handler as the outer list, so child clicks in nested lists are reported like
            // outer ones.
            listView.setOnChildClickListener(childClickListener);
            listView.setOnGroupExpandListener(new GroupExpandListener(this, subAdapter, listView));
            listView.setOnGroupCollapseListener(new GroupCollapseListener(this, listView));
            listView.setPadding(Utils.dpToPixel(activity, 36), 0, 0, 0);
            // Restores the expanded state recorded by GroupClickListener, since the nested list is
            // built anew on each refresh.
            if (childChecked.get(groupPosition).get(childPosition)) {
                listView.expandGroup(0);
            }
            // childPosition becomes the listener's inner index; groupPosition reaches it through
            // the sub-adapter's groupIndex, and together they address childChecked.
            listView.setOnGroupClickListener(new GroupClickListener(this, subAdapter, childPosition));
            view = listView;
        } else {
            view = LayoutInflater.from(activity).inflate(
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

            name.setText(getChildBean(groupPosition, childPosition).getName());
            // replace removes every literal "null" substring, so a tel of "null" shows empty; the
            // text is wrapped in <i> and parsed as HTML to show it in italics.
            tel.setText(Html.fromHtml("<i>" + getChildBean(groupPosition, childPosition).getTel().replace("null", "") + "</i>"));
            mobile.setText(Html.fromHtml("<i>" + getChildBean(groupPosition, childPosition).getMobile().replace("null", "") + "</i>"));
            // Avatar URL is the configured image base URL plus the bean's head_url, with
            // defaultAvatar as placeholder.
            imageLoader.loadImage(ApiConfig.ServerConfig.imageBaseUrl + getChildBean(groupPosition, childPosition).getHead_url(), headImg, defaultAvatar);
            if (getChildBean(groupPosition, childPosition).isSelect()) {
                selectView
                        .setImageResource(R.drawable.contact_selected);
            } else {
                selectView
                        .setImageResource(R.drawable.contact_disselect);
            }
            // Tapping anywhere on the member row runs the child selection logic.
            view.setOnClickListener(new ChildSelectClickListener(this, groupPosition, childPosition));
            view.setPadding(Utils.dpToPixel(activity, 36), 0, 0, 0);
        }
        return view;
    }

    @Override
    public View getGroupView(final int groupPosition,
                             boolean isExpanded, View convertView, ViewGroup parent) {
        View view;
        // Groups of type "dept" use the title layout with select and expand icons; any other type
        // is drawn as a member row.
        if (getGroupBean(groupPosition).getType().equals("dept")) {
            String title = getGroupBean(groupPosition).getName();

            view = LayoutInflater.from(activity).inflate(
                    R.layout.contact_title_layout, null);
            ImageView selectView = (ImageView) view
                    .findViewById(R.id.select);
            TextView titleView = (TextView) view.findViewById(R.id.name);
            // In select mode the header's select icon and its select title are hidden.
            if (selectMode) {
                selectView.setVisibility(View.GONE);
                view.findViewById(R.id.select_title).setVisibility(View.GONE);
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
            // The icon follows the isExpanded value the list passes in.
            if (isExpanded) {
                status.setImageResource(R.drawable.shou);
            } else {
                status.setImageResource(R.drawable.la);
            }
            // Only the select icon cascades selection to the department's members; the header row
            // itself is left to the list's group click.
            selectView.setOnClickListener(new GroupSelectClickListener(this, groupPosition));
            titleView.setText(title);
            view.setPadding(Utils.dpToPixel(activity, 36), 0, 0, 0);
        } else {
            view = LayoutInflater.from(activity).inflate(
                    R.layout.contact_select_list_item, null);
            TextView name = (TextView) view.findViewById(R.id.name);
            TextView tel = (TextView) view
                    .findViewById(R.id.tel);
            TextView mobile = (TextView) view
                    .findViewById(R.id.mobile);
            ImageView selectView = (ImageView) view
                    .findViewById(R.id.select);
            // Here only the icon is hidden; the row's click listener still toggles the member.
            if (selectMode) {
                selectView.setVisibility(View.GONE);
            }

            name.setText(getGroupBean(groupPosition).getName());
            tel.setText(Html.fromHtml("<i>" + getGroupBean(groupPosition).getTel().replace("null", "") + "</i>"));
            mobile.setText(Html.fromHtml("<i>" + getGroupBean(groupPosition).getMobile().replace("null", "") + "</i>"));
            if (getGroupBean(groupPosition).isSelect()) {
                selectView
                        .setImageResource(R.drawable.contact_selected);
            } else {
                selectView
                        .setImageResource(R.drawable.contact_disselect);
            }
            // The whole row toggles this top-level member.
            view.setOnClickListener(new GroupItemClickListener(this, groupPosition));
            view.setPadding(Utils.dpToPixel(activity, 36), 0, 0, 0);
        }
        return view;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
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

    /**
     * After the normal refresh, fills childChecked with all-false rows only when it is empty, so
     * expanded states already recorded survive later refreshes.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (childChecked.size() <= 0) {
            for (int i = 0; i < deptOrMemberList.size(); i++) {
                DeptOrMemberBean deptOrMemberBean = deptOrMemberList.get(i);
                ArrayList<Boolean> childSelected = new ArrayList<Boolean>();
                for (int j = 0; j < deptOrMemberBean.getChild().size(); j++) {
                    childSelected.add(false);
                }
                childChecked.add(childSelected);
            }
        }
    }
}
