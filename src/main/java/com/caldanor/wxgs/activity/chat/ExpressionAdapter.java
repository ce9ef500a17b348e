/*
 * Shows emoji cells whose items are drawable resource names, each item being one name. Each name
 * is resolved to an image when its cell is drawn.
 */
package com.caldanor.wxgs.activity.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.caldanor.wxgs.R;

import java.util.List;

/**
 * 表情网格：每项是一个表情图片名（ee_1…，最后一项 delete_expression）。
 */
public class ExpressionAdapter extends ArrayAdapter<String> {

	public ExpressionAdapter(Context context, int textViewResourceId, List<String> objects) {
		super(context, textViewResourceId, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.row_expression, null);
		}
		ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_expression);
		// Looks the name up as a drawable in the app's own package. getIdentifier yields 0 when no
		// drawable has that name.
		imageView.setImageResource(getContext().getResources().getIdentifier(getItem(position), "drawable",
				getContext().getPackageName()));
		return convertView;
	}
}
