/*
 * Fetches start-page ad pictures from a web service, stores them, and later picks the one that is
 * valid for the current time. getAdPicturesFromServer builds a Handler, then getDataFromServer
 * runs the request on the application's executor and posts the response string to that Handler.
 * The Handler parses the JSON and saves the list only when returnCode is "0". Any exception is
 * printed, and nothing is saved. getAdPictureUrl reads the stored list back and returns the first
 * item whose isInThis accepts the current time, or "" when none does.
 */
package com.caldanor.wxgs.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.JsonObject;
import com.caldanor.wxgs.DingDingApplication;
import com.caldanor.wxgs.activity.BaseActivity;
import com.caldanor.wxgs.bean.StartPagePicItem;
import com.caldanor.wxgs.network.NetworkRequestManager;
import com.caldanor.wxgs.utils.sharedpreference.StartPagePicShareedpreference;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdPictureManager {
	public static final int ACTION_LOADSTARTPAGEPICURL = 23412;
	/**
	 * Created lazily on the first getInstance call. Every method shown is static, so the instance
	 * holds no state.
	 */
	private static AdPictureManager manager;
	
	public static AdPictureManager getInstance()
	{
		if(null == manager)
		{
			manager = new AdPictureManager();
		}
		return manager;
	}
	
	/**
	 * 从网络获取广告图
	 * @param activity
	 */
	public static void getAdPicturesFromServer(final BaseActivity activity)
	{
		HashMap<String, String> parametersMap = new HashMap<String, String>();
		final JsonObject returnObject = new JsonObject();
		// new Handler() binds to the calling thread's Looper, so parsing and saving run on that
		// thread rather than on the executor thread.
		Handler LoadStartPagePicUrlHandler =  new Handler()
		{
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				LogX.getInstance().e("test", "欢迎图片--"+(String)msg.obj);
				try
				{
					String jsonString = (String)msg.obj;
					JSONObject retJson = new JSONObject(jsonString);
					String returnCode = retJson.getString("returnCode");
					if(returnCode.equals("0"))
					{
						// If "list" is missing, optJSONArray returns null and length() throws. The
						// generic catch then takes it, and nothing is saved.
						JSONArray collectionArray = retJson.optJSONArray("list");
						int count = collectionArray.length();
						ArrayList<StartPagePicItem> startPagePics = new ArrayList<StartPagePicItem>();
						for(int k = 0;k<count;k++)
						{
							JSONObject secondLevelDic = collectionArray.getJSONObject(k);
							StartPagePicItem item = new StartPagePicItem();
							// Both times are stored as epoch milliseconds taken from the Date that
							// DateUtil.getDate returns. An exception from one item abandons the
							// whole list.
							item.setEndTime(DateUtil.getDate(secondLevelDic.optString("end_time"), "").getTime());
							item.setStartTime(DateUtil.getDate(secondLevelDic.optString("start_time"), "").getTime());
							item.setPicUrl(secondLevelDic.optString("img_url"));
							item.setId(secondLevelDic.optString("int_id"));
							startPagePics.add(item);
						}
						//保存到SharedPreference
						saveAdPictures(activity, startPagePics);
					}
				} 
				catch (NumberFormatException e) {
					e.printStackTrace();
				}
				catch (JSONException e) {
					e.printStackTrace();
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		// The handler ignores msg.what, so the 0 here only fills the field.
		getDataFromServer(0,
				LoadStartPagePicUrlHandler, 
				parametersMap, 
				"/wxgsoa/webservice/PhoneWSService?wsdl", 
				"getWelcomeImgs", 
				"http://impl.ws.example/");
		
	}
	
	public static void saveAdPictures(BaseActivity activity,ArrayList<StartPagePicItem> startPagePics)
	{
		// Clearing first makes each successful fetch replace the stored pictures rather than add
		// to them.
		StartPagePicShareedpreference.clearData(activity);
		StartPagePicShareedpreference.saveStartPagePics(activity, startPagePics);
	}
	
	public static String getAdPictureUrl(Context context)
	{
		String adPictureUrl = "";
		//当前时间
		long currentTimeLong = new Date().getTime();
		//获取之前保存的所有图片
		ArrayList<StartPagePicItem> allPics = StartPagePicShareedpreference.getStartPagePics(context);
		// Items are checked in stored order, so when windows overlap the earliest saved match
		// wins.
		for(StartPagePicItem item:allPics)
		{
			if(item.isInThis(currentTimeLong))
			{
				return item.getPicUrl();
			}
		}
		return adPictureUrl;
	}
	
	
	/**
	 * 请求网络
	 * 
	 * @param what 给予handler区分消息
	 * @param handler 获取网络后续处理操作
	 * @param map 请求时放入入参的地方
	 */
	public static <T> void getDataFromServer(final int what, final Handler handler, final HashMap<String, String> map, final String url, final String methodName, final String namespace) {
		// The Thread is used only as a Runnable: the executor calls its run, and no separate
		// thread is started. The blocking request therefore runs on an executor thread.
		DingDingApplication.getInstance().getExecutor().execute(new Thread() {
			public void run() {
				String obj = NetworkRequestManager.getInstance().request(map, url, methodName, namespace);
				Message msg = new Message();
				// 用what区分，不同的请求
				msg.what = what;
				msg.obj = obj;
				handler.sendMessage(msg);
			}

		});
	}
}
