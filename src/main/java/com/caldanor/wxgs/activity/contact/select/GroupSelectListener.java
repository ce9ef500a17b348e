/*
 * Toggles the selection of one sub-department group and keeps the enclosing group's flag in step.
 * Deselecting clears the group, its children and the parent group. Selecting marks the group and
 * its children, then sets the parent by checking its children.
 */
package com.caldanor.wxgs.activity.contact.select;

import android.view.View;

import com.caldanor.wxgs.bean.DeptOrMemberBean;

class GroupSelectListener implements View.OnClickListener {
    final SubDeptAdapter adapter;
    private final int position;

    
    GroupSelectListener(SubDeptAdapter adapter, int position) {
		this.adapter = adapter;
        this.position = position;
    }

	public void onClick(View v) {
        // The group's current flag decides the direction, so each click flips it.
        if (adapter.getGroupBean(position).isSelect()) {
            adapter.getGroupBean(position).setSelect(false);
            ((DeptOrMemberBean) adapter.parentAdapter.getDeptOrMemberList().get(adapter.groupIndex)).setSelect(false);
            for(int j = 0; j < adapter.getGroupBean(position).getChild().size(); j++) {
                ((DeptOrMemberBean) adapter.getGroupBean(position).getChild().get(j)).setSelect(false);
            }
        } else {
            adapter.getGroupBean(position).setSelect(true);
            for(int j = 0; j < adapter.getGroupBean(position).getChild().size(); j++) {
                ((DeptOrMemberBean) adapter.getGroupBean(position).getChild().get(j)).setSelect(true);
            }
            
            // The parent group is selected only when all of its children are selected
            boolean select = true;
            // For example, a parent with three children, two already selected, becomes selected
            // when this click selects the third. If one child stays unselected, the parent is
            // cleared.
            for(int k = 0; k < ((DeptOrMemberBean) adapter.parentAdapter.getDeptOrMemberList().get(adapter.groupIndex)).getChild().size(); k++) {
            	if(!((DeptOrMemberBean) ((DeptOrMemberBean) adapter.parentAdapter.getDeptOrMemberList().get(adapter.groupIndex)).getChild().get(k)).isSelect())
            		select = false;
            }
            if(select) {
            	((DeptOrMemberBean) adapter.parentAdapter.getDeptOrMemberList().get(adapter.groupIndex)).setSelect(true);
            } else {
            	((DeptOrMemberBean) adapter.parentAdapter.getDeptOrMemberList().get(adapter.groupIndex)).setSelect(false);
            }
        }
        // Both adapters are notified because the change touches rows in the nested list and in the
        // outer list.
        adapter.notifyDataSetChanged();
        adapter.parentAdapter.notifyDataSetChanged();
    }
}
