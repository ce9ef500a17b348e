/*
 * Processes the user-info reply for MineFragment, carried as a String in msg.obj. When returnCode
 * is "0", it maps the "result" object to a UserBean through JsonUtil, stores it on the fragment
 * and calls showUserInfo. Otherwise it shows the server's description as a toast.
 */
package com.caldanor.wxgs.activity.mine;

import android.annotation.SuppressLint;
import android.os.Message;
import android.widget.Toast;

import com.caldanor.wxgs.R;
import com.caldanor.wxgs.bean.user.UserBean;
import com.caldanor.wxgs.utils.JsonUtil;
import com.caldanor.wxgs.utils.LogX;
import com.caldanor.wxgs.utils.ShowUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取用户信息的handler
 */
class UserInfoHandler extends android.os.Handler {
    final MineFragment activity;

    UserInfoHandler(MineFragment act) {
        this.activity = act;
    }

    @SuppressLint("NewApi")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.hideLoading();
        // The refresh state is cleared before any parsing, so it ends whatever the reply holds.
        activity.swipeLayout.setRefreshing(false);
        LogX.getInstance().e("test", (String) msg.obj);
        activity.hideLoading();
        // 获取返回的值
        String result = (String) msg.obj;
        // 加载出现异常
        if (result.equals(activity.getResources().getString(
                R.string.network_err))) {
            ShowUtils
                    .showToast(R.string.network_err);
            // 服务器出现异常
        } else if (result.equals("-1")) {
            ShowUtils
                    .showToast(R.string.loading_error);

        }

        try {
            //获取服务器端发送的数据，并将其解析为json
            JSONObject jsonObject = new JSONObject(result);
            String returnCode = jsonObject.getString("returnCode");
            if (returnCode.equals("0")) {
                JSONObject json = jsonObject
                        .getJSONObject("result");
                List<UserBean> userList = new ArrayList<UserBean>();
                new UserBean();
                userList.add((UserBean) JsonUtil.parseJsonToBean(json, UserBean.class));
                // The list always holds exactly one element here, so this check always passes, and
                // a null from parseJsonToBean would still be stored and shown.
                if (userList.size() > 0) {
                    activity.userBean = userList.get(0);
                    activity.showUserInfo(activity.userBean);
                }
            } else {
                // description is read only on the failure path, so a success reply needs no
                // description field.
                String description = jsonObject
                        .getString("description");
                Toast.makeText(activity.context, description, Toast.LENGTH_SHORT)
                        .show();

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
