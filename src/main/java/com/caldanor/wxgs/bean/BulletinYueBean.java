/*
 * Holds one person's entry for a bulletin as a serializable bean of seven String fields, each
 * defaulting to the empty string and exposed through plain getters and setters.
 */
package com.caldanor.wxgs.bean;

import java.io.Serializable;

public class BulletinYueBean implements Serializable{

	/**
	 * Kept exactly as set; the bean adds no base URL and does no validation.
	 */
	private String head_url = "";
	private String name = "";
	private String type = "";
	private String member_int_id = "";
	private String dept_name = "";
	private String flag = "";
	/**
	 * Holds the related bulletin's identifier as text; nothing here checks it against a
	 * BulletinInfoBean.
	 */
	private String bulletin_id = "";

	
	public String getHead_url() {
		return head_url;
	}

	public void setHead_url(String head_url) {
		this.head_url = head_url;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMember_int_id() {
		return member_int_id;
	}

	public void setMember_int_id(String member_int_id) {
		this.member_int_id = member_int_id;
	}

	public String getDept_name() {
		return dept_name;
	}

	public void setDept_name(String dept_name) {
		this.dept_name = dept_name;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getBulletin_id() {
		return bulletin_id;
	}

	public void setBulletin_id(String bulletin_id) {
		this.bulletin_id = bulletin_id;
	}
	
}
