package com.caldanor.wxgs.activity.todo;

import android.view.View;
import android.widget.AdapterView;

import com.caldanor.wxgs.activity.VerifyRegisterActivity;
import com.caldanor.wxgs.bean.ToDoBean;

/**
 * Opens what a to-do stands for: a bulletin ("5") or a registration to review ("6"), by its
 * foreign_id. The other types have no screen.
 */
class ToDoManagerItemClickListener implements AdapterView.OnItemClickListener {
	final ToDoManagerActivity activity;

	ToDoManagerItemClickListener(ToDoManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ToDoBean todo = (ToDoBean) parent.getItemAtPosition(position);
		if ("5".equals(todo.getTodo_type())) {
			BulletinDetailActivity.start(activity, todo.getForeign_id());
		} else if ("6".equals(todo.getTodo_type())) {
			VerifyRegisterActivity.start(activity, todo.getForeign_id());
		}
	}
}
