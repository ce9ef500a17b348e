/*
 * A click listener that finishes the owning HTML activity, closing the page.
 */
package com.caldanor.wxgs.activity;

import android.view.View;

class BaseHtmlCloseListener implements View.OnClickListener {
  final BaseHtmlActivity activity;

  BaseHtmlCloseListener(BaseHtmlActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.finish();
  }
}
