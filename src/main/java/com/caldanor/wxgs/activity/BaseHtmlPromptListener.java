/*
 * Handles the prompt dialog's buttons. Confirm shows a no-network error when offline and otherwise
 * reloads the page unless it is a local file. Cancel and the back key do nothing.
 */
package com.caldanor.wxgs.activity;

import android.content.DialogInterface;
import android.view.View;

import com.caldanor.wxgs.R;
import com.caldanor.wxgs.utils.Utils;
import com.caldanor.wxgs.views.MyPromptDialog;

class BaseHtmlPromptListener implements MyPromptDialog.ClickListener {
  final BaseHtmlActivity activity;

  BaseHtmlPromptListener(BaseHtmlActivity activity) {
    this.activity = activity;
  }

  @Override
  public void confirmButtonClick(View view) {
    // The network is checked first, so a confirm while offline never reloads.
    if (!Utils.isNetValid(activity.context)) {
      activity.showErrorDialog(activity.getString(R.string.no_active_network));
    } else {
      // 判断当前页面是否是本地文件
      if (!activity.isLocalFile(activity.url)) {
        activity.reloadPage();
      }
    }
  }

  @Override
  public void cancelButtonClick(View view) {

  }

  @Override
  public void backKeyClick(DialogInterface dialog) {

  }
}
