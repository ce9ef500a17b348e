/*
 * Builds a three-column grid of the device's images, newest first. The media store is queried for
 * each image's id and file path.
 */
package com.caldanor.wxgs.activity.chat;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;

/**
 * 相册图片网格。
 */
public class ImageGridFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		GridView grid = new GridView(getActivity());
		grid.setNumColumns(3);
		Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		// Only the DATA column is bound, into the icon view of a platform list-item layout.
		SimpleCursorAdapter adapter = new SimpleCursorAdapter(getActivity(), android.R.layout.activity_list_item, cursor,
				new String[] { MediaStore.Images.Media.DATA }, new int[] { android.R.id.icon }, 0);
		adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
			// Turns the stored path into a file URI and loads it into the ImageView. Returning
			// true tells the adapter the view is already bound.
			public boolean setViewValue(View view, Cursor c, int column) {
				((ImageView) view).setImageURI(Uri.parse("file://" + c.getString(column)));
				return true;
			}
		});
		grid.setAdapter(adapter);
		return grid;
	}
}
