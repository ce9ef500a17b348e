/*
 * Read-only account and display name pair; it has no setters or constructor.
 */
package com.caldanor.wxgs.bean.accountUserInfo;

import java.io.Serializable;

/**
 * 同事的账号和姓名。
 */
public class AccountUserInfoBean implements Serializable {
	private String account;
	private String name;

	public String getAccount() {
		return account;
	}

	public String getName() {
		return name;
	}
}
