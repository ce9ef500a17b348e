/*
 * Listener on the intro pager that reports RESULT_OK to the caller and closes the intro activity,
 * the same outcome as IntroPageSkipListener.
 */
package com.caldanor.wxgs.activity;

import android.app.Activity;
import android.view.View;

class IntroPageFinishListener implements View.OnClickListener {
  final IntroPageActivity.GuidePagerAdapter introPage;

  IntroPageFinishListener(IntroPageActivity.GuidePagerAdapter introPage) {
    this.introPage = introPage;
  }

  @Override
  public void onClick(View v) {
    introPage.activity.setResult(Activity.RESULT_OK);
    introPage.activity.finish();
  }
}
