/*
 * When a nested department list expands, measures each child row its SubDeptAdapter produces and
 * gives the inner list a height of the 48dp header plus the sum of those rows.
 */
package com.caldanor.wxgs.activity.contact.select;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.caldanor.wxgs.utils.Utils;

class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final SelectContactsAdapter parentAdapter;

    private final SubDeptAdapter subAdapter;

    private final ExpandableListView listView;

    GroupExpandListener(SelectContactsAdapter adapter, SubDeptAdapter s, ExpandableListView l) {
        parentAdapter = adapter;
        subAdapter = s;
        listView = l;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        int height = 0;
        // Each row is built fresh with a null convertView and measured with 0 specs, which is
        // MeasureSpec.UNSPECIFIED, giving its natural height; e.g. three 60px rows add 180px.
        for (int i = 0, len = subAdapter.getChildrenCount(groupPosition); i < len; i++) {
            View view = subAdapter.getChildView(groupPosition, i, true, null, listView);
            view.measure(0, 0);
            height += view.getMeasuredHeight();
        }
        // E.g. the 48dp header converted to pixels plus the 180px from three rows.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                Utils.dpToPixel(parentAdapter.activity, 48) + height);
        listView.setLayoutParams(params);
    }
}
