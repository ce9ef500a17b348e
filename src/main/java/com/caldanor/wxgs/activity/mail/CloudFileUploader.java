/*
 * Uploads attachment files as multipart HTTPS POSTs on a background thread pool and reports each
 * outcome through UploadListener. upload wraps a bean and its form fields in an UploadTask and
 * queues it. The task calls postMultipart, parses the JSON reply into the bean's int_id, web URL
 * and thumbnail, and then calls onUploadFinished, or onUploadCancelled if the cancelled flag is
 * set. Callbacks run on a pool thread, so a listener that touches views must post to the main
 * thread. Call setListener before upload, because each task reads the listener field only when it
 * ends.
 */
package com.caldanor.wxgs.activity.mail;

import android.util.Log;

import com.caldanor.wxgs.DingDingApplication;
import com.caldanor.wxgs.activity.workgroup.SharePicEntry;
import com.caldanor.wxgs.bean.mail.CloudFujianBean;
import com.caldanor.wxgs.utils.LogX;
import com.caldanor.wxgs.utils.Utils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

/**
 * 上传文件类
 */
public class CloudFileUploader {
	private static final String TAG = CloudFileUploader.class.getName();
	
	private final Object lock = new Object();
	
	private boolean isRunning = false;

	protected UploadListener listener = null;
	
	/**
	 * Checked both before the request and after the reply, so a cancel made while the request is
	 * in flight still suppresses onUploadFinished.
	 */
	private Boolean cancelled = false;
	
	/**
	 * Created once in the constructor and never replaced, so the network type seen at construction
	 * fixes the concurrency for this uploader's whole life. With one thread, uploads run in queue
	 * order.
	 */
	private ExecutorService executor;
	
    private List<SharePicEntry> pictureEntries = new ArrayList<SharePicEntry>();
	
	public CloudFileUploader(){
	    //Wifi下线程池增大
	    if(Utils.isWifi(DingDingApplication.getInstance())){
	    	executor = Executors.newFixedThreadPool(4);
	    }else{
	    	executor = Executors.newFixedThreadPool(1);
	    }
	}
	
	public void setListener(UploadListener listener){
		this.listener=listener;
	}
	
	/**
	 * Returns at once, and the result arrives later through the listener. Each call sends one
	 * file, and params become plain-text form fields written before the file part.
	 */
	public void upload(CloudFujianBean bean, Map<String, String> params){
		UploadTask task = new UploadTask(bean,params);
		executor.execute(task);
	}
	
	private class UploadTask implements Runnable{

		private CloudFujianBean bean;
		private Map<String, String> params;
		public UploadTask(CloudFujianBean bean,Map<String, String> params) {
			this.bean = bean;
			this.params = params;
		}

		@Override
		public void run() {
			try {
				if (cancelled) {
					if (listener!=null) {
						listener.onUploadCancelled(bean, true);
					}
				} else {
					//发送请求
					String result = postMultipart(new File(bean.getFile_path()), com.caldanor.wxgs.config.ApiConfig.ServerConfig.uploadUrl, params);
					// optString returns an empty string for a missing key. A reply without
					// file_path therefore leaves the web URL empty, which AttachmentUpdateTask
					// treats as a failed upload.
					JSONObject obj = new JSONObject(result);
					String file_path = obj.optString("file_path");
					String thumbnail_path = obj.optString("file_zip_path");
					bean.setInt_id(obj.optString("int_id"));
					bean.setWebUrl(file_path);    //设置返回的图片的url
					bean.setThumbnail(thumbnail_path);
					if (cancelled) {
	                    LogX.getInstance().e(TAG, "thread cancelled");
	                    if(listener != null){
	                        listener.onUploadCancelled(bean,true);
	                    }
	                } else {
	                    if (null != listener) {
	                    	listener.onUploadFinished(bean,bean,true);
	                    }
	                }
				}
			} catch (Exception e) {
				// Network errors and non-JSON replies also go to onUploadFinished, with uploaded
				// set to true. setWebUrl is not reached in those cases, so the listener tells
				// success from failure by whether the web URL is empty.
				LogX.getInstance().e(TAG, "upload file fail: "+e.toString());
				bean.setUploaded(true);
				if (listener!=null) {
					listener.onUploadFinished(bean, bean, true);
				}
			}
		}
		
		
	}
	
