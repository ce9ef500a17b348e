/*
 * Full-screen pager over photos that lets the user pick or unpick each one, up to a limit, and
 * hands the picks back to the caller. onCreate sets the layout and runs initViews, initData and
 * initImageFetcher in that order: views are found, listeners are attached, and only then is the
 * intent read, the fetcher built and the adapter installed. photos holds the pages and
 * selectedPhotos the picks; both are shared by the adapter, the index and select helpers and the
 * result builders. confirmResult builds an OK result and cancelResult, also run on back, a
 * cancelled one.
 */
package com.caldanor.wxgs.activity.photoalbum;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.FragmentViewSetup;
import com.caldanor.wxgs.widget.photoview.PhotoView;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 相册图片预览
 */
public class PhotoPreviewActivity extends Activity implements FragmentViewSetup {
    PhotoAlbumViewPager viewPager;
    private Context context = null;
    private ActionBar actionBar = null;

    /**
     * Starts as its own list, but becomes CustomGalleryActivity.sharedPhotos itself when no "data"
     * extra arrives, so later changes here reach that shared list.
     */
    private ArrayList<Photo> photos = new ArrayList<Photo>(1);
    //图片选择
    private ArrayList<Photo> selectedPhotos = new ArrayList<Photo>();

    private TextView indexView;
    private TextView selectView;
    private TextView finishView;
    private View backView;

