/*
 * Read-only department row holding its own id, its parent's id, its name, and member and
 * sub-department counts.
 */
package com.caldanor.wxgs.bean.contact;

import java.io.Serializable;

/**
 * 部门及其人数、下级部门数。
 */
public class DepartmentBean implements Serializable {
	private String int_id;
	private String parent_id;
	private String dept_name;
	/**
	 * The counts are ints, so any count that is never filled reads as 0 rather than null.
	 */
	private int member_num;
	private int dept_num;

	public String getInt_id() {
		return int_id;
	}

	public String getParent_id() {
		return parent_id;
	}

	public String getDept_name() {
		return dept_name;
	}

	public int getMember_num() {
		return member_num;
	}

	public int getDept_num() {
		return dept_num;
	}
}
