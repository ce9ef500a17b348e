/*
 * Shows up to 90 post images inside a FrameLayout, reusing existing child views and hiding surplus
 * ones. bindImages tags each view with its index, attaches a click listener and asks the image
 * loader for the thumbnail or the full URL. When the image arrives, GridImageCallback calls
 * applyLayoutParams, which sizes a lone image by its orientation or places several images on a
 * three-column grid through margins. A click opens ImagePreviewActivity with all URLs and the
 * clicked index.
 */
package com.caldanor.wxgs.activity.workgroup;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.bitmapfun.RecyclingImageView;
import com.android.bitmapfun.m;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.photoalbum.ImagePreviewActivity;
import com.caldanor.wxgs.activity.photoalbum.Photo;
import com.caldanor.wxgs.config.ApiConfig;
import com.caldanor.wxgs.utils.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

public class PicGridHelper {

	private Context context;

	private m imageLoader;

	/**
	 * Pixel sizes are read once from dimension resources; large and middle size a single image,
	 * while small and spacing lay out the grid.
	 */
	private int largeSize;
	private int middleSize;
	private int smallSize;
	private int spacing;

	public PicGridHelper(Context context, m imageLoader) {
		this.context = context;
		this.imageLoader = imageLoader;
		Resources res = context.getResources();
		this.largeSize = res
				.getDimensionPixelSize(R.dimen.friends_circle_pic_size_large);
		this.middleSize = res
				.getDimensionPixelSize(R.dimen.friends_circle_pic_size_middle);
		this.smallSize = res
				.getDimensionPixelSize(R.dimen.friends_circle_pic_size_small);
		this.spacing = res
				.getDimensionPixelSize(R.dimen.friends_circle_pic_span);
	}

	public void bindImages(FrameLayout frame, List<String> urls,
			List<String> moreAndSmallUrls) {
		// Null or empty input hides the frame entirely.
		if (urls == null || urls.isEmpty()) {
			frame.setVisibility(View.GONE);
			return;
		}
		frame.setVisibility(View.VISIBLE);
		int displaying = frame.getChildCount();
		int images = urls.size() > 90 ? 90
				: urls.size();
		// With more images than views, existing views are reused and new ones are added for the
		// rest; otherwise the surplus views are set to GONE.
		if (images > displaying) {
			for (int i = 0; i < images; i++) {
				RecyclingImageView imageView;
				if (i >= displaying) {
					imageView = new RecyclingImageView(context);
					imageView.setClickable(true);
					imageView.setFocusable(false);
					imageView
							.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
					// A fresh listener replaces the old one, so clicks use the current URL list
					// and index.
					imageView.setOnClickListener(new ImageClickListener(i,
							urls));
					frame.addView(imageView);
				} else {
					imageView = (RecyclingImageView) frame.getChildAt(i);
					imageView.setVisibility(View.VISIBLE);
					imageView.setOnClickListener(new ImageClickListener(i,
							urls));
				}
				// The tag must be set before loading, since the load callback reads it as the grid
				// index.
				imageView.setTag(i);
				String selectUrl = pickImageUrl(urls, moreAndSmallUrls, i);
				loadImage(imageView, selectUrl, images);
			}
		} else {
			for (int i = 0; i < displaying; i++) {
				if (i >= images) {
					((RecyclingImageView) frame.getChildAt(i))
							.setVisibility(View.GONE);
				} else {
					RecyclingImageView imageView = (RecyclingImageView) frame
							.getChildAt(i);
					imageView.setVisibility(View.VISIBLE);
					imageView.setOnClickListener(new ImageClickListener(i,
							urls));
					imageView.setTag(i);

					String selectUrl = pickImageUrl(urls, moreAndSmallUrls, i);
					loadImage(imageView,selectUrl, images);

				}
			}
		}
	}

	/**
	 * Uses the thumbnail at index i when that list reaches i, otherwise the full URL; thumb must
	 * not be null, because its size is read.
	 */
	private String pickImageUrl(List<String> urls, List<String> thumb, int i) {
		String selectUrl;
		if ((i < thumb.size()) && (thumb.size() != 0)) {
			selectUrl = thumb.get(i);
		} else {
			selectUrl = urls.get(i);
		}
		return selectUrl;
	}

	private void loadImage(final RecyclingImageView imageView, String url, int images) {
		// The image count is passed to the callback as its layout type, so only a one-image post
		// is sized as a single picture.
		imageLoader.a(ApiConfig.ServerConfig.imageServerUrl + url, imageView, BitmapUtil.getDefaultBitmap(),
				new GridImageCallback(this, images));
	}

    final void applyLayoutParams(ImageView imageView, Bitmap bitmap, int i, int type) {
        FrameLayout.LayoutParams params = null;
        if (type == 1) {
            // A single image with no bitmap keeps its current layout.
            if (bitmap == null) {
                return;
            }
            params = new FrameLayout.LayoutParams(middleSize, middleSize);

			// 获取到的尺寸的测量单位为pixel
			if(bitmap.getWidth()>bitmap.getHeight()){
				params.width=largeSize;
				params.height=middleSize;
			}else if(bitmap.getWidth()<bitmap.getHeight()){
				params.width=middleSize;
				params.height=largeSize;
			}else{
				params.width=middleSize;
				params.height=middleSize;
			}

        } else {
            params = new FrameLayout.LayoutParams(smallSize, smallSize);
            int x = 0, y = 0;
            // Three cells per row: index 4 lands in row 1, column 1, at x = y = smallSize +
            // spacing. From index 18 on, every image gets row 6 and x grows by one cell per index.
            if (i < 3) {
                x = (smallSize + spacing) * i;
            } else if (i < 6) {
                x = (smallSize + spacing) * (i - 3);
                y = smallSize + spacing;
            } else if (i < 9) {
                x = (smallSize + spacing) * (i - 6);
                y = (smallSize + spacing) * 2;
            } else if (i < 12) {
                x = (smallSize + spacing) * (i - 9);
                y = (smallSize + spacing) * 3;
            } else if (i < 15) {
                x = (smallSize + spacing) * (i - 12);
                y = (smallSize + spacing) * 4;
            } else if (i < 18) {
                x = (smallSize + spacing) * (i - 15);
                y = (smallSize + spacing) * 5;
            } else {
                x = (smallSize + spacing) * (i - 18);
                y = (smallSize + spacing) * 6;
            }
            params.leftMargin = x;
            params.topMargin = y;
        }
        // TOP|LEFT makes the margins act as offsets from the frame's top-left corner.
        params.gravity = Gravity.TOP|Gravity.LEFT;
        imageView.setLayoutParams(params);
    }

    class ImageClickListener implements View.OnClickListener {

        private int position = 0;
        private List<String> urls = null;

        public ImageClickListener(int pos, List<String> urls) {
            this.position = pos;
            this.urls = urls;
        }

        @Override
        public void onClick(View v) {
            // The preview gets the full URLs, not the thumbnails, including any beyond the 90
            // shown.
            ArrayList<Photo> photos = new ArrayList<Photo>();
            for (String url : urls) {
                Photo photo = new Photo("", "", url, null);
                photos.add(photo);
            }
            Intent preViewIntent = new Intent(context, ImagePreviewActivity.class);
            preViewIntent.putExtra("index", position);
            preViewIntent.putParcelableArrayListExtra("data", photos);
            context.startActivity(preViewIntent);
        }
    }
}
