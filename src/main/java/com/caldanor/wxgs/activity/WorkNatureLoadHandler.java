/*
 * Loads the work-nature choices for RegisterInformationActivity from a service reply. When
 * returnCode ends in 0 it maps each resultList entry to a WorkNatureBean through JsonUtil and
 * keeps the list in workNatures. From that list it builds parallel natureIds and natureNames
 * arrays, which the selection-dialog listeners read. Failures hide the loading indicator and show
 * the server description, a fixed network message for bad JSON, or the exception text.
 */
package com.caldanor.wxgs.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.caldanor.wxgs.bean.WorkNatureBean;
import com.caldanor.wxgs.utils.JsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class WorkNatureLoadHandler extends Handler {

	final RegisterInformationActivity activity;

	WorkNatureLoadHandler(RegisterInformationActivity activity) {

		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);

		try {
			String data = (String) msg.obj;
			// An empty reply only hides the loading indicator; no message is shown and earlier
			// choices are kept.
			if (TextUtils.isEmpty(data)) {

				activity.hideLoading();

			} else {

				JSONObject result = new JSONObject(data);
				activity.returnCode = result.getString("returnCode");
				activity.description = result.getString("description");

				if (activity.returnCode.endsWith("0")) {
					activity.hideLoading();

					JSONArray natureArray = result.getJSONArray("resultList");

					// A fresh list replaces any earlier one, so loading again does not duplicate
					// entries.
					activity.workNatures = new ArrayList<WorkNatureBean>();

					for (int i = 0; i < natureArray.length(); i++) {

						JSONObject objTemp = natureArray.getJSONObject(i);

						
						WorkNatureBean workNature = new WorkNatureBean();
						
						workNature = (WorkNatureBean) JsonUtil
								.parseJsonToBean(objTemp, WorkNatureBean.class);

						activity.workNatures.add(workNature);
					}

					// With an empty resultList the arrays are left untouched, so earlier choices
					// survive.
					if (activity.workNatures.size() > 0) {
						String[] natureIds = new String[activity.workNatures.size()];
						String[] natureNames = new String[activity.workNatures.size()];

						for (int i = 0; i < activity.workNatures.size(); i++) {
							natureIds[i] = activity.workNatures.get(i)
									.getInt_id();
							natureNames[i] = activity.workNatures.get(i)
									.getNature_name();
						}

						// Position i in both arrays comes from the same bean, which lets
						// WorkNatureConfirmListener pair each name with its id.
						activity.natureIds = natureIds;
						activity.natureNames = natureNames;
					}

				} else {
					activity.hideLoading();
					Toast.makeText(activity.getBaseContext(), activity.description,
							Toast.LENGTH_SHORT).show();
				}
			}

		} catch (JSONException e) {

			activity.hideLoading();
			Toast.makeText(activity.getBaseContext(), "\u7f51\u7edc\u4e0d\u53ef\u7528",
					Toast.LENGTH_SHORT).show();

			e.printStackTrace();
		} catch (Exception e) {
			activity.hideLoading();
			// Any other failure shows the exception's own text as the toast.
			Toast.makeText(activity.getBaseContext(), e.toString(),
					Toast.LENGTH_SHORT).show();

			e.printStackTrace();
		}
	}
}