    private PhotoPreviewAdapter adapter;
    //请求动作值
    private String previewAction = null;
    //最大选择个数
    private int maxCount = 9;
    //最大个数
    private static final int MAX_COUNT = 9;
    private com.android.bitmapfun.m imageFetcher;
    //屏幕宽
    int screenWidth;
    //屏幕长
    int screenHeight;
    /**
     * Main-thread handler, used only to post delayed zoom tasks.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(getLayoutResId());

        hideMenuKey();

        // Order matters: initData attaches listeners to views found by initViews, and
        // initImageFetcher writes to those views when it shows the first page.
        initViews(this, null);
        initData();
        initImageFetcher();
    }

    @Override
    public void initViews(Context context, View convertView) {

        indexView = (TextView) findViewById(R.id.middle_name);
        selectView = (TextView) findViewById(R.id.right_image);
        backView = findViewById(R.id.left_image);
        finishView = (TextView) findViewById(R.id.finish);
        viewPager = (PhotoAlbumViewPager) findViewById(R.id.photo_album_viewpager);
        viewPager.setPageMargin(10);
        viewPager.setOffscreenPageLimit(1);
    }

    @Override
    public void initData() {
        viewPager.setOnPageChangeListener(new PreviewPageChangeListener(this));

        selectView.setOnClickListener(new PreviewSelectListener(this));
        finishView.setOnClickListener(new PreviewDoneListener(this));
        backView.setOnClickListener(new PreviewCancelListener(this));
    }

    /**
     * 隐藏虚拟菜单键
     */
    private void hideMenuKey() {
        try {
            ViewConfiguration configuration = ViewConfiguration.get(this);
            // Sets the platform's private sHasPermanentMenuKey field to false on this
            // ViewConfiguration through reflection; any exception, such as the field not existing,
            // is swallowed.
            Field keyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (keyField != null) {
                keyField.setAccessible(true);
                keyField.setBoolean(configuration, false);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void initImageFetcher() {
        // 屏幕size
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;


        // 缓存大小
        int longCache = Math.round(0.15F * Runtime.getRuntime().maxMemory());

        // The cache budget is 15% of the VM's maximum heap, rounded to an int; with 67108864 bytes
        // it is about 10066330.
        com.android.bitmapfun.r cacheParams = new com.android.bitmapfun.r(longCache);

        // The fetcher is sized to the screen's pixel dimensions read above.
        imageFetcher = new com.android.bitmapfun.m(this, screenWidth, screenHeight);
        imageFetcher.a(this, cacheParams);
        imageFetcher.a(false);


        // 接收数据
        Intent intent = getIntent();
        // Falls back to MAX_COUNT, which is 9, when the caller sends no limit.
        maxCount = getIntent().getIntExtra("max_count", MAX_COUNT);
        previewAction = intent.getStringExtra("preview_action");
        int index = intent.getIntExtra("index", 0);

        ArrayList<Photo> _photos = intent.getParcelableArrayListExtra("data");
        // A "data" list is copied. Without it, photos becomes the sharedPhotos list that the
        // gallery's click listeners fill just before launching.
        if (_photos != null) {
            photos.addAll(_photos);
        } else {
            photos = CustomGalleryActivity.sharedPhotos;
        }

        //已选图片
        ArrayList<Photo> _selectedPhotos = intent.getParcelableArrayListExtra("select");
        // Picks arrive as parcelled copies; contains and remove still match them, because Photo
        // equality compares only path.
        if (_selectedPhotos != null){
            selectedPhotos.addAll(_selectedPhotos);
        }

        // Camera mode hides the select toggle, and updateFinishButton gives it a plain label.
        if ("PREVIEW_TYPE_CAMEAR".equals(previewAction)) {
            selectView.setVisibility(View.GONE);
        }

        showIndex(index);

        // updateSelectState reads an entry, so photos must hold at least one photo here.
        updateSelectState(index);
        updateFinishButton();

        adapter = new PhotoPreviewAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(index);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.local_photo_album_activity;
    }

    /**
     * 返回按键
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        final int keyCode = event.getKeyCode();
        final int keyAction = event.getAction();
        boolean b = false;
        // Back on key-down stores a cancelled result with the current picks before finishing, and
        // consumes the event; other keys get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyAction == KeyEvent.ACTION_DOWN) {
            cancelResult();
            finish();
            b = true;
        } else {
            b = super.dispatchKeyEvent(event);
        }

        return b;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (imageFetcher != null) {
            imageFetcher.b(false);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (imageFetcher != null) {
            imageFetcher.b(true);
            imageFetcher.h();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When photos is the shared gallery list, this also empties that list.
        if (photos != null) {
            photos.clear();
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        if (imageFetcher != null) {
            imageFetcher.i();
            imageFetcher.g();
        }

    }

    @Override
    public void startActivity(Intent intent) {
        // FLAG_ACTIVITY_NO_USER_ACTION marks the launch as not user-initiated, so this screen's
        // onUserLeaveHint is not called.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void finish() {
        super.finish();
    }


    /**
     * An index past the last page is clamped to it, and photos must be non-empty. A picked photo
     * is unpicked; an unpicked one is added only while fewer than maxCount are picked, so with 9
     * of 9 picked it shows the limit toast and changes nothing. The finish label is not refreshed
     * here.
     */
    final void toggleSelect(int index) {
        if (index > photos.size() - 1) {
            index = photos.size() - 1;
        }
        Photo Photo = photos.get(index);
        if (selectedPhotos.contains(Photo)) {
            selectedPhotos.remove(Photo);
            selectView.setSelected(false);
        } else {
            if (selectedPhotos.size() >= maxCount) {
                final String hint = getString(R.string.sns_max_pic_count_hint, maxCount);
                Toast.makeText(context, hint, Toast.LENGTH_SHORT).show();
            } else {
                selectedPhotos.add(Photo);
                selectView.setSelected(true);
            }
        }
    }

    /**
     * Clamps the index like toggleSelect, then marks the toggle selected only if the shown photo
     * is picked, matching by path.
     */
    final void updateSelectState(int index) {
        if (index > photos.size() - 1) {
            index = photos.size() - 1;
        }

        Photo Photo = photos.get(index);
        if (selectedPhotos.contains(Photo)) {
            selectView.setSelected(true);
        } else {
            selectView.setSelected(false);
        }
    }

    /**
     * One-based position capped at the list size: page 0 of 4 photos passes 1 and 4 to sns_index.
     */
    final void showIndex(int index) {
        if (photos != null && !photos.isEmpty()) {
            index = index + 1;
            if (index > photos.size()) {
                index = photos.size();
            }
            indexView.setText(getString(R.string.sns_index, index, photos.size()));
        } else {
            indexView.setText("");
        }
    }

    /**
     * Outside camera mode the button is enabled only with at least one pick and shows count over
     * limit, so 2 picks with a limit of 9 give 完成(2/9). Camera mode sets the plain label and
     * leaves the enabled state as it was.
     */
    final void updateFinishButton() {
        if ("PREVIEW_TYPE_CAMEAR".equals(previewAction)) {
            finishView.setText("完成");
        } else {
            int count = selectedPhotos.size();
            if (count > 0) {
                final String hint = String.format("完成(%s/%s)", count, maxCount);
                finishView.setEnabled(true);
                finishView.setText(hint);
            } else {
                finishView.setEnabled(false);
                finishView.setText("完成");
            }
        }
    }

    /**
     * Sets RESULT_OK with the picks in pick order, as URIs under EXTRA_STREAM and as Photo objects
     * under photo_data. It does not finish the activity.
     */
    final void confirmResult() {
        ArrayList<Uri> uris = collectSelectedUris();
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.putParcelableArrayListExtra("photo_data", selectedPhotos);
        setResult(Activity.RESULT_OK, intent);
    }

    /**
     * Even a cancel returns the current picks under "select", so the caller receives selection
     * changes made in this screen.
     */
    final void cancelResult() {
        Intent result = new Intent();
        result.putParcelableArrayListExtra("select", selectedPhotos);
        setResult(Activity.RESULT_CANCELED, result);
    }

    /**
     * A photo with no uri, media id or path adds null.
     */
    private ArrayList<Uri> collectSelectedUris() {
        ArrayList<Uri> uris = new ArrayList<Uri>();
        for (Photo Photo : selectedPhotos) {
            uris.add(Photo.getUri());
        }
        return uris;
    }

    /**
     * Posts a PhotoPreviewZoomTask with this view and the image size, to run 50 ms later on the
     * activity's handler.
     */
    final void scheduleZoom(PhotoView photoView, float width, float height) {
        final PhotoPreviewZoomTask task = new PhotoPreviewZoomTask(this, width, height, photoView);
        handler.postDelayed(task, 50L);
    }

    /**
     * Inflates one local_photo_album page per entry in photos; no pager state is saved or
     * restored.
     */
    class PhotoPreviewAdapter extends PagerAdapter {
        final PhotoPreviewActivity activity = PhotoPreviewActivity.this;
        private LayoutInflater inflater = getLayoutInflater();

        public Object instantiateItem(ViewGroup view, int position) {
            return createPage(view, position);
        }

        public int getCount() {
            return photos.size();
        }

        public View createPage(ViewGroup view, int position) {
            View layout = inflater.inflate(R.layout.local_photo_album, view, false);

            PhotoView photoView = (PhotoView) layout.findViewById(R.id.photo);
            photoView.setVisibility(View.VISIBLE);

            // Unlike ImagePreviewActivity, the path is used as given, with no server base URL and
            // a null placeholder.
            String text = photos.get(position).path;
            imageFetcher.a(text, photoView, null, new PhotoPreviewLoadListener(this, photoView));

            view.addView(layout, 0);
            return layout;
        }

        public void destroyItem(ViewGroup view, int position, Object object) {
            ((ViewPager) view).removeView((View) object);
        }

        public void finishUpdate(View view) {
        }

        public void restoreState(Parcelable state, ClassLoader perms) {
        }

        public Parcelable saveState() {
            return null;
        }

        public void startUpdate(View view) {
        }

        /**
         * A page is identified by the root view that createPage returns.
         */
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }
    }

}
