/*
 * Shows one row per attachment bean with a type icon, name, size and a single action button, and
 * downloads or opens the file behind that button. A row offers "open" when a file exists at
 * attachmentDir + int_id + "/" + file_name on mounted external storage, and otherwise offers a
 * download whose label depends on the bean's down_result. A download runs postForm on a worker
 * thread. postForm posts to FILE_BASE_URL plus the bean's file_path and writes the body into that
 * same int_id folder. The worker then stores the returned string on the bean and signals the
 * handler, so a later getView rebind shows the outcome.
 */
package com.caldanor.wxgs.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldanor.wxgs.R;
import com.caldanor.wxgs.bean.JianxunFuJianBean;
import com.caldanor.wxgs.config.ApiConfig;
import com.caldanor.wxgs.utils.ShowUtils;
import com.caldanor.wxgs.utils.SuffxUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

public class AttachmentAdapter extends BaseAdapter{
	/**
	 * Read once when the class loads; isFileDownloaded and postAndSave both compare against this
	 * cached value rather than querying storage again.
	 */
	private static String storageState = Environment.getExternalStorageState();
	/**
	 * Ends with "/" so callers append the int_id folder and file name directly. OpenClickListener
	 * builds its path from this same field.
	 */
	static String attachmentDir=Environment.getExternalStorageDirectory().toString()+"/jxw/fujian/";
	private List<JianxunFuJianBean> attachments;
	Handler handler;
	private Context context;
	public static String defaultMessage="操作超时";
	/**
	 * postAndSave returns these exact string objects, and getView compares down_result against
	 * them with equals to choose the button label, so editing one text changes both sides.
	 */
	public static String notFoundResult="文件不存在";
	public static String errorResult="下载出错";
	
	public AttachmentAdapter(Context context,List<JianxunFuJianBean> attachments,Handler handler) {
		this.context=context;
		this.attachments = attachments;
		this.handler=handler;
	}

