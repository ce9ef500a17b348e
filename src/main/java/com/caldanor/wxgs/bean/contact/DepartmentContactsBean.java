/*
 * Read-only department member holding id, name, job title and mobile, all as text with no setters.
 */
package com.caldanor.wxgs.bean.contact;

import java.io.Serializable;

/**
 * 部门里的人员。
 */
public class DepartmentContactsBean implements Serializable {
	private String int_id;
	private String member_name;
	private String jobname;
	private String mobile;

	public String getInt_id() {
		return int_id;
	}

	public String getMember_name() {
		return member_name;
	}

	public String getJobname() {
		return jobname;
	}

	public String getMobile() {
		return mobile;
	}
}
