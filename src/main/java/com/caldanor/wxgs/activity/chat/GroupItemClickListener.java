/*
 * Stores the tapped public group in the activity's selectedGroup and opens its simple detail
 * screen. The group info is passed under the groupinfo extra.
 */
package com.caldanor.wxgs.activity.chat;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.easemob.chat.EMGroupInfo;

/**
 * Opens the tapped public group's details.
 */
class GroupItemClickListener implements AdapterView.OnItemClickListener {
    final PublicGroupsActivity activity;

    GroupItemClickListener(PublicGroupsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedGroup = (EMGroupInfo) activity.adapter.getItem(position);
        activity.startActivity(new Intent(activity, GroupSimpleDetailActivity.class).putExtra("groupinfo", activity.selectedGroup));
    }
}
