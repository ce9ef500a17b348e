/*
 * Serializable progress record holding author id, name and avatar, a leader time, text, reply
 * comments, a comment count and the comment JSON text. It also holds image path lists and an audio
 * URL and length.
 */
package com.caldanor.wxgs.bean.event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 事件的进展记录；commentList 为评论的 JSON 数组文本。
 */
public class ProjectRecordBean implements Serializable {
	private String int_id;
	private String member_int_id;
	private String member_name;
	private String head_url;
	private String leadertime;
	private String content;
	private String replycomments;
	/**
	 * The count is text, and this is the only field with a setter, so it is the one value changed
	 * after loading.
	 */
	private String comment_num;
	private String commentList;
	/**
	 * Both image lists start empty, and the getters return the same list objects.
	 */
	private List<String> imgPaths = new ArrayList<String>();
	private List<String> imgZipPaths = new ArrayList<String>();
	private String audio_url;
	/**
	 * The audio length is kept as text, not as a number.
	 */
	private String audio_time;

	public String getInt_id() {
		return int_id;
	}

	public String getMember_int_id() {
		return member_int_id;
	}

	public String getMember_name() {
		return member_name;
	}

	public String getHead_url() {
		return head_url;
	}

	public String getLeadertime() {
		return leadertime;
	}

	public String getContent() {
		return content;
	}

	public String getReplycomments() {
		return replycomments;
	}

	public String getComment_num() {
		return comment_num;
	}

	public void setComment_num(String comment_num) {
		this.comment_num = comment_num;
	}

	public String getCommentList() {
		return commentList;
	}

	public List<String> getImgPaths() {
		return imgPaths;
	}

	public List<String> getImgZipPaths() {
		return imgZipPaths;
	}

	public String getAudio_url() {
		return audio_url;
	}

	public String getAudio_time() {
		return audio_time;
	}
}
