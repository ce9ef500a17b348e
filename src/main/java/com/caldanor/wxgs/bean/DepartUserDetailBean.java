/*
 * Carries contact details for one department member as fourteen string fields, each starting as
 * "", with plain getters and setters only. Unlike most beans here it does not implement
 * Serializable, so Java serialization of it fails with NotSerializableException.
 */
package com.caldanor.wxgs.bean;

public class DepartUserDetailBean {
	/**
	 * The numbered variants (mobile and mobile_2, email and email_2, fax1 and fax2, off1 and off2)
	 * are independent; no getter falls back to the other when one is empty.
	 */
	private String mobile_2 = "";
	private String mobile= "";
	private String member_name= "";
	private String jobname= "" ;
	private String dept_name= "";
	private String fax2= "";
	private String off2= "";
	private String fax1= "";
	private String off1= "";
	private String email= "";
	private String email_2= "";
	private String subdepname= "";
	/**
	 * dept_id, dept_name and subdepname are set separately and nothing keeps them consistent.
	 */
	private String dept_id=  "";
	private String home1= "";
	/**
	 * home1 also defaults to "", so this getter returns null only if null was set.
	 */
	public String getHome1() {
		return home1;
	}
	public void setHome1(String home1) {
		this.home1 = home1;
	}
	public String getMobile_2() {
		return mobile_2;
	}
	public void setMobile_2(String mobile_2) {
		this.mobile_2 = mobile_2;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getMember_name() {
		return member_name;
	}
	public void setMember_name(String member_name) {
		this.member_name = member_name;
	}
	public String getJobname() {
		return jobname;
	}
	public void setJobname(String jobname) {
		this.jobname = jobname;
	}
	public String getDept_name() {
		return dept_name;
	}
	public void setDept_name(String dept_name) {
		this.dept_name = dept_name;
	}
	public String getFax2() {
		return fax2;
	}
	public void setFax2(String fax2) {
		this.fax2 = fax2;
	}
	public String getOff2() {
		return off2;
	}
	public void setOff2(String off2) {
		this.off2 = off2;
	}
	public String getFax1() {
		return fax1;
	}
	public void setFax1(String fax1) {
		this.fax1 = fax1;
	}
	public String getOff1() {
		return off1;
	}
	public void setOff1(String off1) {
		this.off1 = off1;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getEmail_2() {
		return email_2;
	}
	public void setEmail_2(String email_2) {
		this.email_2 = email_2;
	}
	public String getSubdepname() {
		return subdepname;
	}
	public void setSubdepname(String subdepname) {
		this.subdepname = subdepname;
	}
	public String getDept_id() {
		return dept_id;
	}
	public void setDept_id(String dept_id) {
		this.dept_id = dept_id;
	}
	
}
