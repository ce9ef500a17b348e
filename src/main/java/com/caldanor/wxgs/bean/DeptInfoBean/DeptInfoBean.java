/*
 * Flat, read-only department row with its id, its name and the parent marker, which is kept as
 * text.
 */
package com.caldanor.wxgs.bean.DeptInfoBean;

import java.io.Serializable;

/**
 * 部门；isparent 为 "1" 时有下级部门。
 */
public class DeptInfoBean implements Serializable {
	private String int_id;
	private String dept_name;
	private String isparent;

	public String getInt_id() {
		return int_id;
	}

	public String getDept_name() {
		return dept_name;
	}

	public String getIsparent() {
		return isparent;
	}
}
