/*
 * Small helpers for connectivity, external storage state and a one-line summary of a chat message
 * chosen by its type.
 */
package com.caldanor.wxgs.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.caldanor.wxgs.R;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

/**
 * 网络、存储卡和消息摘要。
 */
public class CommonUtils {

	public static boolean isNetWorkConnected(Context context) {
		// getActiveNetworkInfo returns null when no network is active, which is treated as not
		// connected.
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isExitsSdcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** One line for a message: its text, or a marker of its type. */
	public static String getMessageDigest(EMMessage message, Context context) {
		switch (message.getType()) {
		case TXT:
			String text = ((TextMessageBody) message.getBody()).getMessage();
			// Text messages carrying the is_voice_call attribute get the voice-call label in front
			// of their text; the attribute defaults to false when absent.
			return message.getBooleanAttribute("is_voice_call", false) ? context.getString(R.string.voice_call) + text : text;
		case IMAGE:
			return context.getString(R.string.picture);
		case VOICE:
			return context.getString(R.string.voice);
		case VIDEO:
			return context.getString(R.string.video);
		case LOCATION:
			// A received location names its sender through the formatted string, while a sent one
			// uses a fixed prefix.
			return message.direct == EMMessage.Direct.RECEIVE ? context.getString(R.string.location_recv, message.getFrom())
					: context.getString(R.string.location_prefix);
		case FILE:
			return context.getString(R.string.file);
		// Any type not listed above yields an empty string, not null.
		default:
			return "";
		}
	}
}
