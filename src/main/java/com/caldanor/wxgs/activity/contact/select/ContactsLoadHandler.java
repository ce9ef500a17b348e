/*
 * Turns the result string of a contacts request into the select list. A network-error text or "-1"
 * resets requestId and shows a toast. Otherwise the JSON is parsed; when returnCode is "0",
 * resultList goes through parseMembers, collectMembers and fillDeptList, flatMembers is sorted by
 * pinyin and the raw JSON is saved.
 */
package com.caldanor.wxgs.activity.contact.select;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.caldanor.wxgs.R;
import com.caldanor.wxgs.utils.DataSharedPreferencesManager;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ContactsLoadHandler extends Handler {
	ContactsLoadHandler(ContactsSelectListActivity activity) {
		this.activity = activity;
	}
	
	
	final ContactsSelectListActivity activity;
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = (String) msg.obj;
		activity.hideWaitingDialog();
		// This compares against the resource text itself, so the sender must post exactly that
		// string for this branch to match.
		if(result.equals(activity.getResources().getString(R.string.network_err))) {
			activity.requestId = 1l;
			Toast.makeText(activity, activity.getResources().getString(R.string.network_err), Toast.LENGTH_SHORT).show();
		} else if(result.equals("-1")) {
			activity.requestId = 1l;
			Toast.makeText(activity, activity.getString(R.string.loading_error), Toast.LENGTH_SHORT).show();
		} else {
			try {
				JSONObject resultObj = new JSONObject(result);
				
				String returnCode = resultObj.getString("returnCode");
				String description = resultObj.getString("description");
				if(returnCode.equals("0")) {
					JSONArray contactArray = (JSONArray) resultObj.getJSONArray("resultList");
					ArrayList memberList = activity.parseMembers(contactArray);
					activity.collectMembers(memberList);
					activity.fillDeptList(memberList);
					// Sorting comes after both collection steps so that flatMembers is complete,
					// and the adapter is notified only once the sort is done.
					Collections.sort(activity.flatMembers, new PinyinSortComparator(this));
		    		activity.memberAdapter.notifyDataSetChanged();
		    		// Only a successful response is stored; error codes and parse failures leave
		    		// the saved copy as it was.
		    		new DataSharedPreferencesManager(activity.context).writeREQUEST_NAME(result);
					
				} else {
					Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
				}
				
			} catch (JSONException e) {
				// Parse errors are only printed, and execution still reaches the reset of loading
				// below.
				e.printStackTrace();
				
			} catch (Exception e) {
				e.printStackTrace();
				
			}
			
		}		
		// Runs on every path, success or failure, so the next onResume may ask again.
		activity.loading = false;
	}
}
