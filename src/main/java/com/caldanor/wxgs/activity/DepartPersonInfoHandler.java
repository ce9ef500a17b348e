/*
 * Receives the person-detail response string posted by a request worker and stops the loading and
 * refresh indicators. On returnCode "0" it parses "result" into a DepartUserDetailBean and shows
 * it; otherwise it toasts the server's description.
 */
package com.caldanor.wxgs.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.caldanor.wxgs.R;
import com.caldanor.wxgs.bean.DepartUserDetailBean;
import com.caldanor.wxgs.utils.JsonUtil;
import com.caldanor.wxgs.utils.LogX;
import com.caldanor.wxgs.utils.ShowUtils;

import org.json.JSONException;
import org.json.JSONObject;

class DepartPersonInfoHandler extends Handler {
  private final DepartPersonInfoActivity activity;

  DepartPersonInfoHandler(DepartPersonInfoActivity activity) {
    super();
    this.activity = activity;
  }

  @SuppressLint("NewApi")
  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    activity.hideWaitingDialog();
    activity.refreshLayout.setRefreshing(false);
    LogX.getInstance().e("test", (String) msg.obj);
    activity.hideWaitingDialog();

    // msg.obj must be a non-null String, because this comparison sits outside the try.
    String obj = (String) msg.obj;
    if (obj.equals(activity.getResources().getString(R.string.network_err))) {
      ShowUtils.showToast(R.string.network_err);
    } else if (obj.equals("-1")) {
      ShowUtils.showToast(R.string.loading_error);
    }

    // The network-error text and "-1" are not JSON, so after their toast the parse throws
    // JSONException. That exception is only printed and no second message appears.
    try {
      JSONObject jsonObject = new JSONObject(obj);
      String returnCode = jsonObject.getString("returnCode");
      // This is an exact match, so only "0" counts as success here.
      if (returnCode.equals("0")) {
        JSONObject object = jsonObject.optJSONObject("result");
        activity.userDetail = new DepartUserDetailBean();
        activity.userDetail = (DepartUserDetailBean) JsonUtil.parseJsonToBean(object, DepartUserDetailBean.class);
        activity.showUserDetail(activity.userDetail);

      } else {
        String description = jsonObject.getString("description");
        Toast.makeText(activity.context, description, Toast.LENGTH_SHORT).show();
      }
    } catch (NumberFormatException e) {
      e.printStackTrace();
    } catch (JSONException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
