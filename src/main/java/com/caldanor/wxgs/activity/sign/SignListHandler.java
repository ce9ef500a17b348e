/*
 * Handles the reply to the sign-list web service call for the list activity. The reply arrives as
 * a JSON string in the message. When returnCode is "0", the "list" array inside "page" becomes
 * display rows appended to the activity's signList, and the adapter is told to redraw. Each server
 * record can carry two sign events, so it yields one row, or two when its second type is set. Any
 * other return code shows the server's description as a toast.
 */
package com.caldanor.wxgs.activity.sign;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.caldanor.wxgs.bean.signIn.SignInfoBean;
import com.caldanor.wxgs.bean.signIn.SignInfoDetailBean;
import com.caldanor.wxgs.utils.JsonUtil;
import com.caldanor.wxgs.utils.LogX;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SignListHandler extends Handler {
	final SigninListActivity activity;

	SignListHandler(SigninListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The waiting dialog is hidden before parsing starts, so it goes away even when the reply
		// fails to parse and the exception is only logged.
		activity.hideWaitingDialog();
		LogX.getInstance().e("test", (String) msg.obj);
		try {
			String json = (String) msg.obj;
			JSONObject jsonObject = new JSONObject(json);
			String returnCode = jsonObject.getString("returnCode");
			String description = jsonObject.getString("description");
			if (returnCode.equals("0")) {
				String pageString = jsonObject.getString("page");
				// The raw page text is kept on the activity as pageInfo. The next line parses it
				// again to reach the list array.
				activity.pageInfo = jsonObject.getString("page");
				jsonObject = new JSONObject(pageString);
				JSONArray signsArray = jsonObject.getJSONArray("list");
				for (int i = 0; i < signsArray.length(); i++) {
					SignInfoDetailBean signDetailBean = new SignInfoDetailBean();
					signDetailBean = (SignInfoDetailBean) JsonUtil
							.parseJsonToBean(signsArray.getJSONObject(i),
									SignInfoDetailBean.class);

					SignInfoBean signInfoBean = new SignInfoBean();
					signInfoBean.setCreate_time(signDetailBean.getSign_time());
					signInfoBean.setFeeling(signDetailBean.getFeeling());
					signInfoBean.setImg_paths(signDetailBean.getImg_paths());
					signInfoBean.setInt_id(signDetailBean.getInt_id());
					signInfoBean.setPlace_lat(signDetailBean.getPlace_lat());
					signInfoBean.setPlace_lng(signDetailBean.getPlace_lng());
					signInfoBean.setPlace_name(signDetailBean.getPlace_name());
					signInfoBean.setRemark(signDetailBean.getRemark());
					signInfoBean.setSays(signDetailBean.getSays());
					signInfoBean.setStateflag(signDetailBean.getStateflag());
					signInfoBean.setTime_stamp(signDetailBean.getTime_stamp());
					// The first event's type string maps to 0, 1 or 2, and the literal text "null"
					// counts as 0. Any other value leaves the bean's type at whatever default it
					// has.
					if (signDetailBean.getType().equals("null")
							|| signDetailBean.getType().equals("0")) {
						signInfoBean.setType(0);
					} else if (signDetailBean.getType().equals("1")) {
						signInfoBean.setType(1);
					} else if (signDetailBean.getType().equals("2")) {
						signInfoBean.setType(2);
					}
					signInfoBean.setUser_int_id(signInfoBean.getUser_int_id());
					signInfoBean.setUsername(signInfoBean.getUsername());

					activity.signList.add(signInfoBean);

					// A second row is added only when type2 is neither "0" nor "null". For
					// example, a record with type "1" and type2 "2" gives two rows, typed 1 and 2,
					// that share int_id, stateflag and time_stamp.
					if (!signDetailBean.getType2().equals("0")
							&& !signDetailBean.getType2().equals("null")) {
						signInfoBean = new SignInfoBean();
						signInfoBean
								.setCreate_time(signDetailBean.getSign_time2());
						signInfoBean.setFeeling(signDetailBean.getFeeling2());
						signInfoBean
								.setImg_paths(signDetailBean.getImg_paths2());
						signInfoBean.setInt_id(signDetailBean.getInt_id());
						signInfoBean
								.setPlace_lat(signDetailBean.getPlace_lat2());
						signInfoBean
								.setPlace_lng(signDetailBean.getPlace_lng2());
						signInfoBean.setPlace_name(signDetailBean
								.getPlace_name2());
						signInfoBean.setRemark(signDetailBean.getRemark2());
						signInfoBean.setSays(signDetailBean.getSays2());
						signInfoBean.setStateflag(signDetailBean.getStateflag());
						signInfoBean.setTime_stamp(signDetailBean
								.getTime_stamp());
						if (signDetailBean.getType2().equals("1")) {
							signInfoBean.setType(1);
						} else if (signDetailBean.getType2().equals("2")) {
							signInfoBean.setType(2);
						}
						signInfoBean.setUser_int_id(signInfoBean
								.getUser_int_id());
						signInfoBean.setUsername(signInfoBean.getUsername());

						activity.signList.add(signInfoBean);
					}
				}

				// This handler only appends, so signList grows by this reply's rows before the
				// adapter redraws.
				activity.signAdapter.notifyDataSetChanged();
			} else {
				Toast.makeText(activity.context, description,
						Toast.LENGTH_SHORT).show();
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
