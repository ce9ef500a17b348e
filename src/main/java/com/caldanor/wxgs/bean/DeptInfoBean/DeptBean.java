/*
 * Serializable node of the department tree with id, name, type, mobile and avatar. Each node nests
 * its own child nodes, so a single root list carries the whole tree.
 */
package com.caldanor.wxgs.bean.DeptInfoBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 部门树节点；hasSub 表示有下级部门。
 */
public class DeptBean implements Serializable {
	private String id;
	private String int_id;
	private String name;
	private String type;
	private String mobile;
	private String head_url;
	private boolean hasSub;
	/**
	 * Starts as an empty list, and getChildren returns that same list, so adding to the returned
	 * list changes this node.
	 */
	private ArrayList<DeptBean> children = new ArrayList<DeptBean>();

	public String getId() {
		return id;
	}

	public String getInt_id() {
		return int_id;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMobile() {
		return mobile;
	}

	public String getHead_url() {
		return head_url;
	}

	public boolean isHasSub() {
		return hasSub;
	}

	public void setHasSub(boolean hasSub) {
		this.hasSub = hasSub;
	}

	public ArrayList<DeptBean> getChildren() {
		return children;
	}
}
