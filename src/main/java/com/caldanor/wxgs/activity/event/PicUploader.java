/*
 * Uploads picture entries in the background: upload wraps each entry in an UploadTask and hands it
 * to a fixed thread pool. Each task scales the picture down into a temp file, posts that file as a
 * multipart request through postFile, deletes the temp file and reads the server's int_id from the
 * JSON reply. The outcome goes to the registered UploadCallback. Set the callback before calling
 * upload, since a task that finds it null reports nothing. The cancelled flag is shared by all
 * tasks and read both before and after the network call.
 */
package com.caldanor.wxgs.activity.event;

import android.graphics.Bitmap;
import android.util.Log;

import com.caldanor.wxgs.DingDingApplication;
import com.caldanor.wxgs.activity.workgroup.SharePicEntry;
import com.caldanor.wxgs.constants.StoragePaths;
import com.caldanor.wxgs.config.ApiConfig;
import com.caldanor.wxgs.utils.FileUtil;
import com.caldanor.wxgs.utils.LogX;
import com.caldanor.wxgs.utils.Utils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public class PicUploader {

	public interface UploadCallback {
		void onUploadSuccess(SharePicEntry entry, String networkId, boolean lastUploadSucc);

		void onUploadCancelled(SharePicEntry entry, Boolean value);

	}

	private static final String TAG = PicUploader.class.getName();
	private final Object lock = new Object();
	private boolean uploading = false;
	protected UploadCallback callback = null;// 图片上传成功后的回调
	private ExecutorService executor;
	private Boolean cancelled = false;

	private List<SharePicEntry> pendingEntries = new ArrayList<SharePicEntry>();

	/**
	 * The pool size is fixed once, from the network type at construction: up to 4 uploads run at
	 * the same time on Wi-Fi and one at a time otherwise.
	 */
	public PicUploader() {
		if (Utils.isWifi(DingDingApplication.getInstance())) {
			executor = Executors.newFixedThreadPool(4);
		} else {
			executor = Executors.newFixedThreadPool(1);
		}
	}

	public void setCallback(UploadCallback callback) {
		this.callback = callback;
	}

	/**
	 * 图片上传
	 * 
	 */
	public void upload(SharePicEntry entry) {
		// 执行上传的操作
		UploadTask shareTask = new UploadTask(entry);
		executor.execute(shareTask);
	}

	/**
	 * 对图片进行上传，
	 * 
	 * @param file
	 * @param uriString
	 * @return 返回服务端的响应内容
	 */
	public String postFile(File file, String uriString) throws IOException {
		// A fresh random boundary per request keeps the delimiter from clashing with the file
		// bytes between requests; the same value must appear in the Content-Type header and in
		// every delimiter line of the body.
		String BOUNDARY = UUID.randomUUID().toString(); // 边界标识 随机生成

		String PREFIX = "--", LINE_END = "\r\n";
		String CONTENT_TYPE = "multipart/form-data"; // 内容类型
		URL url = new URL(uriString);
		HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
		conn.setReadTimeout(10 * 1000);
		conn.setConnectTimeout(10 * 1000);
		conn.setDoInput(true); // 允许输入流
		conn.setDoOutput(true); // 允许输出流
		conn.setUseCaches(false); // 不允许使用缓存
		conn.setRequestMethod("POST"); // 请求方式
		conn.setRequestProperty("Charset", "utf-8"); // 设置编码
		conn.setRequestProperty("connection", "keep-alive");
		conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);

		// With a null file no body is written and no request is sent; the method returns null. The
		// caller then fails when it parses that null, which ends in the catch path.
		if (file != null) {
			/**
			 * 当文件不为空，把文件包装并且上传
			 */
			DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
			StringBuffer sb = new StringBuffer();
			sb.append(PREFIX);
			sb.append(BOUNDARY);
			sb.append(LINE_END);
			// The server receives the picture under the form field name "img", with the temp
			// file's name as the filename.
			sb.append("Content-Disposition: form-data; name=\"img\"; filename=\"" + file.getName() + "\"" + LINE_END);

			sb.append("Content-Type: application/octet-stream; charset=utf-8" + LINE_END);
			sb.append(LINE_END);
			dos.write(sb.toString().getBytes());
			InputStream is = new FileInputStream(file);
			byte[] bytes = new byte[1024];
			int len = 0;
			while ((len = is.read(bytes)) != -1) {
				dos.write(bytes, 0, len);
			}
			is.close();
			dos.write(LINE_END.getBytes());
			// The closing delimiter is the boundary with "--" on both sides. Example: boundary X
			// ends the body as "--X--\r\n".
			byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes();
			dos.write(end_data);
			dos.flush();
			dos.close();
			/**
			 * 获取响应码和响应的流
			 */
			int res = conn.getResponseCode();
			Log.e(TAG, "response code:" + res);
			Log.e(TAG, "request success");
			InputStream input = conn.getInputStream();
			StringBuffer sb1 = new StringBuffer();
			int ss;
			while ((ss = input.read()) != -1) {
				sb1.append((char) ss);
			}
			String result = sb1.toString();
			Log.e(TAG, "result : " + result);
			return result;
		} else {
			return null;
		}
	}

	/**
	 * 图片上传线程
	 */
	private class UploadTask implements Runnable {
		private SharePicEntry entry;

		public UploadTask(SharePicEntry entry) {
			this.entry = entry;
		}

		@Override
		public void run() {
			String fileString = entry.filePath;
			String result = "";
			try {
				// Entries already marked uploaded are skipped entirely, and no callback fires for
				// them.
				if (!entry.uploaded) {
					// If cancellation is already set, the entry is reported as cancelled without
					// any file work or network call.
					if (cancelled) {
						if (callback != null) {
							callback.onUploadCancelled(entry, true);
						}
					} else {
						// The picture is reduced and saved under TEMP_DIR before upload, so the
						// original file on disk is never sent or modified.
						Bitmap bitmap = FileUtil.getSmallBitmap(fileString);
						String tempName = StoragePaths.TEMP_DIR + FileUtil.getTempName(fileString);
						FileUtil.saveBitmap(tempName, bitmap);

						// this is go to upload the photo
						entry.filePath = tempName;
						String mediaStr = postFile(new File(entry.filePath), ApiConfig.ServerConfig.UPLOAD_URL);
						FileUtil.deleteTempFile(tempName);
						entry.filePath = fileString;
						// The server's reply is JSON. Its "int_id" becomes the network id handed
						// to the callback, and a missing key gives an empty string.
						JSONObject jsonObject = new JSONObject(mediaStr);
						result = jsonObject.optString("int_id");
						// Cancellation is checked again after the upload. A task that finished
						// while cancellation was being set reports cancelled, even though the
						// server already stored the file.
						if (cancelled) {
							LogX.getInstance().e(TAG, "thread cancelled");
							if (callback != null) {
								callback.onUploadCancelled(entry, true);
							}
						} else {
							if (callback != null) {
								callback.onUploadSuccess(entry, result, true);
							}
						}
					}
				}
			} catch (Exception e) {
				// Any failure (decode, save, network or JSON) restores the path and sets
				// uploadFailed. It is then reported through onUploadSuccess like a normal result,
				// and result is still empty unless the reply had already been parsed.
				entry.filePath = fileString;
				LogX.getInstance().e(TAG, "upload file fail: " + e.toString());
				entry.uploadFailed = true;

				if (callback != null) {
					callback.onUploadSuccess(entry, result, true);
				}
			}
		}
	}
}
