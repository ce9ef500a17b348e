/*
 * Carries a memo id and its finished flag; toJson writes them as a JSON object with the same keys
 * and layout as ChangeMemoState.
 */
package com.caldanor.wxgs.bean.memo;

import com.caldanor.wxgs.bean.BaseBean;

import java.io.Serializable;

/**
 * 
 * 文件名：EditMemoFlagBean.java 类描述：备忘录
 * 
 */
public class EditMemoFlagBean extends BaseBean implements Serializable {

	private String int_id = "";
	private String is_finshed = "";

	public String getInt_id() {
		return int_id;
	}

	public void setInt_id(String int_id) {
		this.int_id = int_id;
	}

	public String getIs_finshed() {
		return is_finshed;
	}

	public void setIs_finshed(String is_finshed) {
		this.is_finshed = is_finshed;
	}

	/**
	 * With both fields left at their defaults the output is {"int_id":"","is_finshed":""}.
	 */
	public String toJson() {
		StringBuffer sb = new StringBuffer();
		sb.append("{");
		sb.append("\"int_id\":\"" + int_id + "\",");
		sb.append("\"is_finshed\":\"" + is_finshed + "\"");
		sb.append("}");
		return sb.toString();
	}


}
