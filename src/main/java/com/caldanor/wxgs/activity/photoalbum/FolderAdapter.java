/*
 * Adapter for a folder list in which each row shows a folder's thumbnail, name, photo count and a
 * selected marker. The folder list and the selected folder id are set from outside, and each
 * setter calls notifyDataSetChanged so the list redraws. Rows are recycled through a ViewHolder
 * stored as the view tag. Thumbnails are requested from the activity's image fetcher, with the
 * activity's default bitmap passed along.
 */
package com.caldanor.wxgs.activity.photoalbum;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldanor.wxgs.R;

import java.util.ArrayList;

public class FolderAdapter extends BaseAdapter {
    private CustomGalleryActivity activity;
    private LayoutInflater inflater;
    /**
     * A row whose folderId equals this value is marked selected; it starts as all_folder until
     * setSelectedFolder changes it.
     */
    private String selectedFolderId = "all_folder";
    private ArrayList<PhotoFolder> folders;

    private static class ViewHolder {
        ImageView thumbnail;
        TextView name;
        TextView count;
        ImageView selected;
    }

    public FolderAdapter(CustomGalleryActivity activity) {
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setSelectedFolder(String folderId) {
        this.selectedFolderId = folderId;
        notifyDataSetChanged();
    }

    public void setFolders(ArrayList<PhotoFolder> folders) {
        // Keeps the caller's list itself, not a copy.
        this.folders = folders;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returns 0 before setFolders has supplied a list, or after it was given null.
        return folders == null ? 0 : folders.size();
    }

    @Override
    public Object getItem(int position) {
        return getFolder(position);
    }

    public PhotoFolder getFolder(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View rowView = convertView;
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.folder, null);
            holder = new ViewHolder();
            holder.thumbnail = (ImageView) rowView.findViewById(R.id.thumbnail);
            holder.name = (TextView) rowView.findViewById(R.id.folderName);
            holder.count = (TextView) rowView.findViewById(R.id.count);
            holder.selected = (ImageView) rowView.findViewById(R.id.folderSelected);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        PhotoFolder folder = folders.get(position);
        // The thumbnail URI is the external images content URI with the folder's imageId appended
        // as the last path segment.
        Uri imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, folder.imageId);
        activity.getImageFetcher().a(new com.android.bitmapfun.o.e(imageUri, folder.imagePath, 1, true), holder.thumbnail, activity.getDefaultBitmap());
        holder.name.setText(folder.folderName);
        holder.count.setText(Integer.toString(folder.count));
        holder.selected.setSelected(folder.folderId.equals(selectedFolderId));

        return rowView;
    }
}
