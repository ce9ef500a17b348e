/*
 * Read-only vehicle record holding its id, the owning department's id and name, plate number, type
 * name and two status strings.
 */
package com.caldanor.wxgs.bean.car;

import java.io.Serializable;

/**
 * 车辆；use_state 为 "1" 时可用。
 */
public class CarInfoBean implements Serializable {
	private String int_id;
	private String dept_id;
	private String dept_name;
	private String plate_number;
	private String type_name;
	/**
	 * state is a separate status string from use_state; both are kept as raw text.
	 */
	private String state;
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

	public String getPlate_number() {
		return plate_number;
	}

	public String getType_name() {
		return type_name;
	}

	public String getState() {
		return state;
	}

	public String getUse_state() {
		return use_state;
	}
}
