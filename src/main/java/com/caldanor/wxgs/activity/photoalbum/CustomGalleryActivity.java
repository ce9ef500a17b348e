/*
 * Builds a photo picker that lists local JPEG and PNG images from the media store in a grid, with
 * a folder panel that narrows the grid to one bucket. Two loads run side by side: LoadPhotosTask
 * queries the photos on a single-thread executor and streams them to GalleryAdapter in chunks,
 * while loader 0 groups the images by bucket and feeds FolderAdapter, led by an all-photos entry.
 * The intent action chooses between multi-pick mode (camera cell, preview and count labels) and
 * single-pick mode, and "max_count" caps the selection. Results from the preview screen, the
 * camera and one more request end in onActivityResult; sharedPhotos is a static copy of the
 * selection filled just before the preview opens and cleared on destroy.
 */
package com.caldanor.wxgs.activity.photoalbum;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldanor.wxgs.DingDingApplication;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.FragmentViewSetup;
import com.caldanor.wxgs.utils.QBAsyncTask;
import com.caldanor.wxgs.widget.GridViewWithHeaderAndFooter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 *         图库Activity
 */
public class CustomGalleryActivity extends Activity implements LoaderManager.LoaderCallbacks<Cursor>, FragmentViewSetup {

	/**
	 * Being static, the list outlives any single instance, which is why onDestroy clears it.
	 */
	protected static final ArrayList<Photo> sharedPhotos = new ArrayList<Photo>();

	private RelativeLayout folderButton;

	private GridViewWithHeaderAndFooter gridView;

	private TextView rightText;
	GalleryAdapter photoAdapter;

	private TextView previewText;

	/** 文件夹列表弹出框 */
	private RelativeLayout folderPanel;
	/** 文件夹列表 */
	private ListView folderList;

	/** 文件夹列表适配器 */
	FolderAdapter folderAdapter;

	/** 文件夹名称 */
	TextView folderNameText;

	com.android.bitmapfun.m imageFetcher;

	/** 最多选择图片数目 */
	int maxCount = 9;
	/**
	 * 多图选择|单图选择
	 */
	boolean multiplePick;

	LoadPhotosTask loadTask;
	ExecutorService executor;
	/** 框的父类布局 */
	private FrameLayout wrapper;

	/**
	 * The value "all_folder" means no bucket filter; any other value is a bucket id that
	 * LoadPhotosTask puts into its query.
	 */
	String currentFolderId = "all_folder";

	/**
	 * The alpha byte 0xbb is 187 of 255, so the grid is dimmed by about 73% black while the folder
	 * panel is open.
	 */
	final int overlayColor = 0xbb000000;

	final Drawable overlayDrawable = new ColorDrawable(overlayColor);

	/** 标题 */
	private TextView titleText;
	/** 照相 */
	Uri cameraUri = null;

	private Bitmap defaultBitmap = null;

	/**
	 * 加载默认的图片
	 */
	private void loadDefaultBitmap(Context context) {
		InputStream is = context.getResources().openRawResource(R.drawable.default_pic);
		// The stream is closed whether or not decoding succeeds; a failed close is ignored because
		// the bitmap is already decoded.
		defaultBitmap = BitmapFactory.decodeStream(is);
		if (is != null) {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
	}

	public Bitmap getDefaultBitmap() {
		// Decoded lazily through the application context when onCreate has not already loaded the
		// bitmap.
		if (defaultBitmap == null) {
			loadDefaultBitmap(DingDingApplication.getInstance());
		}
		return defaultBitmap;
	}

	/**
	 * 更新选择的数目
	 */
	public void updateSelectionCount(int size) {
		String previewStr = "预览";
		String doneStr = "完成";
		// With 3 photos selected and maxCount 9, rightText shows "预览(3)", and previewText is
		// enabled with "完成(3/9)".
		if (size > 0) {
			rightText.setClickable(true);
			previewStr = String.format("预览(%s)", size);
			doneStr = String.format("完成(%s/%s)", size, maxCount);
		} else {
			// With nothing selected, rightText falls back to the plain label and stops taking
			// clicks.
			rightText.setClickable(false);
		}
		setPreviewButton(size > 0, doneStr);
		rightText.setText(previewStr);
	}

	Context context = null;

	private View.OnClickListener previewClickListener = new ConfirmClickListener(this);


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		setContentView(getLayoutResId());
		// Loads the bitmap eagerly here, so getDefaultBitmap normally returns it without decoding
		// again.
		loadDefaultBitmap(context);
		hideMenuKey();
		// Views must exist before initData attaches listeners, and both must run before
		// initImageFetcher sets up the adapter and starts loading.
		initViews(this, null);
		initData();
		initImageFetcher();

		// This runs after initImageFetcher, so a restored checklist replaces the selection that
		// came from the intent's "select" extra.
		if (savedInstanceState != null) {
			cameraUri = savedInstanceState.getParcelable("cameraUri");
			ArrayList<Photo> items = savedInstanceState.getParcelableArrayList("checklist");
			photoAdapter.setSelectedPhotos(items);
		}
	}

