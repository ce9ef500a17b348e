/*
 * Holds a memo id and its finished flag and writes them out as a two-key JSON object through
 * toJson.
 */
package com.caldanor.wxgs.bean.memo;

import java.util.Hashtable;

import org.a.a.e;
import org.a.a.g;

public class ChangeMemoState  implements e {
	private String int_id ="";
	private String  is_finshed="";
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
	@Override
	public Object getProperty(int arg0) {
		return null;
	}
	@Override
	public int getPropertyCount() {
		return 0;
	}
	@Override
	public void getPropertyInfo(int arg0, Hashtable arg1, g arg2) {
	}
	@Override
	public void setProperty(int arg0, Object arg1) {
	}
	
	/**
	 * Values go between quotes without escaping. For int_id "7" and is_finshed "1" the result is
	 * {"int_id":"7","is_finshed":"1"}, and a null field appears as "null".
	 */
	public String toJson(){
		StringBuffer sb=new StringBuffer();
    	sb.append("{");
    	sb.append("\"int_id\":\""+int_id+"\",");
    	sb.append("\"is_finshed\":\""+is_finshed+"\"");
    	sb.append("}");
		return sb.toString();
	}
	
	
}
