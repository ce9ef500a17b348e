/*
 * Holds the fields of a memo being edited and serializes them with toJson into a flat JSON object
 * whose values are all strings. Every field starts as an empty string, so an unset field is
 * written as "" rather than left out.
 */
package com.caldanor.wxgs.bean.memo;

import com.caldanor.wxgs.bean.BaseBean;

import java.io.Serializable;

/**
 * 
 * 文件名：EditMemoBean.java 类描述：备忘录
 * 
 */
public class EditMemoBean extends BaseBean implements Serializable {

	private String int_id = "";
	private String member_id = "";
	private String memo_title = "";
	private String memo_content = "";
	private String start_time = "";
	private String end_time = "";
	private String reminderTime = "";
	private String early = "";
	

	public String getInt_id() {
		return int_id;
	}

	public void setInt_id(String int_id) {
		this.int_id = int_id;
	}

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public String getMemo_title() {
		return memo_title;
	}

	public void setMemo_title(String memo_title) {
		this.memo_title = memo_title;
	}

	public String getMemo_content() {
		return memo_content;
	}

	public void setMemo_content(String memo_content) {
		this.memo_content = memo_content;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getReminderTime() {
		return reminderTime;
	}

	public void setReminderTime(String reminderTime) {
		this.reminderTime = reminderTime;
	}

	public String getEarly() {
		return early;
	}

	public void setEarly(String early) {
		this.early = early;
	}

	/**
	 * Keys are written in this fixed order. memo_title and memo_content are escaped; other values
	 * are copied verbatim, and a double quote or backslash in them breaks the JSON. A null field is written as "null".
	 */
	public String toJson() {
		StringBuffer sb = new StringBuffer();
		sb.append("{");
		sb.append("\"int_id\":\"" + int_id + "\",");
		sb.append("\"member_id\":\"" + member_id + "\",");
		sb.append("\"memo_title\":\"" + escapeJson(memo_title) + "\",");
		sb.append("\"memo_content\":\"" + escapeJson(memo_content) + "\",");
		sb.append("\"start_time\":\"" + start_time + "\",");
		sb.append("\"end_time\":\"" + end_time + "\",");
		sb.append("\"reminderTime\":\"" + reminderTime + "\",");
		sb.append("\"early\":\"" + early + "\"");
		sb.append("}");
		return sb.toString();
	}

	private static String escapeJson(String s) {
		// toJson wraps this in quotes, so a receiver sees the four-letter string, not a JSON null.
		if (s == null) {
			return "null";
		}
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '"': out.append("\\\""); break;
			case '\\': out.append("\\\\"); break;
			case '\n': out.append("\\n"); break;
			case '\r': out.append("\\r"); break;
			case '\t': out.append("\\t"); break;
			default:
				if (c < 0x20) {
					out.append(String.format("\\u%04x", (int) c));
				} else {
					out.append(c);
				}
			}
		}
		return out.toString();
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

}
