/*
 * Serializable reply wrapper whose only content is the root DeptBean list.
 */
package com.caldanor.wxgs.bean.DeptInfoBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 部门树接口的返回，resultList 为顶层节点。
 */
public class DeptResultBean implements Serializable {
	private ArrayList<DeptBean> resultList;

	public ArrayList<DeptBean> getResultList() {
		return resultList;
	}
}
