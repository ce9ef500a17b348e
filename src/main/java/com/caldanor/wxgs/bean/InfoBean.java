/*
 * Serializable info item, filled from a page reply and later passed whole to the detail screen as
 * an intent extra.
 */
package com.caldanor.wxgs.bean;

import java.io.Serializable;

/**
 * 信息（动态）条目。
 */
public class InfoBean implements Serializable {
	/**
	 * Every field starts as an empty string rather than null, so the getters of a bean created
	 * with new return a String.
	 */
	private String int_id = "";
	private String title = "";
	private String content = "";
	private String url = "";
	private String user_id = "";
	private String is_read = "";
	private String create_time = "";
	private String time_stamp = "";

	public String getInt_id() {
		return int_id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getUrl() {
		return url;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getIs_read() {
		return is_read;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getTime_stamp() {
		return time_stamp;
	}
}
