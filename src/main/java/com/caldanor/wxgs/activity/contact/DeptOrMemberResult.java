package com.caldanor.wxgs.activity.contact;

import com.caldanor.wxgs.bean.DeptOrMemberBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Parse result holder. Fields start as empty strings and an empty list, so a fresh instance
 * returns no null unless a setter is given null.
 */
public class DeptOrMemberResult implements Serializable{
	private String returnCode="";
	private String description="";
	private ArrayList<DeptOrMemberBean> resultList = new ArrayList<DeptOrMemberBean>();
	
	/**
	 * @param returnCode the returnCode to set
	 */
	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}
	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}
	/**
	 * @return the resultList
	 */
	public ArrayList<DeptOrMemberBean> getResultList() {
		// Returns the held list itself, so callers that modify it change this result.
		return resultList;
	}
	/**
	 * @param resultList the resultList to set
	 */
	public void setResultList(ArrayList<DeptOrMemberBean> resultList) {
		this.resultList = resultList;
	}
	
	
}