    /**
     * Builds the multipart body by hand: one text part per map entry, then the file in a part
     * named img, then the closing boundary. It returns the response body as UTF-8 text, or null
     * when file is null, in which case no body is written. IOException covers connection and
     * stream errors, and also error status codes, because getInputStream is read whatever the
     * code.
     */
    public String postMultipart(File file, String postUrl, Map<String, String> dataMap)
            throws IOException {
        // A random UUID is the boundary, so it is unlikely to appear inside the file bytes.
        String BOUNDARY = UUID.randomUUID().toString();
        String type = "multipart/form-data";
        String enterType = "bbb";
        String CHARSET = "utf-8";
        String LINE_END = "\r\n";
        DataOutputStream dos;
        URL url = new URL(postUrl);
        // The cast requires postUrl to be an https URL; an http URL would throw ClassCastException
        // here.
        HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
        String result = null;
        conn.setReadTimeout(10 * 1000); // 设置超时时间
        conn.setConnectTimeout(10 * 1000);
        conn.setDoInput(true); // 允许输入流
        conn.setDoOutput(true); // 允许输出流
        conn.setUseCaches(false); // 不允许使用缓存
        conn.setRequestMethod("POST"); // 请求方式
        conn.setRequestProperty("Charset", CHARSET); // 设置编码
        conn.setRequestProperty("connection", "keep-alive");
        conn.setRequestProperty("Content-Type", type + ";boundary="
                + BOUNDARY);
        conn.setRequestProperty("fileType", enterType);
        /***
         * 当文件不为空，把文件包装并且上传
         */

        if (file != null) {
            dos = new DataOutputStream(conn.getOutputStream());

            // 把Map里面的表单参数拼装到表单
            if (dataMap!=null) {
                StringBuilder sb = new StringBuilder();
                // Every part starts with two dashes, the boundary and CRLF. For example, the entry
                // to=a gives the part headers, a blank line, then a and CRLF.
                for (Map.Entry<String, String> entry : dataMap.entrySet()) {
                    sb.append("--");
                    sb.append(BOUNDARY);
                    sb.append("\r\n");
                    sb.append("Content-Disposition: form-data; name=" +
                            "\"" + entry.getKey() + "\"" + "\r\n");
                    sb.append(("Content-Type: text/plain; charset=utf-8")+LINE_END);
                    sb.append(("Content-Transfer-Encoding: 8bit")+LINE_END);
                    sb.append(LINE_END);
                    sb.append(entry.getValue());
                    sb.append(LINE_END);
                }
                // getBytes uses the platform default charset, which is UTF-8 on Android and
                // matches the charset declared in the part headers.
                dos.write(sb.toString().getBytes());
            }

            int bytes = 0;
            StringBuffer fileSb = new StringBuffer();
            fileSb.append("--").append(BOUNDARY).append(LINE_END)
                    .append("Content-Disposition: form-data; name=\"img\"; filename=\"" + file.getName() + "\"" + LINE_END)
                    .append(("Content-Type: application/octet-stream; charset=utf-8")+LINE_END)
                    .append(LINE_END);
            dos.write(fileSb.toString().getBytes());
            InputStream is = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            // Copies the file in 1 KB chunks, so a large file is never held whole in memory.
            while ((bytes = is.read(buffer)) != -1) {
                dos.write(buffer, 0, bytes);
            }
            is.close();
            // CRLF ends the file data. The boundary written with two trailing dashes then marks
            // the final boundary of the multipart body.
            dos.write(LINE_END.getBytes());
            StringBuilder endSb1 = new StringBuilder();
            endSb1.append("--");
            endSb1.append(BOUNDARY);
            endSb1.append("--");
            endSb1.append(LINE_END);

            dos.write(endSb1.toString().getBytes());
            dos.flush();
            dos.close();
            // getResponseCode sends the request and waits for the status; the code is only logged.
            int res = conn.getResponseCode();
            Log.e(TAG, "response code:" + res);
            StringBuffer sb1 = new StringBuffer();
            int ss;
            Log.e(TAG, "request success");
            InputStreamReader input = new InputStreamReader(conn.getInputStream(), CHARSET);
            // Reads one char at a time until the end of the stream.
            while ((ss = input.read()) != -1) {
                sb1.append((char) ss);
            }
            result = sb1.toString();
            Log.e(TAG, "result : " + result);
        }
        return result;
    }
	
	/**
	 * Every call in this class passes true as the last argument. AttachmentUpdateTask stores that
	 * value as the bean's uploaded flag.
	 */
	public interface UploadListener {
		void onUploadFinished(CloudFujianBean bean, CloudFujianBean cfjb, boolean isTop);
		
		void onUploadCancelled(CloudFujianBean bean,Boolean isTop);
	}
}
