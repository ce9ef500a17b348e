/*
 * Shows the photos passed in through the launching intent as a swipeable, full-screen pager that
 * opens at a given index. initImageFetcher reads the "data" photos, the "select" list and the
 * start index, then binds PhotoPagerAdapter, which inflates one PhotoView page per photo and hands
 * its path to imageLoader. Nothing in this class edits the selection. The done menu item returns
 * the URIs of the selected photos with RESULT_OK, while the home button and the back key return
 * the same selected list under "select" with RESULT_CANCELED. Each exit path sets the result
 * before it calls finish().
 */
package com.caldanor.wxgs.activity.photoalbum;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.BaseActivity;
import com.caldanor.wxgs.widget.photoview.PhotoView;

import java.util.ArrayList;

/**
 *
 * 拍照后预览
 */
public class CameraPhotoPreviewActivity extends BaseActivity{

    /** photo album view pager */
    private PhotoAlbumViewPager viewPager;

    /** photos */
    private ArrayList<Photo> photos = new ArrayList<Photo>();

    /** selected photos */
    private ArrayList<Photo> selectedPhotos = new ArrayList<Photo>();
    /** options menu in action bar */
    private MenuItem doneItem = null;

    @Override
    public void initViews(Context context, View rootView) {
        // This preview has no bottom bar, so the shared layout's bottom area is removed entirely
        // rather than left empty.
        View bottomView = findViewById(R.id.bottom_layout);
        bottomView.setVisibility(View.GONE);

        viewPager = (PhotoAlbumViewPager) findViewById(R.id.photo_album_viewpager);
        // The 10 px gap separates neighbouring photos while a page is being swiped.
        viewPager.setPageMargin(10);
        // A limit of 1 keeps only the page on each side of the current one alive, so at most three
        // photo pages hold views at once.
        viewPager.setOffscreenPageLimit(1);
    }

    @Override
    public void initData() {
        viewPager.setOnPageChangeListener(new CameraPhotoPageListener(this));
    }

    @Override
    public void initImageFetcher() {

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // The longer screen side is used, so the value does not depend on orientation; for a
        // 1080x1920 display, maxSize is 1920.
        int maxSize = metrics.heightPixels > metrics.widthPixels ? metrics.heightPixels : metrics.widthPixels;
        imageLoader = new com.android.bitmapfun.m(this, maxSize);
        imageLoader.a(this);
        imageLoader.a(false);

        // 获取intent携带的数据
        Intent intent = this.getIntent();
        // Defaults to the first page when the caller sends no index.
        int index = intent.getIntExtra("index", 0);
        ArrayList<Photo> lphotos = intent.getParcelableArrayListExtra("data");
        // A missing "data" extra leaves photos empty, and the pager then has no pages.
        if (lphotos != null) {
            photos.addAll(lphotos);
        }

        // 添加已选列表
        ArrayList<Photo> lPhotos = intent.getParcelableArrayListExtra("select");
        if (lPhotos != null) {
            selectedPhotos.addAll(lPhotos);
        }

        // start index
        validateIndex(index);

        // bind adapter
        viewPager.setAdapter(new PhotoPagerAdapter());
        // ViewPager clamps an out-of-range item to its last page, so an index past the end opens
        // the last photo.
        viewPager.setCurrentItem(index); // 就是我已经选定的某张图片

    }

