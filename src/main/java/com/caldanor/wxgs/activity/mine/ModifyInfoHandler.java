/*
 * Processes the server reply to a profile update that arrives as a String in msg.obj. When
 * returnCode is "0", it saves the new head URL to both the stored UserBean and the member database
 * row, returns activity.userBean as a RESULT_OK result and finishes the activity. The server's
 * description is shown as a toast on every reply that parses and carries that field.
 */
package com.caldanor.wxgs.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import com.caldanor.wxgs.DingDingApplication;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.bean.user.UserBean;
import com.caldanor.wxgs.utils.LogX;
import com.caldanor.wxgs.utils.SharedPreferencesManager;
import com.caldanor.wxgs.utils.ShowUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改个人信息的handler
 *
 */
class ModifyInfoHandler extends android.os.Handler {
    final ModifyMineInfoActivity activity;

    ModifyInfoHandler(ModifyMineInfoActivity act) {
        this.activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // msg.obj must be a non-null String, because the equals checks below run outside the try.
        activity.hideWaitingDialog();
        LogX.getInstance().e("test", (String) msg.obj);
        activity.hideLoading();
        // 获取返回的值
        String result = (String) msg.obj;
        // 加载出现异常
        if (result.equals(activity.getResources().getString(
                R.string.network_err))) {
            // Both error branches fall through to the JSON parse. "-1" is not a JSON object, so
            // that parse throws and is caught.
            ShowUtils.showToast(R.string.network_err);
            // 服务器出现异常
        } else if (result.equals("-1")) {
            ShowUtils.showToast(R.string.loading_error);

        }

        try {
            // 获取服务器端发送的数据，并将其解析为json
            JSONObject jsonObject = new JSONObject(result);
            String returnCode = jsonObject.getString("returnCode");
            // description is read before returnCode is checked, so a reply without it throws here
            // and skips both the success steps and the toast.
            String description = jsonObject
                    .getString("description");
            if (returnCode.equals("0")) {
                SharedPreferencesManager sp = new SharedPreferencesManager(
                        DingDingApplication.appContext);
                UserBean bean = sp.readUserBean();
                bean.setHead_url(activity.headUrl);
                sp.writeUserBean(bean);
                // 保存至数据库
                DeptOrMemberBean memberBean = activity.memberDao.findById(activity.userBean.getInt_id());
                // The database row takes its head URL from activity.userBean, while the preference
                // copy above uses activity.headUrl.
                memberBean.setHead_url(activity.userBean.getHead_url());
                // If findById returns null, the NullPointerException lands in the last catch after
                // the preference write has already happened, so the activity is not finished.
                activity.memberDao.insert(memberBean);
                Intent intent = new Intent();
                intent.putExtra("data", activity.userBean);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
            ShowUtils.showToast(description);

        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