	private void hideMenuKey() {
		try {
			ViewConfiguration mconfig = ViewConfiguration.get(this);
			// Sets the private static sHasPermanentMenuKey to false through reflection, so the
			// framework behaves as if the device had no hardware menu key; if the field is absent,
			// the exception is swallowed and nothing changes.
			Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
			if (menuKeyField != null) {
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(mconfig, false);
			}
		} catch (Exception e) {
		}
	}
	@Override
	public void initViews(Context context, View rootView) {
		titleText = (TextView) findViewById(R.id.middle_name);
		rightText = (TextView) findViewById(R.id.right_image);
		wrapper = (FrameLayout) findViewById(R.id.wraper);
		previewText = (TextView) findViewById(R.id.preview);
		previewText.setEnabled(false);
		folderPanel = (RelativeLayout) findViewById(R.id.photoFolderWraper);
		folderButton = (RelativeLayout) findViewById(R.id.folder);
		folderNameText = (TextView) findViewById(R.id.folderName);
		LayoutInflater inflate = LayoutInflater.from(context);
		LayoutInflater from = LayoutInflater.from(context);
		View gridFooterView = from.inflate(R.layout.gallery_footer_view, null);

		gridView = (GridViewWithHeaderAndFooter) findViewById(R.id.gridGallery);
		gridView.addFooterView(gridFooterView);
		// The same scroll listener serves both the grid and the folder list.
		gridView.setOnScrollListener(scrollListener);
		photoAdapter = new GalleryAdapter(this);
		gridView.setAdapter(photoAdapter);

		folderList = (ListView) findViewById(R.id.photoFolderList);
		folderList.setOnScrollListener(scrollListener);
		folderAdapter = new FolderAdapter(this);
		folderList.setAdapter(folderAdapter);
	}

	@Override
	public int getLayoutResId() {
		return R.layout.gallery;
	}

	@Override
	public void initData() {
		previewText.setOnClickListener(previewClickListener);

		folderButton.setOnClickListener(folderClickListener);
		folderList.setOnItemClickListener(folderItemClickListener);
		photoAdapter.setItemCheckListener(new ItemSelectClickListener(this));
		photoAdapter.setCameraListener(new TakePictureClickListener(this));
		rightText.setOnClickListener(new PreviewClickListener(this));
		findViewById(R.id.left_image).setOnClickListener(new FinishClickListener(this));
	}

