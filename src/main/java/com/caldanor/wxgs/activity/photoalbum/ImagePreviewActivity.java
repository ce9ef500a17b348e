/*
 * Shows a swipeable, read-only set of remote photos from the "data" extra, starting at the "index"
 * extra, with a position title and a back button. initImageFetcher reads the intent, builds
 * ImagePreviewAdapter and moves the pager to the start page. Each page loads its image from the
 * server base URL plus the photo's path. ImagePreviewPageListener keeps the title current through
 * showIndex, and load callbacks pass image sizes to scheduleZoom. photos is shared by the adapter
 * and showIndex and is cleared on destroy.
 */
package com.caldanor.wxgs.activity.photoalbum;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.BaseActivity;
import com.caldanor.wxgs.config.ApiConfig;
import com.caldanor.wxgs.widget.photoview.PhotoView;

import java.util.ArrayList;

/**
 * 相册浏览
 */
public class ImagePreviewActivity extends BaseActivity {
    private PhotoAlbumViewPager viewPager;
    private TextView titleView;
    private ImagePreviewAdapter adapter;

    private Context context = null;
    /**
     * Replaced by the intent's "data" list in initImageFetcher; the adapter reads whatever list
     * the field holds at that time.
     */
    private ArrayList<Photo> photos = new ArrayList<Photo>(1);
    /**
     * Main-thread handler, used only to post the delayed zoom tasks.
     */
    private Handler handler = new Handler();
    int screenWidth;
    int screenHeight;

    @Override
    public void initViews(Context context, View convertView) {
        titleView = (TextView) findViewById(R.id.middle_name);
        viewPager = (PhotoAlbumViewPager) findViewById(R.id.photo_album_viewpager);
        viewPager.setPageMargin(10);
        // Keeps one page on each side of the current one, so at most three pages exist at once.
        viewPager.setOffscreenPageLimit(1);
    }

    @Override
    public void initData() {
        viewPager.setOnPageChangeListener(new ImagePreviewPageListener(this));
        findViewById(R.id.left_image).setOnClickListener(new BackClickListener(this));

    }

    @Override
    public void initImageFetcher() {
        imageLoader = new com.android.bitmapfun.m(this);
        imageLoader.a(this);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        // 接收数据
        Intent intent = getIntent();
        int index = intent.getIntExtra("index", 0);
        // May be null when the intent has no "data" extra; showIndex then blanks the title.
        photos = intent.getParcelableArrayListExtra("data");

        // Runs after photos is set, and needs titleView from initViews.
        showIndex(index);

        adapter = new ImagePreviewAdapter();
        viewPager.setAdapter(adapter);
        // Set after the adapter is installed, so the pager can jump straight to the requested
        // page.
        viewPager.setCurrentItem(index);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.image_preview_activity;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Emptying the list and notifying makes getCount return 0, so the pager drops its pages.
        if (photos != null) {
            photos.clear();
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Turns the zero-based page into a one-based position capped at the list size: page 2 of 5
     * photos passes 3 and 5 to sns_index, and page 7 passes 5 and 5.
     */
    void showIndex(int index) {
        if (photos != null && !photos.isEmpty()) {
            index = index + 1;
            if (index > photos.size()) {
                index = photos.size();
            }
            titleView.setText(getString(R.string.sns_index, index, photos.size()));
        } else {
            titleView.setText("");
        }
    }

    /**
     * Posts an ImagePreviewZoomTask with this view and the loaded image's size, to run 50 ms later
     * on the activity's handler.
     */
    final void scheduleZoom(PhotoView photoView, float width, float height) {
        final ImagePreviewZoomTask task = new ImagePreviewZoomTask(this, width, height, photoView);
        handler.postDelayed(task, 50L);
    }

    /**
     * Inflates one local_photo_album page per photo. saveState returns null and restoreState does
     * nothing, so no pager state survives recreation.
     */
    class ImagePreviewAdapter extends PagerAdapter {
        final ImagePreviewActivity activity = ImagePreviewActivity.this;
        private LayoutInflater inflater = getLayoutInflater();

        public Object instantiateItem(ViewGroup container, int position) {
            return createPage(container, position);
        }

        public int getCount() {
            return photos.size();
        }

        public View createPage(ViewGroup container, int position) {
            View view = inflater.inflate(R.layout.local_photo_album, container, false);

            PhotoView photoView = (PhotoView) view.findViewById(R.id.photo);
            photoView.setVisibility(View.VISIBLE);
            photoView.setOnViewTapListener(new ImagePreviewTapListener(this));

            // Paths here are relative: the page URL is the configured server base URL followed by
            // the photo's path.
            String text = ApiConfig.ServerConfig.baseUrl + photos.get(position).path;

            imageLoader.a(text, photoView,
                    R.drawable.default_image, new ImagePreviewLoadListener(this, photoView));

            container.addView(view, 0);
            return view;
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        public void finishUpdate(View container) {
        }

        public void restoreState(Parcelable state, ClassLoader perms) {
        }

        public Parcelable saveState() {
            return null;
        }

        public void startUpdate(View container) {
        }

        /**
         * A page is identified by the root view that createPage returns.
         */
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }
    }
}
