/*
 * Lists receivers as single text rows, each showing the bean's name or, when the name is empty or
 * null, its id.
 */
package com.caldanor.wxgs.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldanor.wxgs.R;
import com.caldanor.wxgs.bean.DeptOrMemberBean;

import java.util.List;

public class ReceiverAdapter extends BaseAdapter {

	private List<DeptOrMemberBean> members;
	private Context context;
	/**
	 * Overwritten on every getView call, so it only ever holds the most recently bound bean.
	 */
	private DeptOrMemberBean currentMember;
	
	public ReceiverAdapter(Context context, List<DeptOrMemberBean> members){
		this.members = members;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return members.size();
	}

	@Override
	public Object getItem(int position) {
		return members.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReceiverViewHolder holder = null;
		// 每次都重新创建条目视图
		if(true){
			holder = new ReceiverViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.receiver_item, null);
			holder.receiverText = (TextView) convertView.findViewById(R.id.receiver_txt);
			convertView.setTag(holder);
		}else{
			holder = (ReceiverViewHolder) convertView.getTag();
		}
		
		currentMember = members.get(position);
		if(TextUtils.isEmpty(currentMember.getName())){
			holder.receiverText.setText(currentMember.getId());
		}else{
			holder.receiverText.setText(currentMember.getName());
		}
		return convertView;
	}

	static final class ReceiverViewHolder {
		TextView receiverText;
	}
}
