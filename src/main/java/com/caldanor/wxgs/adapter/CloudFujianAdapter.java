/*
 * Lists attachment entries, each showing its name, an optional size and a type icon that is
 * replaced by an 80x80 thumbnail for mp4, jpg and png files. Every bind attaches new open and
 * delete listeners. Open calls back into openFile, which starts an ACTION_VIEW intent when an
 * activity can handle it and otherwise shows a toast. Delete removes the entry from the shared
 * files list.
 */
package com.caldanor.wxgs.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldanor.wxgs.R;
import com.caldanor.wxgs.bean.mail.CloudFujianBean;
import com.caldanor.wxgs.utils.BitmapUtil;
import com.caldanor.wxgs.utils.ShowUtils;
import com.caldanor.wxgs.utils.SuffxUtils;
import com.caldanor.wxgs.utils.Utils;

import java.io.File;
import java.util.List;

public class CloudFujianAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Package-private so the delete listener can remove entries. The list is the caller's own, not
	 * a copy.
	 */
	List<CloudFujianBean>files;
	public CloudFujianAdapter(Context context, List<CloudFujianBean>files){
		this.context=context;
		this.files=files;
	}
	@Override
	public int getCount() {
		return files.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position index rather than the bean.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 CloudFujianViewHolder vh;
		 Bitmap bmp=null;
		if (convertView == null) {
			vh= new CloudFujianViewHolder();
			convertView= LayoutInflater.from(context).inflate(R.layout.cloud_fujian_item, null);
			vh.fileName=(TextView)convertView.findViewById(R.id.file_name);
			vh.openButton=(TextView)convertView.findViewById(R.id.open_btn);
			vh.deleteButton=(TextView)convertView.findViewById(R.id.del_btn);
			vh.fileSize=(TextView)convertView.findViewById(R.id.file_size_tv);
			vh.typeImage=(ImageView)convertView.findViewById(R.id.type_img);
			convertView.setTag(vh);
		}else{
			vh = (CloudFujianViewHolder) convertView.getTag();
		}
		CloudFujianBean file=files.get(position);
		File temp=new File(file.getFile_path());
		String fileName=file.getFile_name();
		vh.fileName.setText(fileName);
		
		String fileSize=file.getFile_size();
		// A null or empty size hides the size view. Otherwise the view is made visible again,
		// since it may be a recycled view that was hidden.
		if(TextUtils.isEmpty(fileSize)){
			vh.fileSize.setVisibility(View.GONE);
		}else{
			vh.fileSize.setVisibility(View.VISIBLE);
			vh.fileSize.setText(fileSize);
		}
		// The icon is chosen from the file name first and stays when no thumbnail is produced.
		int drawable=Utils.getFileDrawable(fileName);
		vh.typeImage.setImageResource(drawable);
		// Lower-casing lets "IMG.JPG" match "jpg".
		String suffix=Utils.getFileSuffx(fileName).toLowerCase();
		if("mp4".equals(suffix)){
			// Thumbnails are decoded on the calling thread while the row is bound.
			bmp=BitmapUtil.getVideoThumbnail(file.getFile_path(), 
					80, 80,MediaStore.Video.Thumbnails.MICRO_KIND);
		   }else if("jpg".equals(suffix)||"png".equals(suffix)){
			   bmp=BitmapUtil.getImageThumbnail(file.getFile_path(), 80, 80);
		   }
		if(bmp!=null){
			vh.typeImage.setImageBitmap(bmp);
		}
			
		// New listeners on each bind make a recycled row act on its current bean and position.
		vh.openButton.setOnClickListener(new CloudFujianOpenListener(this,file));
		vh.deleteButton.setOnClickListener(new CloudFujianDeleteListener(this,position));
		return convertView;
	}
	 static final class CloudFujianViewHolder{
		 TextView deleteButton;
		 TextView openButton;
		 TextView fileName;
		 TextView fileSize;
		 ImageView typeImage;
	 }
	 void openFile(String path){
	 File f=new File(path);
	 Intent intent = new Intent();
	   		// The NEW_TASK flag lets the intent start from a context that is not an Activity.
	   		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
	   		intent.setAction(Intent.ACTION_VIEW);  
	   		String type = SuffxUtils.getMIMEType(f);  
	   		intent.setDataAndType(Uri.fromFile(f), type);
	     if(canHandleIntent(intent)){
					context.startActivity(intent);
				}else{
					ShowUtils.showToast("您的手机不支持打开此类文件");
				}
	}
	 /**
	  * Returns true when at least one activity resolves the intent. Flags 0 apply no extra match
	  * filter.
	  */
	 public boolean canHandleIntent(Intent intent) {
    	 	PackageManager packageManager = context.getPackageManager();
    	 	List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
    	 	return activities.size() > 0;
	 }

}
