// Stands in for the EaseMob IM SDK class com.easemob.util.p (its storage paths, obfuscated name).
package com.easemob.util;

import android.os.Environment;

import com.easemob.chat.EMChatManager;

import java.io.File;

public class p {
	private static final p instance = new p();

	public static p a() {
		return instance;
	}

	/** The current user's folder of that kind, made when missing. */
	private static File dir(String kind) {
		String user = EMChatManager.getInstance().getCurrentUser();
		File d = new File(Environment.getExternalStorageDirectory(), "easemob/" + (user == null ? "default" : user) + "/" + kind);
		d.mkdirs();
		return d;
	}

	/** images */
	public File b() {
		return dir("image");
	}

	/** voice records */
	public File c() {
		return dir("voice");
	}

	/** files */
	public File d() {
		return dir("file");
	}

	/** videos */
	public File e() {
		return dir("video");
	}

	/** chat history */
	public File f() {
		return dir("chat");
	}
}
