package com.caldanor.wxgs.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 通讯录选择树的节点（部门或人员），child 为下级节点。
 */
public class DeptOrMemberBean2 implements Serializable {
	private String id = "";
	private String name = "";
	private String type = "";
	private String tel = "";
	private String mobile = "";
	private String account = "";
	private String pinyin = "";
	private String head_url = "";
	private boolean select;
	private ArrayList<DeptOrMemberBean2> child = new ArrayList<DeptOrMemberBean2>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public String getHead_url() {
		return head_url;
	}

	public void setHead_url(String head_url) {
		this.head_url = head_url;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	public ArrayList<DeptOrMemberBean2> getChild() {
		return child;
	}

	public void setChild(ArrayList<DeptOrMemberBean2> child) {
		this.child = child;
	}
}