	@Override
	protected void onStart() {
		super.onStart();

		if (imageFetcher != null) {
			imageFetcher.a(this);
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
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (cameraUri != null) {
			outState.putParcelable("cameraUri", cameraUri);
		}
		if (photoAdapter != null) {
			outState.putParcelableArrayList("checklist", photoAdapter.getSelectedPhotos());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (executor != null) {
			executor.shutdown();
		}

		try {
			getLoaderManager().destroyLoader(0);
		} catch (Throwable ignore) {
		}

		if (imageFetcher != null) {
			imageFetcher.i();
			imageFetcher.g();
		}
		sharedPhotos.clear();
	}

	@Override
	public void startActivity(Intent intent) {
		// FLAG_ACTIVITY_NO_USER_ACTION stops onUserLeaveHint from firing on this activity when it
		// launches another screen.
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

	@Override
	public void initImageFetcher() {
		String action = getIntent().getAction();

		// Without an action, the pick mode cannot be chosen, so the screen closes before any
		// loading starts.
		if (action == null) {
			finish();
			return;
		}
		// 最大选择数目
		maxCount = getIntent().getIntExtra("max_count", 9);
		imageFetcher = new com.android.bitmapfun.m(this);
		imageFetcher.a(this);
		imageFetcher.a(true);

		/** 是否是多图选择模式 */
		multiplePick = action.equalsIgnoreCase("com.caldanor.wxgs.picture.ACTION_MULTIPLE_PICK");

		if (!multiplePick) {
			previewText.setVisibility(View.GONE);
		}
		photoAdapter.setMaxCount(maxCount);

		// Only multi-pick mode shows the camera cell, whose placeholder is the empty Photo that
		// LoadPhotosTask puts first.
		photoAdapter.setShowCamera(multiplePick);

		gridView.setOnItemClickListener(gridItemClickListener);

		ArrayList<Photo> lPhotos = getIntent().getParcelableArrayListExtra("select");
		photoAdapter.setSelectedPhotos(lPhotos);
		// A single thread runs the photo load first and then any MediaScanTask in submission
		// order.
		executor = Executors.newFixedThreadPool(1);

		// load photos
		loadTask = new LoadPhotosTask();
		loadTask.executeOnExecutor(executor, new Void[] {});
		// Loader 0 builds the folder list in parallel with the photo task; its results arrive in
		// onLoadFinished.
		getLoaderManager().initLoader(0, null, this);

		// set title
		titleText.setText("照片");
		if (multiplePick) {
			rightText.setText("预览");
			rightText.setClickable(false);
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open folder panel and only leaves the screen when the panel is
		// hidden.
		if (folderPanel.getVisibility() == View.VISIBLE) {
			toggleFolderPanel();
		} else
			super.onBackPressed();
	}

	final void toggleFolderPanel() {
		if (folderPanel.getVisibility() == View.VISIBLE) {
			animateFolderPanel(false);
			folderPanel.setVisibility(View.GONE);
			wrapper.setForeground(null);
		} else {
			animateFolderPanel(true);
			folderPanel.setVisibility(View.VISIBLE);
			// The dim overlay is set as the wrapper's foreground and removed again when the panel
			// closes.
			wrapper.setForeground(overlayDrawable);
		}
	}

	private void animateFolderPanel(boolean shown) {
		int height = folderPanel.getHeight();
		TranslateAnimation animation;
		if (shown) {
			// With a panel height of 600 px, showing slides it from 600 px below up to its place,
			// and hiding slides it from 0 down to 600.
			animation = new TranslateAnimation(0, 0, height, 0);
		} else {
			animation = new TranslateAnimation(0, 0, 0, height);
		}
		animation.setDuration(300);
		animation.setStartOffset(0);
		folderPanel.startAnimation(animation);
	}

	public com.android.bitmapfun.m getImageFetcher() {
		return imageFetcher;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 如果是图片预览界面返回，就处理相应逻辑
		if (requestCode == 4660) {
			if (resultCode == Activity.RESULT_OK) {
				// 如果是确定，返回所选数据
				ArrayList<Uri> uriList = data.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
				Intent intent = new Intent();
				intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);
				// Both the URI list and the "photo_data" list from the preview are passed on to
				// the caller.
				intent.putParcelableArrayListExtra("photo_data", data.getParcelableArrayListExtra("photo_data"));
				setResult(Activity.RESULT_OK, intent);
				finish();
			} else if (resultCode == Activity.RESULT_CANCELED) {

				// 如果是取消，同步已选图片
				ArrayList<Photo> sPhotos = data.getParcelableArrayListExtra("select");
				// A cancelled preview hands back its selection, so the grid and both count labels
				// are brought in line with it.
				photoAdapter.setSelectedPhotos(sPhotos);
				updateSelectionCount(sPhotos.size());
			}
		} else if (requestCode == 2457) {
			// This branch works only from cameraUri, which onSaveInstanceState keeps so that a
			// restart while the camera is open still finds the file.
			if (cameraUri != null) {
				String path = cameraUri.getPath();
				final File f = new File(path);
				// A missing or empty file means no picture was taken, and nothing happens.
				if (f.exists() && f.length() > 0) {
					if (multiplePick) {
						Photo photo = new Photo(null, null, path, cameraUri);
						new ArrayList<Photo>(1).add(photo);
						// The new photo goes to the front of the selection, and it is added at
						// grid position 1, after the camera cell at 0, only when the grid already
						// has items.
						photoAdapter.addSelectedPhoto(0, photo);
						if (photoAdapter.getCount() > 0) {
							photoAdapter.addPhoto(1, photo);
						}

						// 跳转到预览图片界面
						Intent intent = new Intent(context, PhotoPreviewActivity.class);
						intent.putExtra("max_count", maxCount);
						intent.putExtra("index", 0);
						intent.putParcelableArrayListExtra("select", photoAdapter.getSelectedPhotos());
						// sharedPhotos is refilled with the current selection right before the
						// preview opens.
						sharedPhotos.clear();
						sharedPhotos.addAll(photoAdapter.getSelectedPhotos());
						startActivityForResult(intent, 4660);
					} else {
						// In single pick, the camera URI is returned on its own as EXTRA_STREAM
						// and the screen closes.
						setResult(Activity.RESULT_OK, new Intent().putExtra(Intent.EXTRA_STREAM, cameraUri));
						finish();
					}

					// scan file into the media store
					new MediaScanTask().executeOnExecutor(executor, path);
				}

			}
		}

		// 将返回的数据直接交给调用者
		else if (requestCode == 4096 && data != null && resultCode == Activity.RESULT_OK) {
			ArrayList<Uri> uriList = data.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
			Intent intent = new Intent();
			intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);
			// The incoming data intent is returned to the caller unchanged.
			setResult(Activity.RESULT_OK, data);
			finish();
		}
	}

	private void setPreviewButton(boolean b, String doneStr) {
		if(previewText != null) {
			previewText.setEnabled(b);
			previewText.setText(doneStr);
		}
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		CursorLoader cursorLoader = null;
		switch (id) {
			case 0:
				// The selection ends with an unbalanced ") GROUP BY (bucket_id", which balances
				// only when the query wraps the selection in parentheses, producing one row per
				// bucket. The "count(1) length" column then holds that bucket's photo count.
				cursorLoader = new CursorLoader(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, folderProjection,
						// jpeg and png photos, grouped by folder
						MediaStore.Images.ImageColumns.MIME_TYPE + " in ('image/jpeg','image/png')) GROUP BY (bucket_id", null, MediaStore.Images.ImageColumns.DATE_MODIFIED + " DESC");
				// Media store changes trigger a reload at most once per second.
				cursorLoader.setUpdateThrottle(1000);
		}
		// Any id other than 0 returns null.
		return cursorLoader;
	}

    /**
     * 从contentprovider取到文件夹列表， 已获取成功
     *
     * {@inheritDoc}
     */

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        buildFolderList(loader, cursor);
    }


    public void buildFolderList(final Loader<Cursor> loader, final Cursor cursor) {
        final int mId = loader.getId();

        if (mId == 0 && cursor != null && cursor.getCount() > 0) {

            ArrayList<PhotoFolder> photoFolders = new ArrayList<PhotoFolder>();
            int totalCount = 0;
            // A loader can deliver a cursor that was already read, so the cursor is rewound to
            // before the first row before iterating.
            cursor.moveToPosition(-1);

            while (cursor.moveToNext()) {
                int folderId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID));
                String iid = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                String uri = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                PhotoFolder photoFolder = new PhotoFolder();
                photoFolder.folderId = String.valueOf(folderId);
                photoFolder.folderName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
                photoFolder.imageId = iid;
                photoFolder.imagePath = uri;
                // The "length" alias comes from folderProjection's count(1) column, so each folder
                // gets its own photo count.
                photoFolder.count = cursor.getInt(cursor.getColumnIndex("length"));
                photoFolders.add(photoFolder);
                totalCount += photoFolder.count;
            }

            // The count check above ensures photoFolders has a first entry. The all-photos item
            // uses the first row's image as its cover and the sum of every bucket's count; buckets
            // of 120 and 30 give 150, inserted at index 0.
            PhotoFolder folderAllPhotos = new PhotoFolder("all_folder", "所有图片", totalCount, photoFolders.get(0).imageId, photoFolders.get(0).imagePath);
            photoFolders.add(0, folderAllPhotos);
            folderAdapter.setFolders(photoFolders);
        }
    }

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
	}

	class MediaScanTask extends QBAsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			return scanFile(params);
		}

		protected Void scanFile(String... params) {
			String path = params[0];
			// Null MIME types and a null callback leave type detection to the scanner, and nothing
			// is notified when the scan finishes.
			MediaScannerConnection.scanFile(context, new String[] { path }, null, null);
			return null;
		}

	}

	class LoadPhotosTask extends QBAsyncTask<Void, ArrayList<Photo>, Void> {

		@Override
		protected Void doInBackground (Void...params){
			return loadPhotos(params);
		}

		@Override
		protected void onPostExecute (Void result){
			finishLoading(result);
		}

		@Override
		protected void onProgressUpdate (ArrayList<Photo>...values){
			updatePhotos(values);
		}

		@Override
		protected void onPreExecute () {
			super.onPreExecute();

		}

		/**
		 * 在异步任务中执行的方法
		 *
		 * @param params an void array.
		 * @return null
		 */
		protected Void loadPhotos(Void... params) {

			// list container
			ArrayList<Photo> photosContainer = new ArrayList<Photo>();

			// append empty item to container to avoid the camera item
			photosContainer.add(new Photo());

			Cursor cursor = null;

			try {
				cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photoProjection,
						"all_folder".equals(currentFolderId) ? MediaStore.Images.ImageColumns.MIME_TYPE + " in ('image/jpeg','image/png')" : MediaStore.Images.ImageColumns.BUCKET_ID + "=" + currentFolderId + " and " + MediaStore.Images.ImageColumns.MIME_TYPE + " in ('image/jpeg','image/png')", null, MediaStore.Images.ImageColumns.DATE_MODIFIED + " DESC");
				if (cursor != null && cursor.getCount() != 0) {

					while (cursor.moveToNext()) {
						int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
						String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));

						// Rows whose file is gone from disk are skipped, so the grid may hold
						// fewer photos than the cursor has rows.
						if (path != null) { // if path is null, the file doesn't exist

							File file = new File(path);
							boolean fileExist = file.exists();
							if (fileExist) {
								// photo
								Photo photo = new Photo(String.valueOf(id), null, path);
								photosContainer.add(photo);
							}
						}

						// The first chunk holds the placeholder plus 199 photos, and each later
						// chunk holds 200. The check also runs on skipped rows, so an empty list
						// can be published right after a flush, because 0 % 200 is 0.
						if (photosContainer.size() % 200 == 0) {

							publishProgress(photosContainer);

							// A fresh list is started after each publish so that the UI thread
							// never sees a chunk that is still being filled.
							photosContainer = new ArrayList<Photo>();
						}
					}

					// append left photos
					publishProgress(photosContainer);
				} else {
					// append left photos
					publishProgress(photosContainer);
				}
			} catch (Exception e) {
				// On any failure, the photos gathered so far are still delivered before the cursor
				// is closed.
				publishProgress(photosContainer);
			} finally {
				if (cursor != null) cursor.close();
			}

			return null;
		}

		protected void updatePhotos(ArrayList<Photo>... values) {
			// Runs on the UI thread and appends each chunk in order; every publish carries exactly
			// one list, so only values[0] is read.
			photoAdapter.addPhotos(values[0]);
			super.onProgressUpdate(values);
		}

		protected void finishLoading(Void result) {
			super.onPostExecute(result);
		}
	}


    /**
     * 文件夹列表点击事件
     */
    private AdapterView.OnItemClickListener folderItemClickListener = new FolderItemClickListener(this);

	/**
	 * 主要用于对图片滚动是否停止进行cache处理
	 */
	AbsListView.OnScrollListener scrollListener = new GalleryScrollListener(this);

	/**
	 * 图片列表点击事件
	 */
	AdapterView.OnItemClickListener gridItemClickListener = new GalleryItemClickListener(this);

	private View.OnClickListener folderClickListener = new GalleryActionClickListener(this);

	/**
	 * Column 0 is the count(1) alias read back as "length" in buildFolderList.
	 */
	final String folderProjection[] = { "count(1) length", // position 0
			MediaStore.Images.ImageColumns.BUCKET_ID, // position 1
			MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, // position 2
			MediaStore.Images.ImageColumns._ID,// position 3
			MediaStore.Images.ImageColumns.DATA,// position 4
			MediaStore.Images.ImageColumns.MIME_TYPE };// postion 5
	final String photoProjection[] = { MediaStore.Images.ImageColumns._ID, // position 0
			MediaStore.Images.ImageColumns.DATA, // position 1
			MediaStore.Images.ImageColumns.MIME_TYPE };// position 2


}
