/*
 * When a nested department list collapses, sets that inner ExpandableListView back to a single
 * header row 48dp tall, the height GroupExpandListener enlarges on expand.
 */
package com.caldanor.wxgs.activity.contact.select;

import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.caldanor.wxgs.utils.Utils;

class GroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
    final SelectContactsAdapter parentAdapter;

    private final ExpandableListView listView;

    GroupCollapseListener(SelectContactsAdapter adapter, ExpandableListView l) {
        parentAdapter = adapter;
        listView = l;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
        // Width fills the parent; height covers the header only, since no children are visible
        // after collapse.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                Utils.dpToPixel(parentAdapter.activity, 48));
        listView.setLayoutParams(params);
    }
}
