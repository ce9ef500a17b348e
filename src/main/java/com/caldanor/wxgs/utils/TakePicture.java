/*
 * Singleton that starts the camera or crop activity and remembers the activity and the image Uri
 * from the latest call. getImagePath relies on the stored context, so it is meant to be called
 * after one of the start methods has run, usually from onActivityResult.
 */
package com.caldanor.wxgs.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.android.bitmapfun.v;

import java.io.File;

/**
 * 拍照和裁剪：结果在调用页的 onActivityResult 中返回；imageUri 为最近一次拍照或裁剪的图片。
 */
public class TakePicture {

	private static final TakePicture instance = new TakePicture();
	/**
	 * Holds the last activity passed in; it is null until the first call.
	 */
	private Context context;
	/**
	 * Overwritten by every capture or crop call.
	 */
	private Uri imageUri;

	public static TakePicture getInstance() {
		return instance;
	}

	/** 打开相机，照片存到 DCIM/Camera 下，返回照片的 file Uri。 */
	public Uri takePictureFromCamare(Activity activity, int requestCode) {
		context = activity;
		// The public DCIM/Camera folder is created if it does not exist yet.
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
		dir.mkdirs();
		imageUri = Uri.fromFile(new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg"));
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT the camera writes the full-size photo to this file, so the caller
		// reads the image from the returned Uri.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		activity.startActivityForResult(intent, requestCode);
		return imageUri;
	}

	/** 按 width x height 裁剪图片，结果位图放在返回数据的 "data" 中。 */
	public void cropImage(Activity activity, Uri uri, int width, int height, int requestCode) {
		context = activity;
		imageUri = uri;
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// Setting the aspect equal to the output size makes the crop box match the final width x
		// height ratio.
		intent.putExtra("aspectX", width);
		intent.putExtra("aspectY", height);
		intent.putExtra("outputX", width);
		intent.putExtra("outputY", height);
		// return-data asks for the bitmap in the result intent rather than in a file.
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent, requestCode);
	}

	public Uri getImageUri() {
		return imageUri;
	}

	/** file Uri 取路径；content Uri 从媒体库查路径，查不到为 null。 */
	public String getImagePath(Uri uri) {
		// Uses the context stored by the last capture or crop call.
		return v.a(context, uri);
	}
}
