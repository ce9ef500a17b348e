/*
 * Builds the app's external-storage directories as plain path strings under one root, fixed once
 * from the external storage directory when the class loads. Only TEMP_DIR ends with a slash; the
 * others need one before a file name.
 */
package com.caldanor.wxgs.constants;

import android.os.Environment;

/**
 * 应用在外部存储上的目录。rootDir 往上两级是应用自己的目录（清除缓存时整个删除）。
 */
public class StoragePaths {
	public static final String rootDir = Environment.getExternalStorageDirectory() + "/jxw/wxgs/files";
	public static final String imageDir = rootDir + "/images";
	public static final String cacheDir = rootDir + "/cache";
	public static final String downloadDir = rootDir + "/download";
	public static final String IMAGE_DIR = imageDir;
	public static final String VOICE_DIR = rootDir + "/voice";
	public static final String DATA_DIR = rootDir + "/data";
	/** Ends with "/": callers append a file name. */
	public static final String TEMP_DIR = cacheDir + "/";
}
