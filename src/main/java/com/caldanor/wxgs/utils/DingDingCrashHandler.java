/*
 * Singleton crash handler that writes each stack trace to its own file and then passes the
 * exception on. init must run before this instance is installed as the default handler; otherwise
 * it would capture itself as the previous handler.
 */
package com.caldanor.wxgs.utils;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * 未捕获异常：把堆栈写到应用文件目录下的 crash 文件夹，再交给系统原来的处理器。
 */
public class DingDingCrashHandler implements Thread.UncaughtExceptionHandler {

	private static final DingDingCrashHandler instance = new DingDingCrashHandler();
	private Context context;
	private Thread.UncaughtExceptionHandler defaultHandler;

	public static DingDingCrashHandler getInstance() {
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		// Whatever handler is installed at this moment becomes the one that is called after the
		// log is written.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			File dir = new File(context.getFilesDir(), "crash");
			dir.mkdirs();
			// One file per crash, named by the millisecond timestamp, so earlier logs are never
			// overwritten.
			PrintWriter pw = new PrintWriter(new FileWriter(new File(dir, "crash-" + System.currentTimeMillis() + ".log")));
			ex.printStackTrace(pw);
			pw.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// With no previous handler, nothing is done after writing the log.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
