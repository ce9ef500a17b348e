/*
 * Holds one bulletin's data as a serializable bean. Every field is a String initialised to the
 * empty string and is read and written only through plain getters and setters, with no validation
 * or conversion. Because the defaults are empty strings, a getter returns null only after its
 * setter was given null.
 */
package com.caldanor.wxgs.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape; adding, removing or
 * renaming members changes it and stops older serialized instances from being read.
 */
public class BulletinInfoBean implements Serializable{

	/** 状态标记 */
	private String stateflag = "";
	/**
	 * Time values are kept as text; no format is checked, so parsing and comparison are left to
	 * callers.
	 */
	private String time_stamp = "";
	private String create_time = "";
	/**
	 * Identifiers are stored as strings, so any numeric comparison needs parsing first.
	 */
	private String int_id = "";
	private String bulletin_title = "";
	private String bulletin_content = "";
	private String bulletin_date = "";
	private String bulletin_type = "";
	/**
	 * This field and the other is_ fields are strings, not booleans, and accept any text.
	 */
	private String is_whole = "";
	/**
	 * Fields with plural names, such as file_ids, deptIds and deptNames, are single strings; the
	 * bean imposes no separator.
	 */
	private String file_ids = "";
	private String user_id = "";
	private String is_system_notice = "";
	private String is_message_notice = "";
	private String notice_2 = "";
	private String notice_5 = "";
	private String notice_3 = "";
	private String notice_4 = "";
	private String is_cadre = "";
	private String username = "";
	/**
	 * Field names mix styles (isRead, fileList and the underscore names); Java serialization
	 * matches these exact names, so renaming an accessor must not rename its field.
	 */
	private String isRead = "";
	private String dict_name = "";
	private String is_remind = "";
	private String fileList = "";
	private String deptIds = "";
	private String deptNames = "";
	/**
	 * Counts are held as text, so sums or comparisons must parse them first.
	 */
	private String memberNums = "";
	private String readedNums = "";
    private String is_deleted = "";
	
	/**
	 * Only calls Object's constructor, which leaves every field at its empty default.
	 */
	public BulletinInfoBean() {
		super();
	}

	public String getStateflag() {
		return stateflag;
	}

	/**
	 * Setters store the argument as given, including null, which replaces the empty default.
	 */
	public void setStateflag(String stateflag) {
		this.stateflag = stateflag;
	}

	public String getTime_stamp() {
		return time_stamp;
	}

	public void setTime_stamp(String time_stamp) {
		this.time_stamp = time_stamp;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getInt_id() {
		return int_id;
	}

	public void setInt_id(String int_id) {
		this.int_id = int_id;
	}

	public String getBulletin_title() {
		return bulletin_title;
	}

	public void setBulletin_title(String bulletin_title) {
		this.bulletin_title = bulletin_title;
	}

	public String getBulletin_content() {
		return bulletin_content;
	}

	public void setBulletin_content(String bulletin_content) {
		this.bulletin_content = bulletin_content;
	}

	public String getBulletin_date() {
		return bulletin_date;
	}

	public void setBulletin_date(String bulletin_date) {
		this.bulletin_date = bulletin_date;
	}

	public String getBulletin_type() {
		return bulletin_type;
	}

	public void setBulletin_type(String bulletin_type) {
		this.bulletin_type = bulletin_type;
	}

	public String getIs_whole() {
		return is_whole;
	}

	public void setIs_whole(String is_whole) {
		this.is_whole = is_whole;
	}

	public String getFile_ids() {
		return file_ids;
	}

	public void setFile_ids(String file_ids) {
		this.file_ids = file_ids;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getIs_system_notice() {
		return is_system_notice;
	}

	public void setIs_system_notice(String is_system_notice) {
		this.is_system_notice = is_system_notice;
	}

	public String getIs_message_notice() {
		return is_message_notice;
	}

	public void setIs_message_notice(String is_message_notice) {
		this.is_message_notice = is_message_notice;
	}

	public String getNotice_2() {
		return notice_2;
	}

	public void setNotice_2(String notice_2) {
		this.notice_2 = notice_2;
	}

	public String getNotice_5() {
		return notice_5;
	}

	public void setNotice_5(String notice_5) {
		this.notice_5 = notice_5;
	}

	public String getNotice_3() {
		return notice_3;
	}

	public void setNotice_3(String notice_3) {
		this.notice_3 = notice_3;
	}

	public String getNotice_4() {
		return notice_4;
	}

	public void setNotice_4(String notice_4) {
		this.notice_4 = notice_4;
	}

	public String getIs_cadre() {
		return is_cadre;
	}

	public void setIs_cadre(String is_cadre) {
		this.is_cadre = is_cadre;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getIsRead() {
		return isRead;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}

	public String getDict_name() {
		return dict_name;
	}

	public void setDict_name(String dict_name) {
		this.dict_name = dict_name;
	}

	public String getIs_remind() {
		return is_remind;
	}

	public void setIs_remind(String is_remind) {
		this.is_remind = is_remind;
	}

	public String getFileList() {
		return fileList;
	}

	public void setFileList(String fileList) {
		this.fileList = fileList;
	}

	public String getDeptIds() {
		return deptIds;
	}

	public void setDeptIds(String deptIds) {
		this.deptIds = deptIds;
	}

	public String getDeptNames() {
		return deptNames;
	}

	public void setDeptNames(String deptNames) {
		this.deptNames = deptNames;
	}

	public String getMemberNums() {
		return memberNums;
	}

	public void setMemberNums(String memberNums) {
		this.memberNums = memberNums;
	}

	public String getReadedNums() {
		return readedNums;
	}

	public void setReadedNums(String readedNums) {
		this.readedNums = readedNums;
	}

    public String getIs_deleted() {
        return is_deleted;
    }

    /**
     * Like every setter here, this one accepts any string without checking it.
     */
    public void setIs_deleted(String is_deleted) {
        this.is_deleted = is_deleted;
    }
}
