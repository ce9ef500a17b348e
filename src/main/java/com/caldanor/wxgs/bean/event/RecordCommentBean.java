/*
 * Read-only comment holding the author's avatar URL and name, a creation time and the text, all
 * strings with no setters.
 */
package com.caldanor.wxgs.bean.event;

import java.io.Serializable;

/**
 * 进展记录的评论。
 */
public class RecordCommentBean implements Serializable {
	private String member_head_url;
	private String member_name;
	private String create_time;
	private String content;

	public String getMember_head_url() {
		return member_head_url;
	}

	public String getMember_name() {
		return member_name;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getContent() {
		return content;
	}
}
