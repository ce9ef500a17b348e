/*
 * Click handler for one photo row's check box. It toggles that photo in the adapter, then stores
 * the new selection count as the check box tag, and only then calls the adapter's
 * itemCheckListener, so that listener sees the updated selection.
 */
package com.caldanor.wxgs.activity.photoalbum;

import android.view.View;

class ItemCheckListener implements View.OnClickListener {

    final GalleryAdapter adapter;
    private final View view;
    private final Photo photo;
    private final GalleryAdapter.ViewHolder holder;

    ItemCheckListener(GalleryAdapter adapter, View rowView, Photo photo, GalleryAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.view = rowView;
        this.photo = photo;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.toggleSelection(view, photo);
        int num = adapter.getSelectedPhotos().size();
        holder.checkBox.setTag(Integer.valueOf(num));
        adapter.itemCheckListener.onClick(v);
    }
}
