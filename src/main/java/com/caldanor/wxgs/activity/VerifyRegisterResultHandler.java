/*
 * Handles the registration verification response. It hides the waiting and loading indicators and
 * toasts on a network-error text or "-1". It then parses the JSON, finishing the activity on
 * returnCode "0" or toasting the server's description otherwise.
 */
package com.caldanor.wxgs.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.caldanor.wxgs.R;
import com.caldanor.wxgs.utils.LogX;
import com.caldanor.wxgs.utils.ShowUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证注册处理
 */
class VerifyRegisterResultHandler extends Handler {
  private final VerifyRegisterActivity activity;

  VerifyRegisterResultHandler(VerifyRegisterActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    activity.hideWaitingDialog();
    LogX.getInstance().e("test", (String) msg.obj);
    activity.hideLoading();

    // msg.obj must be a non-null String, because this check sits outside the try.
    String obj = (String) msg.obj;
    if (obj.equals(activity.getResources().getString(R.string.network_err))) {
      ShowUtils.showToast(R.string.network_err);
    } else if (obj.equals("-1")) {
      ShowUtils.showToast(R.string.loading_error);
    }

    // The error texts above are not JSON, so parsing them throws and the exception is only
    // printed, leaving just the earlier toast.
    try {
      JSONObject jsonObject = new JSONObject(obj);
      String returnCode = jsonObject.getString("returnCode");
      if (returnCode.equals("0")) {
        activity.finish();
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
