/*
 * Handles the server reply to a sign action. It closes the waiting dialog and shows the reply's
 * description as a toast. When returnCode is "0", it also reloads the latest sign status.
 */
package com.caldanor.wxgs.activity.sign;

import android.os.Handler;
import android.os.Message;

import com.caldanor.wxgs.utils.LogX;
import com.caldanor.wxgs.utils.ShowUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SignActionHandler extends Handler
{

	SignActionHandler(SigninMapActivity sigmapact)
	{
		super();
		mapActivity = sigmapact;
	}

	@Override
	public void handleMessage(Message message)
	{
		super.handleMessage(message);
		
		// This runs before parsing, so the dialog closes even when the reply is not valid JSON.
		mapActivity.hideWaitingDialog();
		
		LogX.getInstance().e("test", (String)message.obj);
		
		try
		{
			String response = (String)message.obj;
			JSONObject jsonobject = new JSONObject(response);
			String returnCode = jsonobject.getString("returnCode");
			// getString throws if description is absent, so such a reply gets neither the reload
			// nor a toast.
			String description = jsonobject.getString("description");

			if(returnCode.equals("0"))
			{
				mapActivity.loadLastSignStatus();
			}
			ShowUtils.showToast(description);
			
		}
		catch(NumberFormatException numberformatexception)
		{
			numberformatexception.printStackTrace();
		}
		catch(JSONException jsonexception)
		{
			jsonexception.printStackTrace();
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
	}

	final SigninMapActivity mapActivity;
}
