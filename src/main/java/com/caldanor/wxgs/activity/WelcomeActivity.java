/*
 * Launch screen whose work happens in initImageFetcher. That method creates the image loader, then
 * either opens IntroPageActivity on first run or schedules the jump to the main screen. It also
 * shows the stored ad picture and asks AdPictureManager to fetch ad pictures from the server. When
 * the intro returns RESULT_OK, onActivityResult clears the first-run flag, redraws the picture and
 * schedules the same navigation.
 */
package com.caldanor.wxgs.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.caldanor.wxgs.R;
import com.caldanor.wxgs.config.ApiConfig;
import com.caldanor.wxgs.utils.AdPictureManager;
import com.caldanor.wxgs.utils.SharedPreferencesManager;

public class WelcomeActivity extends BaseActivity {

	int[] dotIds = new int[10];
	
	int[] guideIcons = new int[]{
			R.drawable.welcome_icon_1,
			R.drawable.welcome_icon_2,
			R.drawable.welcome_icon_3,
			R.drawable.welcome_icon_4,
			R.drawable.welcome_icon_5,
			R.drawable.welcome_icon_6,
			R.drawable.welcome_icon_7,
	};
	ImageView[] guideViews = new ImageView[7];
	
	int[] dotStates = new int[10];

	/**
	 * 加载布局文件id
	 */
	@Override
	public int getLayoutResId() {
		return R.layout.welcome1;
	}

	@Override
	public void initViews(Context context, View contentView) {

	}
	
	@Override
	public void initData() {

	}

	@Override
	public void initImageFetcher() {

		imageLoader = new com.android.bitmapfun.m(context);
		imageLoader.a(this);

		// On first run no navigation is scheduled here; it waits for onActivityResult.
		if (new SharedPreferencesManager(context).isFirstRunApp()) {

			IntroPageActivity.start(this, true);
		} else {
			goToMain();
		}
		
		showWelcomePicture();
		AdPictureManager.getAdPicturesFromServer(this);
	}

	private void showWelcomePicture() {
		ImageView bgimgView = (ImageView) findViewById(R.id.yindaoye_img);

		String imgPath = AdPictureManager.getAdPictureUrl(context);

		// With no stored ad path nothing is loaded and the layout's own image stays.
		if (!TextUtils.isEmpty(imgPath)) {
			// The stored path is appended to SERVER_URL as is, e.g. "/ad/1.jpg" becomes SERVER_URL
			// followed by "/ad/1.jpg".
			String imgUrl = ApiConfig.ServerConfig.SERVER_URL + imgPath;

			// use the cached bitmap if there is one, otherwise load it
			Bitmap bitmap = com.android.bitmapfun.l.a(context, (com.android.bitmapfun.r) null).a(
					this.getResources(), imgUrl);

			if (bitmap != null) {
				bgimgView.setImageBitmap(bitmap);
			} else {
				imageLoader.a(imgUrl, bgimgView,
						null);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any other result leaves the first-run flag set, so the intro shows again on the next
		// launch, and nothing navigates from here.
		if (resultCode == RESULT_OK) {
			new SharedPreferencesManager(context).saveFirstRunApp(false);

			showWelcomePicture();

			goToMain();
		}
	}

	private void goToMain() {
		// new Handler() binds to the calling thread's looper, the main thread here, and
		// WelcomeNavigateRunnable runs on it 2000 ms later.
		new Handler().postDelayed(new WelcomeNavigateRunnable(this), 2000);
	}
}
