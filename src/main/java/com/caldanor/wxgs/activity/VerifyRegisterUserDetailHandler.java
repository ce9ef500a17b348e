/*
 * Shows a registrant's details for verification. After the same network-error toasts, returnCode
 * "0" parses "resultList" into a UserDetailBean, copies its "name" into the member name and shows
 * it. It also hides bottom_layout and bottom_layout_line unless issh is 1. Other codes toast the
 * server's description.
 */
package com.caldanor.wxgs.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.caldanor.wxgs.R;
import com.caldanor.wxgs.bean.UserDetailBean;
import com.caldanor.wxgs.utils.JsonUtil;
import com.caldanor.wxgs.utils.LogX;
import com.caldanor.wxgs.utils.ShowUtils;

import org.json.JSONException;
import org.json.JSONObject;

class VerifyRegisterUserDetailHandler extends Handler {
  private final VerifyRegisterActivity activity;

  VerifyRegisterUserDetailHandler(VerifyRegisterActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    activity.hideWaitingDialog();
    LogX.getInstance().e("test", (String) msg.obj);
    activity.hideLoading();

    // A non-JSON error text gets its toast here and then fails to parse below, where the exception
    // is only printed.
    String obj = (String) msg.obj;
    if (obj.equals(activity.getResources().getString(R.string.network_err))) {
      ShowUtils.showToast(R.string.network_err);
    } else if (obj.equals("-1")) {
      ShowUtils.showToast(R.string.loading_error);
    }

    try {
      JSONObject jsonObject = new JSONObject(obj);
      String returnCode = jsonObject.getString("returnCode");
      if (returnCode.equals("0")) {
        JSONObject resultList =
            jsonObject.optJSONObject("resultList");
        activity.userDetail = (UserDetailBean) JsonUtil.parseJsonToBean(resultList,
            UserDetailBean.class);
        // The member name is taken from the raw "name" field. A missing resultList fails by this
        // line at the latest and ends in the catch-all.
        activity.userDetail.setMember_name(resultList.optString("name"));
        activity.showUserDetail(activity.userDetail);
        // optInt returns 0 for a missing key, so the bottom views are hidden unless issh is
        // exactly 1.
        if (resultList.optInt("issh") != 1) {
          activity.findViewById(R.id.bottom_layout).setVisibility(View.GONE);
          activity.findViewById(R.id.bottom_layout_line).setVisibility(View.GONE);
        }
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
