/*
 * Submits each call as a new AsyncLoader to the application's shared executor, so call returns at
 * once and the result arrives through the callback. The parameters go namespace before methodName,
 * the reverse of NetworkRequestManager.request.
 */
package com.caldanor.wxgs.util.net.soap;

import android.content.Context;

import com.caldanor.wxgs.DingDingApplication;

import java.util.Map;

/**
 * Starts SOAP calls on the application's executor (see AsyncLoader).
 */
public class SoapClientFactory {
	private final Context context;

	private SoapClientFactory(Context context) {
		this.context = context;
	}

	/** type: every caller passes 1; there is one kind of client. */
	public static SoapClientFactory create(Context context, int type) {
		return new SoapClientFactory(context);
	}

	public void call(Map<String, ?> params, String url, String namespace, String methodName, AsyncLoader.AsyncCallback callback) {
		DingDingApplication.getInstance().getExecutor().execute(new AsyncLoader(context, params, url, namespace, methodName, callback));
	}
}