	@Override
	public int getCount() {
		return attachments.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		// Only a fresh row inflates the layout and looks up its four child views; a recycled row
		// takes its holder back from the tag.
		if(convertView==null){
			holder=new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.work_detail_fujian_item, null);
			holder.fileNameView=(TextView)convertView.findViewById(R.id.file_name);
			holder.actionButton=(TextView)convertView.findViewById(R.id.btn);
			holder.fileSizeView=(TextView)convertView.findViewById(R.id.file_size_tv);
			holder.iconView=(ImageView)convertView.findViewById(R.id.type_img);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		final JianxunFuJianBean bean=attachments.get(position);
		holder.fileNameView.setText(bean.getFile_name());
		holder.fileSizeView.setText(bean.getFile_size());
		// The extension is compared case-sensitively with the fixed list below. For example,
		// "a.DOC" or "a.docx" fall through to the generic fujian_icon.
		String fileExt=getFileExtension(bean.getFile_name());
		int fileImg=R.drawable.fujian_icon;
		if("txt".equals(fileExt)){
			fileImg=R.drawable.txt_icon;
		}else if("doc".equals(fileExt)){
			fileImg=R.drawable.word_icon;
		}else if("xls".equals(fileExt)){
			fileImg=R.drawable.excle_icon;
		}else if("jpg".equals(fileExt)){
			fileImg=R.drawable.jpg_icon;
		}else if("png".equals(fileExt)){
			fileImg=R.drawable.png_icon;
		}else if("pdf".equals(fileExt)){
			fileImg=R.drawable.pdf_icon;
		}else if("ppt".equals(fileExt)){
			fileImg=R.drawable.ppt_icon;
		}
		holder.iconView.setImageResource(fileImg);
		// Checked on every bind, so a row switches to "open" as soon as the file is present on
		// disk.
		boolean isDownloaded=isFileDownloaded(bean.getInt_id(),bean.getFile_name());
		// Any down_result other than the two constants, including null or "-1", shows the plain
		// download label.
		if(!isDownloaded){
			//异常判断
			if(notFoundResult.equals(bean.getDown_result())){
				holder.actionButton.setText("文件不存在");
			}else if(errorResult.equals(bean.getDown_result())){
				holder.actionButton.setText("重新下载");
			}else{
				holder.actionButton.setText("下载");
			}
			// A new listener is made on each bind because a recycled row may now show a different
			// bean.
			holder.actionButton.setOnClickListener(new DownloadClickListener(this,bean));
		}else{
			
			holder.actionButton.setText("打开");
			holder.actionButton.setOnClickListener(new OpenClickListener(this,bean));
		}
		return convertView;
	}
	/**
	 * 下载附件并保存到指定文件夹，成功时返回null，否则返回结果说明，异常时返回"-1"
	 * */
	protected String postForm(String file_path,String folderName,String fileName) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		String result;
		try {
			for (int i = 0;i<params.size(); i++) {
				System.out.println(params.get(i).getName() + "----"+ params.get(i).getValue());
			}
			System.out.println(file_path);
			System.out.println(fileName);
			// file_path is appended to the base URL with no separator added, so it must carry
			// whatever leading slash the server path needs.
			result= AttachmentAdapter.postAndSave(params, ApiConfig.ServerConfig.FILE_BASE_URL+file_path, folderName, fileName);
			return result;
		} catch (Exception e) {
			result="-1";
			e.printStackTrace();
		}
		return result;
		
	}

	private boolean isFileDownloaded(String parentFolderName,String fileName) {
		// When storage is not mounted, every row reports not downloaded and offers a download.
		if (storageState.equals("mounted")) {
			File file = new File(attachmentDir+parentFolderName+"/"+fileName);
			if (file.exists()) {
				return true;
			}
		}
		return false;
	}
	
	void openFile(File file) {
		Intent intent = new Intent();
		// Needed for startActivity to work when context is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		String type = SuffxUtils.getMIMEType(file);
		intent.setDataAndType(Uri.fromFile(file), type);
		// Resolving first avoids the ActivityNotFoundException that startActivity throws when no
		// app matches the data and type.
		if (canHandleIntent(intent)){
			context.startActivity(intent);
		} else {
			ShowUtils.showToast("您的手机不支持打开此类文件");
		}
	}
	public boolean canHandleIntent(Intent it) 
    {
          List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(it, 0);
          return list.size() > 0; 
    }

	/**
	 * Buffers the whole stream in memory in 1024-byte reads until read returns -1, then closes the
	 * input stream.
	 */
	public static byte[] readStream(InputStream inputStream) throws Exception {
		ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		while ((len = inputStream.read(buffer)) != -1) {
			outSteam.write(buffer, 0, len);
		}
		inputStream.close();
		return outSteam.toByteArray();
	}
	/**
	 * The result stays null on the 200 path, so null means the body was received. If storage was
	 * unmounted, null is returned even though nothing was written.
	 */
	public static  String postAndSave(List<NameValuePair> params,String url,String folderName, String fileName)throws Exception {
		String result=null;
		HttpPost httpRequest = new HttpPost(url);
		httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
		HttpClient httpClient = new DefaultHttpClient();
		// Both the connect and read limits are 30000 ms, i.e. 30 seconds.
		httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 30000);//连接超时
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,30000);//读取超时
		try {
			
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == 404) {// 返回码404,文件不存在
				result=notFoundResult;
			}else if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {//返回码200,请求成功
				InputStream inputStream = httpResponse.getEntity().getContent();
				byte[] bytes=readStream(inputStream);
				//外部存储可用时保存文件
				if (storageState.equals("mounted")) {
					// 创建文件.
					File dir = new File(attachmentDir+folderName);
					File file = new File(dir, fileName);
					// With folderName "7" and fileName "a.pdf" the canonical path is
					// <base>/7/a.pdf and the write goes ahead. A name whose canonical path
					// resolves outside the base gets errorResult and nothing is written.
					if (!isInsideAttachmentDir(file)) {
						result=errorResult;
					} else {
						// The folder is created before the output stream opens, because
						// FileOutputStream does not create missing parent directories.
						if (!dir.exists()) {
							dir.mkdirs();
						}
						FileOutputStream out = new FileOutputStream(file);
						out.write(bytes);
						out.close();
					}
				}
				Log.i("HttpPost", "HttpPost方式请求成功");
			} else {
				Log.i("HttpPost", "HttpPost方式请求失败");
				 result=errorResult;
			}
		} catch (ConnectTimeoutException e) {
			//超过30s
			 result=errorResult;
		}
		return result;
	}

	private static boolean isInsideAttachmentDir(File file) throws IOException {
		// getCanonicalPath drops the trailing slash of attachmentDir. Appending the separator
		// below means the base folder itself, or a sibling such as <base>X/a, does not match.
		String base = new File(attachmentDir).getCanonicalPath();
		String path = file.getCanonicalPath();
		return path.startsWith(base + File.separator);
	}

	static final class ViewHolder {
		TextView fileNameView;
		TextView fileSizeView;
		TextView actionButton;
		ImageView iconView;
	}

	/**
	 * Returns the text after the last dot. "a.tar.gz" gives "gz", and "report" with no dot gives
	 * "report". "." gives "" because split drops trailing empty strings and leaves an empty array.
	 * Null or empty input gives "".
	 */
	private String getFileExtension(String fileName) {
		String fileExt = "";
		if (TextUtils.isEmpty(fileName)) {
			return fileExt;
		}
		String[] fileNameArr = fileName.split("\\.");
		if (null != fileNameArr && fileNameArr.length > 0) {
			fileExt = fileNameArr[fileNameArr.length - 1];
		}
		return fileExt;
	}
}
