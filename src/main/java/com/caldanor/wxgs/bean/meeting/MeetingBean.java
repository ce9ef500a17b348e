/*
 * Describes one meeting as string fields, with string code constants for its status and for the
 * reader's receipt state, and defines equality by int_id alone. All text fields start as "1", and
 * only recepit_status and status start as "0", so a freshly built bean is not empty. Equality lets
 * list lookups such as contains or remove find a meeting by its id even when the other fields
 * differ.
 */
package com.caldanor.wxgs.bean.meeting;

import com.caldanor.wxgs.bean.BaseBean;

import java.io.Serializable;

/**
 * 
 * 文件名：MeetingBean.java
 * 类描述：会议数据
 */
public class MeetingBean extends BaseBean implements Serializable {
	
	/**
	 * A fixed serialization id lets instances serialized before a compatible field change still
	 * deserialize; change it only when old serialized data must be rejected.
	 */
	private static final long serialVersionUID = 3731571783333457444L;
	
	/*
	 * recepit_status :
	 * 0 : 未阅
	 * 1 : 已阅
	 * 2 : 已阅，参加会议
	 * 3 : 已阅，不参加会议
	 */
	public static final String status_weiguanbi = "1"; //会议未关闭，即会议进行中
	/**
	 * status starts as "0", which matches none of the three status_ constants, while
	 * recepit_status starts equal to recepit_status_weiyue.
	 */
	public static final String status_yiguanbi = "2";
	public static final String status_yiquxiao = "3";
	public static final String recepit_status_weiyue = "0";
	public static final String recepit_status_yiyue = "1";
	public static final String recepit_status_join = "2";
	public static final String recepit_status_notJoin = "3";

	
	/**
	 * Every default here is "1" except the last two, so a getter on an unfilled bean returns "1"
	 * and cannot be told apart from a real value of "1".
	 */
	private String is_message_notice = "1";
	private String meeting_name = "1";
	private String create_time = "1";
	private String stateflag = "1";
	private String int_id = "1";
	private String begin_time = "1";
	private String attend_userids = "1";
	private String attend_usernames = "1";
	private String time_stamp = "1";
	private String meeting_userid = "1";
	private String meeting_spot = "1";
	private String is_system_notice = "1";
	private String meeting_content = "1";
	private String meeting_username = "1";
	private String recepit_status = "0";
	private String status = "0";
	
	
	
	public String getStatus() {
		return status;
	}


	public void setStatus(String status) {
		this.status = status;
	}


	public String getRecepit_status() {
		return recepit_status;
	}


	public void setRecepit_status(String recepit_status) {
		this.recepit_status = recepit_status;
	}


	public String getAttend_usernames() {
		return attend_usernames;
	}


	public void setAttend_usernames(String attend_usernames) {
		this.attend_usernames = attend_usernames;
	}


	public String getIs_message_notice() {
		return is_message_notice;
	}


	public void setIs_message_notice(String is_message_notice) {
		this.is_message_notice = is_message_notice;
	}


	public String getMeeting_name() {
		return meeting_name;
	}


	public void setMeeting_name(String meeting_name) {
		this.meeting_name = meeting_name;
	}


	public String getCreate_time() {
		return create_time;
	}


	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}


	public String getStateflag() {
		return stateflag;
	}


	public void setStateflag(String stateflag) {
		this.stateflag = stateflag;
	}


	public String getInt_id() {
		return int_id;
	}


	public void setInt_id(String int_id) {
		this.int_id = int_id;
	}


	public String getBegin_time() {
		return begin_time;
	}


	public void setBegin_time(String begin_time) {
		this.begin_time = begin_time;
	}


	public String getAttend_userids() {
		return attend_userids;
	}


	public void setAttend_userids(String attend_userids) {
		this.attend_userids = attend_userids;
	}


	public String getTime_stamp() {
		return time_stamp;
	}


	public void setTime_stamp(String time_stamp) {
		this.time_stamp = time_stamp;
	}


	public String getMeeting_userid() {
		return meeting_userid;
	}


	public void setMeeting_userid(String meeting_userid) {
		this.meeting_userid = meeting_userid;
	}


	public String getMeeting_spot() {
		return meeting_spot;
	}


	public void setMeeting_spot(String meeting_spot) {
		this.meeting_spot = meeting_spot;
	}


	public String getIs_system_notice() {
		return is_system_notice;
	}


	public void setIs_system_notice(String is_system_notice) {
		this.is_system_notice = is_system_notice;
	}


	public String getMeeting_content() {
		return meeting_content;
	}


	public void setMeeting_content(String meeting_content) {
		this.meeting_content = meeting_content;
	}


	public String getMeeting_username() {
		return meeting_username;
	}


	public void setMeeting_username(String meeting_username) {
		this.meeting_username = meeting_username;
	}


	@Override
	public boolean equals(Object o) {
		// instanceof is false for null, so any argument that is not a MeetingBean, including null,
		// is unequal.
		if(o == null || !(o instanceof MeetingBean)){
			return false;
		}
		MeetingBean m = (MeetingBean) o;
		// Compares ids only, and the argument's int_id must not be null or this line throws. Two
		// fresh beans both carry int_id "1" and so compare equal.
		if(m.getInt_id().equals(int_id)){
			return true;
		}
		return false;
	}
	
}
