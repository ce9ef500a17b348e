/*
 * Read-only department entry that carries int_id and dept_id as two separate strings next to the
 * department name.
 */
package com.caldanor.wxgs.bean.car;

import java.io.Serializable;

/**
 * 用车部门。
 */
public class DeptmentInfoBean implements Serializable {
	private String int_id;
	private String dept_id;
	private String dept_name;

	public String getInt_id() {
		return int_id;
	}

	public String getDept_id() {
		return dept_id;
	}

	public String getDept_name() {
		return dept_name;
	}
}
