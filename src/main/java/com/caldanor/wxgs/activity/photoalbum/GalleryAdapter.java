/*
 * Grid adapter for picking photos. Slot 0 always shows a camera tile, and every later slot shows
 * one photo with a mask and a check box whose state comes from selectedPhotos. toggleSelection
 * adds or removes a photo and caps the selection at maxCount. Clicks go through
 * CameraClickListener and ItemCheckListener, which call back into this adapter and then into the
 * cameraListener and itemCheckListener fields.
 */
package com.caldanor.wxgs.activity.photoalbum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.bitmapfun.RecyclingImageView;
import com.caldanor.wxgs.R;

import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter {

    private CustomGalleryActivity activity;
    private LayoutInflater inflater;
    private ArrayList<Photo> photos = new ArrayList<Photo>();
    private ArrayList<Photo> selectedPhotos = new ArrayList<Photo>();
    private boolean showCamera;
    /**
     * Read directly by CameraClickListener and ItemCheckListener when a click happens.
     */
    View.OnClickListener cameraListener = null;
    View.OnClickListener itemCheckListener = null;

    /**
     * 最大选择数量
     */
    private int maxCount = 9;

    static class ViewHolder {
        FrameLayout mask;
        RecyclingImageView image;
        ImageView checkBox;

        private ViewHolder() {
        }
    }

    public GalleryAdapter(CustomGalleryActivity activity) {
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 设置最大选择数量
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setCameraListener(View.OnClickListener cameraListener) {
        this.cameraListener = cameraListener;
    }

    public void setItemCheckListener(View.OnClickListener itemCheckListener) {
        this.itemCheckListener = itemCheckListener;
    }

    public void addPhoto(int position, Photo photo) {
        photos.add(position, photo);
        this.notifyDataSetChanged();
    }

    public void addPhotos(ArrayList<Photo> arrayList) {
        photos.addAll(arrayList);
        this.notifyDataSetChanged();
    }

    /**
     * 清空原有的数据，使用新的列表替换
     */
    public void setSelectedPhotos(ArrayList<Photo> arrayList) {
        // A null list is ignored and the old selection is kept; otherwise the entries are copied
        // into this adapter's own list.
        if (arrayList != null) {
            selectedPhotos.clear();
            selectedPhotos.addAll(arrayList);
            this.notifyDataSetChanged();
        }
    }

    public void addSelectedPhoto(int pos, Photo photo) {
        // Unlike the other mutators, this does not call notifyDataSetChanged, so the grid shows
        // the change only on its next redraw.
        selectedPhotos.add(pos, photo);
    }

    public ArrayList<Photo> getPhotoList() {
        // Copies every entry after index 0, because slot 0 is drawn as the camera tile and not as
        // a photo.
        return new ArrayList<Photo>(photos.subList(1, photos.size()));
    }

    @Override
    public int getCount() {
        return photos == null ? 0 : photos.size();
    }

    @Override
    public Object getItem(int position) {
        return getPhoto(position);
    }

    public Photo getPhoto(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types keep camera rows and photo rows in separate recycle pools, so a recycled
        // photo row always carries a ViewHolder tag.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        // Position 0 never reads photos.get(0); it always renders the camera tile and binds its
        // mask to a CameraClickListener.
        if (position == 0) {
            if (rowView == null) {
                rowView = inflater.inflate(R.layout.gallery_camera_item, null);
            }
            final FrameLayout mask = (FrameLayout) rowView.findViewById(R.id.img_camera_mask);
            final RecyclingImageView image = (RecyclingImageView) rowView
                    .findViewById(R.id.image);
            image.setForceSquare(true);
            mask.setOnClickListener(new CameraClickListener(this));
        } else {
            ViewHolder holder;
            if (rowView == null) {
                rowView = inflater.inflate(R.layout.gallery_item, null);
                holder = new ViewHolder();
                holder.mask = (FrameLayout) rowView.findViewById(R.id.img_mask);
                holder.image = (RecyclingImageView) rowView.findViewById(R.id.image);
                holder.image.setForceSquare(true);
                holder.checkBox = (ImageView) rowView.findViewById(R.id.img_checked);
                // Check box visibility follows showCamera only when a row is first inflated;
                // recycled rows keep whatever was set at that time.
                if (showCamera) {
                    holder.checkBox.setVisibility(View.VISIBLE);
                } else {
                    holder.checkBox.setVisibility(View.GONE);
                }
                rowView.setTag(holder);
            } else {
                holder = (ViewHolder) rowView.getTag();
            }
            final Photo photo = photos.get(position);
            activity.getImageFetcher().a(
                    new com.android.bitmapfun.o.e(photo.uri, photo.path, 1, true), holder.image,
                    activity.getDefaultBitmap());
            // Each bind sets the check state from selectedPhotos and attaches a new
            // ItemCheckListener for this row's photo, because a recycled row may have shown
            // another photo.
            setChecked(holder, selectedPhotos.contains(photo));
            holder.checkBox.setOnClickListener(new ItemCheckListener(this, rowView, photo, holder));
        }
        return rowView;
    }

    private void setChecked(ViewHolder holder, boolean checked) {
        holder.checkBox.setSelected(checked);
        holder.mask.setSelected(checked);
    }

    public void setShowCamera(boolean show) {
        showCamera = show;
    }

    public ArrayList<Photo> getSelectedPhotos() {
        // Returns the live list, so changes made by callers alter the adapter's selection.
        return selectedPhotos;
    }

    public void toggleSelection(View view, Photo photo) {
        boolean isSelect = selectedPhotos.contains(photo);
        // view must be a photo row, whose tag holds a ViewHolder.
        ViewHolder holder = (ViewHolder) view.getTag();
        // Example with maxCount 9: tapping a selected photo removes it. With nine selected,
        // tapping another shows the limit toast and changes nothing. Otherwise the photo is added
        // and checked.
        if (isSelect) {
            selectedPhotos.remove(photo);
            setChecked(holder, false);
        } else if (selectedPhotos.size() >= maxCount) {
            String format = activity.getString(R.string.sns_max_pic_count_hint, maxCount);
            Toast.makeText(activity, format, Toast.LENGTH_SHORT).show();
        } else {
            selectedPhotos.add(photo);
            setChecked(holder, true);
        }
    }

    /**
     * 清空图片数据
     */
    public void clearPhotos() {
        photos.clear();
        notifyDataSetChanged();
    }
}
