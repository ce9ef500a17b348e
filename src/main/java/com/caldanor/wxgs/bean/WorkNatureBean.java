/*
 * Read-only work-nature option with an id and a name, and no setters.
 */
package com.caldanor.wxgs.bean;

import java.io.Serializable;

/**
 * 工作性质。
 */
public class WorkNatureBean implements Serializable {
	private String int_id;
	private String nature_name;

	public String getInt_id() {
		return int_id;
	}

	public String getNature_name() {
		return nature_name;
	}
}
