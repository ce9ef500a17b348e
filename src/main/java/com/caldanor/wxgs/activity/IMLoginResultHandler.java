/*
 * Handles the login server response. On success it reads the parent department and push mode and
 * parses "result" into a UserBean. It then saves the user's details and login state to
 * preferences, stops services and starts the chat-service login. On failure it hides the waiting
 * dialog and toasts the server's description or a fallback message.
 */
package com.caldanor.wxgs.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.caldanor.wxgs.bean.user.UserBean;
import com.caldanor.wxgs.push.PushHelper;
import com.caldanor.wxgs.utils.JsonUtil;
import com.caldanor.wxgs.utils.LogX;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class IMLoginResultHandler extends Handler {
  private final IMLoginActivity activity;

  IMLoginResultHandler(IMLoginActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    try {
      String obj = (String) msg.obj;
      JSONObject jsonObject = new JSONObject(obj);
      activity.returnCode = jsonObject.getString("returnCode");
      // Both keys are required; a missing one throws JSONException and shows the retry toast.
      activity.description = jsonObject.getString("description");

      // Any return code ending in 0 counts as success.
      if (activity.returnCode.endsWith("0")) {
        activity.parentDeptId = jsonObject.getString("parent_dept_id");

        // optInt yields 0 when "userdPush" is absent.
        PushHelper.pushMode = jsonObject.optInt("userdPush");

        LogX.getInstance().e("test", "登录时得到推送方式 为：" + PushHelper.pushMode);

        JSONObject resultList = jsonObject
            .getJSONObject("result");
        List<UserBean> resultLists = new ArrayList<UserBean>();
        UserBean userBean = new UserBean();
        userBean = (UserBean) JsonUtil.parseJsonToBean(resultList, UserBean.class);
        resultLists.add(userBean);

        if (resultLists != null && resultLists.size() > 0) {
          activity.currentUser = resultLists.get(0);
          activity.prefs.writeIsLogined(true);
          activity.prefs.writeParentDeptId(activity.parentDeptId);
          activity.prefs.writeDeptId(activity.currentUser.getDept_id());
          activity.prefs.writeLoginUserName(activity.account);
          activity.prefs.writeChineseUserName(activity.currentUser.getName());

          // The password is kept only when the remember-password option is selected; otherwise the
          // stored one is overwritten with an empty string.
          if (activity.prefs.readIsRemeberPwd()) {
            activity.prefs.writePassWord(activity.password);
          } else {
            activity.prefs.writePassWord("");
          }

          activity.prefs.writeUserBean(activity.currentUser);
          activity.prefs.writeUserNameAndUserId(activity.currentUser.getUsername(),
              activity.currentUser.getInt_id(), activity.currentUser.getAccount());

          // These calls run only after every preference above has been written.
          activity.stopServices();
          activity.loginToIM();
        }
      } else {
        activity.hideWaitingDialog();
        if (!TextUtils.isEmpty(activity.description)) {
          Toast.makeText(activity.getBaseContext(), activity.description, Toast.LENGTH_SHORT)
              .show();
        } else {
          Toast.makeText(activity.getBaseContext(), "登录失败请重试！", Toast.LENGTH_SHORT).show();
        }
      }
    } catch (JSONException e) {
      activity.hideWaitingDialog();
      Toast.makeText(activity.getBaseContext(), "登录失败请重试！", Toast.LENGTH_SHORT).show();
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
      activity.hideWaitingDialog();
    }
  }
}
