/*
 * Shows InfoBean records in bulletin_list_item rows. getView creates or reuses an InfoViewHolder
 * kept in the view tag, and bindView fills it. Each row gets a fixed label, icon and background,
 * then the title, HTML-rendered content, the raw create time and a read indicator.
 */
package com.caldanor.wxgs.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldanor.wxgs.R;
import com.caldanor.wxgs.bean.InfoBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class InfoListAdapter extends BaseAdapter{

    private LayoutInflater inflater;
    private Activity activity;
    /**
     * Shares the caller's list. getCount, getItem and bindView read it live, so changes show after
     * notifyDataSetChanged.
     */
    private List<InfoBean> infos = null;
    SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    
    @SuppressWarnings("static-access")
    public InfoListAdapter(Activity context, ArrayList<InfoBean> informblocks) {
        super();
        this.activity = context;
        this.infos = informblocks;
        // The inflater comes from the activity's LAYOUT_INFLATER_SERVICE.
        inflater = (LayoutInflater)activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
    }

    public Object getItem(int position) {
        return infos.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("NewApi")
    private void bindView(int position, View convertView, InfoViewHolder viewHolder) {
    	final InfoBean infoBean = infos.get(position);
        
        viewHolder.typeName.setText("定制消息");
        viewHolder.typeImage.setImageResource(R.drawable.to_do_meeting_icon);
    	viewHolder.typeName.setBackgroundResource(R.drawable.to_do_item_top_meeting);
    	
    	String title = infoBean.getTitle();
    	viewHolder.title.setText(title);

        // Concatenating with "" turns a null content into the text "null" before HTML parsing.
        String source = "" + infoBean.getContent();
        // Html.fromHtml renders markup such as tags and entities as styled text.
        viewHolder.content.setText(Html.fromHtml(source));
    	
    	String isRead = infoBean.getIs_read();
    	// An is_read value of "0" hides the indicator while keeping its space. Any other value
    	// shows it, and a null value throws on equals.
    	if(isRead.equals("0"))
    		viewHolder.readIndicator.setVisibility(View.INVISIBLE);
    	else
    		viewHolder.readIndicator.setVisibility(View.VISIBLE);
    	// The stored string is shown unchanged, with no date parsing.
    	String timeStr = infoBean.getCreate_time();
    	viewHolder.time.setText(timeStr);
    }
    
    public int getCount() {
        return infos.size();
    }
    //ListView每次显示一行记录时都会调用一次这个方法
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InfoViewHolder viewHolder;
        if (convertView == null) {
            // Inflating with a null parent means the root's layout params are not applied from the
            // list.
            convertView = inflater.inflate(R.layout.bulletin_list_item, null);
            viewHolder = new InfoViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (InfoViewHolder)convertView.getTag();
        }
        bindView(position, convertView, viewHolder);
        return convertView;
    }
    
    /**
     * Looks up the row's child views once, so rebinding avoids repeated findViewById calls.
     */
    private class InfoViewHolder{
    	private TextView title;
    	private TextView content;
    	private TextView time;
    	private ImageView typeImage;
    	private TextView typeName;
        private View readIndicator;
    	public InfoViewHolder(View view){
    		this.title = (TextView)view.findViewById(R.id.title);
    		this.content =  (TextView)view.findViewById(R.id.content);
    		this.time = (TextView)view.findViewById(R.id.time_tv);
    		this.typeImage = (ImageView)view.findViewById(R.id.type_img);
    		this.typeName = (TextView)view.findViewById(R.id.type_name);
            this.readIndicator = (View)view.findViewById(R.id.is_read);
    	}
    }
}
