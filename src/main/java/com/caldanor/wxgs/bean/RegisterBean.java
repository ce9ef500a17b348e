/*
 * Write-only holder of registration input: callers set each field and then send the text that
 * toJson returns.
 */
package com.caldanor.wxgs.bean;

import com.google.gson.Gson;
import java.io.Serializable;

/**
 * 注册提交的资料。
 */
public class RegisterBean implements Serializable {
	private String name;
	private String password;
	private String mobile;
	private String dept_id;
	private String nature;
	private String email;

	public void setName(String name) {
		this.name = name;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setDept_id(String dept_id) {
		this.dept_id = dept_id;
	}

	public void setNature(String nature) {
		this.nature = nature;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	/** 以字段名为键的 JSON。 */
	public String toJson() {
		// Gson writes the private fields under their own names and by default omits nulls, so
		// fields left unset are absent from the JSON.
		return new Gson().toJson(this);
	}
}
