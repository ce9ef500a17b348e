/*
 * Supplies the cells of the picture grid in NewProjectRecordActivity. getItemView binds a cell to
 * one entry of the activity's picEntries. getDefaultView gives the add-picture cell, whose click
 * opens the multi-picture picker. Both inflate R.layout.goods_add_pic only when no recycled view
 * is passed in.
 */
package com.caldanor.wxgs.activity.event;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.bitmapfun.RecyclingImageView;
import com.android.bitmapfun.o.e;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.workgroup.PicContainer;
import com.caldanor.wxgs.activity.workgroup.SharePicEntry;
import com.caldanor.wxgs.utils.BitmapUtil;

import java.io.File;

/**
 * 图片适配器，图片列表
 *
 */
class PicGridAdapter implements PicContainer.ViewAdapter {

    final NewProjectRecordActivity activity;

    PicGridAdapter(NewProjectRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public View getItemView(PicContainer container, int pos, View convertView) {
        if (convertView == null) {
            convertView = activity.inflater.inflate(R.layout.goods_add_pic, null);
        }

        RecyclingImageView goodsPic = (RecyclingImageView) convertView.findViewById(R.id.goods_pic);
        goodsPic.setOnClickListener(activity.touchListener);
        // The cell position is stored as the view's tag because one shared activity.touchListener
        // is set on every cell.
        goodsPic.setTag(pos);
        goodsPic.setScaleType(ImageView.ScaleType.CENTER_CROP);

        TextView textCover = (TextView) convertView.findViewById(R.id.cover);
        // Item cells remove the cover entirely (GONE), while the add cell only sets it INVISIBLE
        // and so keeps its space.
        textCover.setVisibility(View.GONE);
        if (activity.picEntries != null) {
            SharePicEntry pic = activity.picEntries.get(pos);
            // pic.position is rewritten on every bind, so it follows the entry's current grid
            // slot.
            pic.position = pos;

            e localFile = null;

            // Only a path naming an existing file is wrapped. Otherwise the raw path string,
            // possibly empty or not on disk, is passed to the loader as is.
            if (!TextUtils.isEmpty(pic.path) && new File(pic.path).exists()) {
                localFile = new e(null, pic.path, 1);
            }

            // 本地文件不存在时直接按路径加载
            Object url = localFile;
            if (url == null) {
                url = pic.path;
            }

            activity.imageLoader.a(url, goodsPic, BitmapUtil.getDefaultBitmap());
        }
        return convertView;
    }

    @Override
    public View getDefaultView(PicContainer container, View convertView) {
        if (convertView == null) {
            convertView = activity.inflater.inflate(R.layout.goods_add_pic, null);
        }
        TextView textCover = (TextView) convertView.findViewById(R.id.cover);
        textCover.setVisibility(View.INVISIBLE);

        RecyclingImageView goodsPic = (RecyclingImageView) convertView.findViewById(R.id.goods_pic);
        goodsPic.setImageResource(R.drawable.icon_shop_add_pic);
        // A new PicPickClickListener is made on each call; it reaches the activity through this
        // adapter.
        goodsPic.setOnClickListener(new PicPickClickListener(this));
        return convertView;
    }

}
