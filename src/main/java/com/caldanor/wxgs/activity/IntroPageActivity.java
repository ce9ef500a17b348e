/*
 * Runs a full-screen, swipeable introduction of three guide images with a dot indicator under
 * them. initViews reads the "fromWelcome" extra set by start, sets up the ViewPager with
 * GuidePagerAdapter and sizes the indicator from the screen size. The adapter inflates one
 * item_guide view per page, and the last page's button gets a different image and click listener
 * from the earlier pages. The "fromWelcome" flag decides what onBackPressed does.
 */
package com.caldanor.wxgs.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.caldanor.wxgs.R;
import com.caldanor.wxgs.utils.DisplayMetricsUtils;
import com.caldanor.wxgs.utils.Utils;
import com.caldanor.wxgs.widget.CirclePageIndicator;

/**
 * Intro Page activity
 */

public class IntroPageActivity extends BaseActivity {

	private boolean fromWelcome = false;

	/**
	 * The screen is opened for a result with request code 0, so the calling Activity's
	 * onActivityResult sees whatever result this screen sets.
	 */
	public static void start(Activity context, boolean fromWelcome){
		Intent intent = new Intent(context, IntroPageActivity.class);
		intent.putExtra("fromWelcome", fromWelcome);
		context.startActivityForResult(intent, 0);
	}
	
	@Override
	public void initViews(Context context, View viewHolder) {
		// Defaults to false when the extra is missing, which makes back behave as a normal back
		// press.
		fromWelcome = getIntent().getBooleanExtra("fromWelcome", false);
		// Window flag bits 1024 are set only on API level 14 and above.
		if (Build.VERSION.SDK_INT >= 14) {
			this.getWindow().setFlags(1024, 1024);
		}
		ViewPager vp = (ViewPager) findViewById(R.id.view_pager);
		vp.setAdapter(new GuidePagerAdapter());
		vp.setOffscreenPageLimit(1);
		vp.setPageMargin(0);
		vp.setCurrentItem(0);
		CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(vp);
		// The radius scales from a reference width of 800 pixels. For example, a 1080-pixel-wide
		// screen gives 10 * 1080 / 800 = 13.5.
		indicator.setRadius(10 * DisplayMetricsUtils.getwidth() / 800f);
		RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) indicator.getLayoutParams();
		// The bottom margin scales from a reference height of 1280 pixels. For example, a
		// 1920-pixel-tall screen gives (int) (50 * 1920 / 1280) = 75.
		param.bottomMargin = (int) (50 * DisplayMetricsUtils.getHeight() / 1280f);
	}
	
	@Override
	public void initData() {
		
	}
	
	@Override
	public void initImageFetcher() {
		
	}
	
	@Override
	public void onBackPressed() {
		// When shown from the welcome flow, back exits through Utils.exit() instead of finishing
		// only this screen.
		if(fromWelcome){
			Utils.exit();
		}else{
			super.onBackPressed();
		}
	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_intro_page;
	}

	class GuidePagerAdapter extends PagerAdapter {
		final IntroPageActivity activity = IntroPageActivity.this;
		/**
		 * The array length sets the page count, and its last index decides which page gets the jin
		 * button.
		 */
		private int[] guideImages = new int[] { R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3 };
	
		public int getCount() {
			return this.guideImages.length;
		}
	
		public Object instantiateItem(ViewGroup container, int position) {
			View vContent = null;
			ImageView guideImg = null;
			ImageView quickBtn = null;
			// Both branches inflate the same layout without attaching it, then add it at full
			// size. Only the button image differs (jin on the last page, vault before it) and the
			// listener (IntroPageSkipListener or IntroPageFinishListener).
			if (position == this.guideImages.length - 1) {
				vContent = LayoutInflater.from(context).inflate(R.layout.item_guide, container, false);
				guideImg = (ImageView) vContent.findViewById(R.id.guide_img);
				guideImg.setBackgroundDrawable(getResources().getDrawable(guideImages[position]));
				quickBtn = (ImageView) vContent.findViewById(R.id.img_go);
				quickBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.jin));
				RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) quickBtn.getLayoutParams();
				quickBtn.setOnClickListener(new IntroPageSkipListener(this));
				
				container.addView(vContent, ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
			} else {
				vContent = LayoutInflater.from(context).inflate(R.layout.item_guide, container, false);
				guideImg = (ImageView) vContent.findViewById(R.id.guide_img);
				guideImg.setBackgroundDrawable(getResources().getDrawable(guideImages[position]));
				quickBtn = (ImageView) vContent.findViewById(R.id.img_go);
				quickBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.vault));
				RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) quickBtn.getLayoutParams();
				quickBtn.setOnClickListener(new IntroPageFinishListener(this));
	
				container.addView(vContent, ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
			}
			return vContent;
		}
	
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The object instantiateItem returns is the page view itself, so it can be removed
			// directly, and isViewFromObject can compare by identity.
			container.removeView((View) object);
		}
	
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}

}
