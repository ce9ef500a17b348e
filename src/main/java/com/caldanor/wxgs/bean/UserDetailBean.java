/*
 * Adds a read-only work nature to the fields inherited from DepartUserDetailBean.
 */
package com.caldanor.wxgs.bean;

/**
 * 注册审核看到的申请人资料。
 */
public class UserDetailBean extends DepartUserDetailBean {
	private String nature;

	public String getNature() {
		return nature;
	}
}
