/*
 * Runs on the handler's thread with the reply string in msg.obj. It first stops the waiting dialog
 * and pull-to-refresh, then tells the network-error text and -1 apart from a JSON body.
 */
package com.caldanor.wxgs.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.caldanor.wxgs.R;
import com.caldanor.wxgs.bean.user.UserBean;
import com.caldanor.wxgs.utils.JsonUtil;
import com.caldanor.wxgs.utils.ShowUtils;

import org.json.JSONObject;

/**
 * Shows the getUserDetail reply on the person detail screen.
 */
class UserDetailCallback extends Handler {
  private final PersonInfoActivity activity;

  UserDetailCallback(PersonInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    activity.hideWaitingDialog();
    activity.refreshLayout.setRefreshing(false);
    String obj = (String) msg.obj;
    if (obj.equals(activity.getString(R.string.network_err))) {
      ShowUtils.showToast(R.string.network_err);
      return;
    } else if (obj.equals("-1")) {
      ShowUtils.showToast(R.string.loading_error);
      return;
    }
    try {
      JSONObject jsonObject = new JSONObject(obj);
      // A returnCode of 0 fills activity.userBean from result and shows it. Any other code shows
      // the server's description, and a parse failure only prints the stack trace.
      if (jsonObject.getString("returnCode").equals("0")) {
        activity.userBean = (UserBean) JsonUtil.parseJsonToBean(jsonObject.getJSONObject("result"), UserBean.class);
        activity.showUserInfo(activity.userBean);
      } else {
        Toast.makeText(activity, jsonObject.getString("description"), Toast.LENGTH_SHORT).show();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
