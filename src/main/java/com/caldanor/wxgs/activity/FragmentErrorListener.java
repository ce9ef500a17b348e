/*
 * Volley error callback for BaseFragment. It hides the fragment's loading dialog, then reports the
 * error through Utils.showError using the fragment's context.
 */
package com.caldanor.wxgs.activity;

import com.caldanor.wxgs.utils.Utils;

class FragmentErrorListener implements com.android.volley.u.a_2 {
  private final BaseFragment activity;

  FragmentErrorListener(BaseFragment activity) {
    this.activity = activity;
  }

  @Override
  public void a(com.android.volley.Request<?> request, com.android.volley.VolleyError error) {
    activity.hideLoading();
    Utils.showError(activity.context, error);
  }
}
