/*
 * Handles a pick from the Cc suggestion list: the chosen entry moves into the Cc grid, the typed
 * text is cleared and both views refresh.
 */
package com.caldanor.wxgs.activity.mail;

import android.view.View;
import android.widget.AdapterView;

import com.caldanor.wxgs.bean.DeptOrMemberBean;

class CcItemClickListener
        implements AdapterView.OnItemClickListener {
    final NewMailActivity activity;

    CcItemClickListener(NewMailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.ccListView.setVisibility(View.GONE);
        // position is used as an index into ccList, so it must match the order in which the list
        // view shows ccList's entries.
        DeptOrMemberBean ccDepartment = (DeptOrMemberBean)this.activity.ccList.get(position);
        this.activity.ccGridItems.add(ccDepartment);
        this.activity.addCcEdit.setText("");

        this.activity.ccGridView.setVisibility(View.VISIBLE);
        this.activity.ccGridAdapter.notifyDataSetChanged();
    }
}
