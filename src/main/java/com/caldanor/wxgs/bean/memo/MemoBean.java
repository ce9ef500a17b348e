/*
 * Holds one memo record as strings that are set and read through getter and setter pairs. Setters
 * store text as given, but getCreate_time, getEnd_time, getTime_stamp and getStart_time return it
 * reformatted by TimeFormatUtil, so those four getters do not hand back what was stored. Copying
 * one bean into another through get and set therefore stores reformatted time text. All other
 * getters return the raw field.
 */
package com.caldanor.wxgs.bean.memo;

import com.caldanor.wxgs.bean.BaseBean;
import com.caldanor.wxgs.utils.TimeFormatUtil;

import java.io.Serializable;

/**
 * 
 * 文件名：MemoBean.java 类描述：备忘录
 * 
 */
public class MemoBean extends BaseBean implements Serializable {

	/**
	 * Every field starts as an empty string, and that is what the TimeFormatUtil calls receive
	 * when no time was set.
	 */
	private String int_id = "";
	private String stateflag = "";
	private String time_stamp = "";
	private String create_time = "";
	private String member_id = "";
	private String memo_title = "";
	private String memo_content = "";
	private String start_time = "";
	private String end_time = "";
	private String meetingid = "";
	private String planid = "";
	private String bespeakid = "";
	private String memo_type = "";
	private String alerttime = "";// 提醒
	private String is_finshed = "";
	private String remindertime = "";
	private String early = "";
	private String foreign_id = "";


	public String getForeign_id() {
		return foreign_id;
	}

	public void setForeign_id(String foreign_id) {
		this.foreign_id = foreign_id;
	}

	public String getRemindertime() {
		return remindertime;
	}

	public void setRemindertime(String remindertime) {
		this.remindertime = remindertime;
	}

	public String getMeetingid() {
		return meetingid;
	}

	public void setMeetingid(String meetingid) {
		this.meetingid = meetingid;
	}

	public String getPlanid() {
		return planid;
	}

	public void setPlanid(String planid) {
		this.planid = planid;
	}

	public String getBespeakid() {
		return bespeakid;
	}

	public void setBespeakid(String bespeakid) {
		this.bespeakid = bespeakid;
	}

	public String getAlerttime() {
		return alerttime;
	}

	public void setAlerttime(String alerttime) {
		this.alerttime = alerttime;
	}

	public String getEarly() {
		return early;
	}

	public void setEarly(String early) {
		this.early = early;
	}

	public String getIs_finshed() {
		return is_finshed;
	}

	public void setIs_finshed(String is_finshed) {
		this.is_finshed = is_finshed;
	}

	public String getMemo_type() {
		return memo_type;
	}

	public void setMemo_type(String memo_type) {
		this.memo_type = memo_type;
	}

	/**
	 * Goes through formatterS, unlike the other three time getters, which use formatterMin.
	 */
	public String getCreate_time() {
		return TimeFormatUtil.formatterS(create_time);
	}

	/**
	 * Stores the raw text, so setCreate_time(getCreate_time()) writes back the formatted text
	 * rather than the original.
	 */
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getEnd_time() {
		return TimeFormatUtil.formatterMin(end_time);
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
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

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public String getMemo_content() {
		return memo_content;
	}

	public void setMemo_content(String memo_content) {
		this.memo_content = memo_content;
	}

	public String getTime_stamp() {
		return TimeFormatUtil.formatterMin(time_stamp);
	}

	public void setTime_stamp(String time_stamp) {
		this.time_stamp = time_stamp;
	}

	public String getStart_time() {
		return TimeFormatUtil.formatterMin(start_time);
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getMemo_title() {
		return memo_title;
	}

	public void setMemo_title(String memo_title) {
		this.memo_title = memo_title;
	}

}
