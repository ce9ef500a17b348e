/*
 * Holds the logged-in user's profile, with every field kept as a String and read or written
 * through plain getters and setters. It is Serializable, so the whole object can be passed or
 * stored at once; MineTest writes one with SharedPreferencesManager.writeUserBean before each
 * test.
 */
package com.caldanor.wxgs.bean.user;

import java.io.Serializable;

/**
 * 登录用户的资料。
 */
public class UserBean implements Serializable {
	/**
	 * Member id as text, e.g. "101" in MineTest, where it matches the id the server state and the
	 * local member table use for the same person.
	 */
	private String int_id;
	private String account;
	private String username;
	private String name;
	private String member_name;
	private String sex;
	private String idcardnum;
	/**
	 * Department id as text; MineTest sets "2", the same value it gives the local member row as
	 * parent_id.
	 */
	private String dept_id;
	private String dept_name;
	private String email;
	private String mobile;
	private String mobile2;
	private String tel;
	private String head_url;
	private String address;

	/**
	 * Getters return null for any field never set, since none is initialised here.
	 */
	public String getInt_id() {
		return int_id;
	}

	public void setInt_id(String int_id) {
		this.int_id = int_id;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getName() {
		return name;
	}

	public String getMember_name() {
		return member_name;
	}

	public void setMember_name(String member_name) {
		this.member_name = member_name;
	}

	public String getSex() {
		return sex;
	}

	public String getIdcardnum() {
		return idcardnum;
	}

	public void setIdcardnum(String idcardnum) {
		this.idcardnum = idcardnum;
	}

	public String getDept_id() {
		return dept_id;
	}

	public void setDept_id(String dept_id) {
		this.dept_id = dept_id;
	}

	public String getDept_name() {
		return dept_name;
	}

	public void setDept_name(String dept_name) {
		this.dept_name = dept_name;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getMobile2() {
		return mobile2;
	}

	public void setMobile2(String mobile2) {
		this.mobile2 = mobile2;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getHead_url() {
		return head_url;
	}

	public void setHead_url(String head_url) {
		this.head_url = head_url;
	}

	public String getAddress() {
		return address;
	}
}