    @Override
    public int getLayoutResId() {
        return R.layout.local_photo_album_activity;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // Item id 1 is the same id that onOptionsItemSelected treats as done.
        MenuItem item = menu.add(Menu.NONE, 1, 1, null);
        item.setTitle("完成");
        MenuItemCompat.setShowAsAction(item, MenuItem.SHOW_AS_ACTION_ALWAYS);
        doneItem = item;
        // The item is stored first so that resetDoneTitle has a target; before this method runs,
        // doneItem is null and that call does nothing.
        resetDoneTitle();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {

            case android.R.id.home:
                // 点击返回，原先被选中的保持
                cancelWithSelection();
                finish();
                break;
            // Matches the done item added in onCreateOptionsMenu.
            case 1:
                // 确定选择的照片
                finishWithUris();
                finish();

                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        int action = event.getAction();
        boolean ret = true;

        // Only the key press is handled here; the matching ACTION_UP goes to super after finish()
        // has already been requested.
        if (keyCode == KeyEvent.KEYCODE_BACK && action == KeyEvent.ACTION_DOWN) {
            cancelWithSelection();
            finish();
        } else {
            ret = super.dispatchKeyEvent(event);
        }

        return ret;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(photos != null) {
            // Frees the photo list held by the pager adapter once the screen is gone.
            photos.clear();
        }
    }

    /**
     * Checks the given index against the photo count; the clamped value is not used.
     *
     * @param index initial index
     */
    private void validateIndex(int index) {
        if (photos == null || photos.isEmpty())
            return;

        if (index + 1 > photos.size()) {
            index = photos.size();
        }
    }

    /** Shows the 1-based position of the page in the title. */
    final void showIndex(int index) {
        ((TextView) findViewById(R.id.middle_name)).setText(getString(R.string.sns_index, index + 1, photos.size()));
    }

    /**
     * Resets the title of the done item.
     */
    private void resetDoneTitle() {
        // Stays a no-op until onCreateOptionsMenu has created the item.
        if (doneItem != null) {
            doneItem.setTitle("完成");
        }
    }

    /**
     * Finish activity with photo uri.
     */
    private void finishWithUris() {
        // Sets the result only; the caller must still call finish(), as the done branch does.
        ArrayList<Uri> uris = collectUris();
        Intent i = new Intent();
        i.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        setResult(Activity.RESULT_OK, i);
    }

    /**
     * Cancel and return selected photos.
     */
    private void cancelWithSelection() {
        Intent i = new Intent();
        // The list returned under "select" is the one read from the intent's "select" extra.
        i.putParcelableArrayListExtra("select", selectedPhotos);
        setResult(Activity.RESULT_CANCELED, i);
    }

    /**
     * Collect selected photo uris to complete this activity.
     */
    private ArrayList<Uri> collectUris() {
        // Keeps the order of selectedPhotos; an empty selection yields an empty list rather than
        // null.
        ArrayList<Uri> uris = new ArrayList<Uri>();

        for (Photo photo : selectedPhotos) {
            uris.add(photo.uri);
        }

        return uris;
    }

    /**
     * Pager for photo
     */
    class PhotoPagerAdapter extends PagerAdapter {

        /**
         * Taken once from the activity and reused for every page the adapter inflates.
         */
        private LayoutInflater inflater = CameraPhotoPreviewActivity.this.getLayoutInflater();

        @Override
        public int getCount() {
            // The page count follows photos directly, so the list must not change while the
            // adapter is bound.
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The object returned by instantiateItem is the page view itself, so identity of the
            // view is the key.
            return view.equals(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View layout = createPageView(container, position);
            return layout;
        }

        public View createPageView(ViewGroup container, int position) {
            // Passing false avoids attaching to the container here; the view is added explicitly
            // below.
            View view = inflater.inflate(R.layout.local_photo_album, container, false);
            PhotoView imageView = (PhotoView) view.findViewById(R.id.photo);
            imageView.setVisibility(View.VISIBLE);
            // Each page loads from the photo's path, not its uri.
            String imageUri = photos.get(position).path;
            // 应该是读取本地的， 不需要用到loadingListener获取bitmap进行最后的处理
            CameraPhotoPreviewActivity.this.imageLoader.a(imageUri, imageView, null);

            // The pager needs the view to be inside the container before instantiateItem returns
            // it.
            container.addView(view, 0);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public Parcelable saveState() {
            // Returning null means the adapter keeps no pager state across configuration changes.
            return null;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public void finishUpdate(View container) {
        }

    }



}
