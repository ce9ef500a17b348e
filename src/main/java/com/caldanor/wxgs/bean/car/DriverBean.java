/*
 * Read-only driver record holding its id, the department's id and name, the driver's name, a
 * mobile number and an availability string. DriverInfoBean extends it without adding anything.
 */
package com.caldanor.wxgs.bean.car;

import java.io.Serializable;

/**
 * 驾驶员；use_state 为 "1" 时可用。
 */
public class DriverBean implements Serializable {
	private String int_id;
	private String dept_id;
	private String dept_name;
	private String driver_name;
	private String mobile;
	/**
	 * Availability is text, not a boolean, so it is compared as a string.
	 */
	private String use_state;

	public String getInt_id() {
		return int_id;
	}

	public String getDept_id() {
		return dept_id;
	}

	public String getDept_name() {
		return dept_name;
	}

	public String getDriver_name() {
		return driver_name;
	}

	public String getMobile() {
		return mobile;
	}

	public String getUse_state() {
		return use_state;
	}
}
