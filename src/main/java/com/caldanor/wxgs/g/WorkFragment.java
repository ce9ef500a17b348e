/*
 * Shows a grid of office screen names and opens the matching screen on a tap. LABELS and SCREENS
 * are parallel arrays: grid position i shows LABELS[i] and opens SCREENS[i]. Both arrays must keep
 * the same order, and SCREENS must be at least as long as LABELS. Every screen gets the same
 * extras, and each one reads what it needs.
 */
package com.caldanor.wxgs.g;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.BaseFragment;
import com.caldanor.wxgs.activity.event.ProjectManagerActivity;
import com.caldanor.wxgs.activity.mail.MailActivity;
import com.caldanor.wxgs.activity.ordercar.CarManagerActivity;
import com.caldanor.wxgs.activity.sign.SigninMapActivity;
import com.caldanor.wxgs.activity.todo.BulletinManagerActivity;
import com.caldanor.wxgs.activity.todo.ToDoManagerActivity;
import com.caldanor.wxgs.activity.todo.XinxiManagerActivity;

/**
 * 办公 tab: one entry per office screen.
 */
public class WorkFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	private static final int[] LABELS = { R.string.mail, R.string.my_order, R.string.todo, R.string.bulletin,
			R.string.xinxi, R.string.send_event_str, R.string.sign_in };
	private static final Class<?>[] SCREENS = { MailActivity.class, CarManagerActivity.class,
			ToDoManagerActivity.class, BulletinManagerActivity.class, XinxiManagerActivity.class,
			ProjectManagerActivity.class, SigninMapActivity.class };

	@Override
	public void initViews(Context context, View view) {
		// Each resource id is resolved to text because the ArrayAdapter shows strings.
		String[] names = new String[LABELS.length];
		for (int i = 0; i < LABELS.length; i++) {
			names[i] = context.getString(LABELS[i]);
		}
		GridView grid = (GridView) view.findViewById(R.id.work_grid);
		grid.setAdapter(new ArrayAdapter<String>(context, R.layout.item_work, names));
		grid.setOnItemClickListener(this);
	}

	@Override
	public int getLayoutResId() {
		return R.layout.fragment_work;
	}

	/**
	 * The grid has LABELS.length items, so position indexes both arrays.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// the list screens take their title, and the to-do list its type filter ("" for all)
		startActivity(new Intent(getActivity(), SCREENS[position])
				.putExtra("title", getString(LABELS[position])).putExtra("data", ""));
	}
}
