package com.caldanor.wxgs.activity.chat;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;

/**
 * 相册图片网格：点选一张，以 extra path 返回给宿主页面。
 */
public class ImageGridFragment extends Fragment implements AdapterView.OnItemClickListener {
	private Cursor cursor;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		GridView grid = new GridView(getActivity());
		grid.setNumColumns(3);
		cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		SimpleCursorAdapter adapter = new SimpleCursorAdapter(getActivity(), android.R.layout.activity_list_item, cursor,
				new String[] { MediaStore.Images.Media.DATA }, new int[] { android.R.id.icon }, 0);
		adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
			public boolean setViewValue(View view, Cursor c, int column) {
				((ImageView) view).setImageURI(Uri.parse("file://" + c.getString(column)));
				return true;
			}
		});
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(this);
		return grid;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		cursor.moveToPosition(position);
		getActivity().setResult(getActivity().RESULT_OK, new Intent().putExtra("path", cursor.getString(1)));
		getActivity().finish();
	}
}
