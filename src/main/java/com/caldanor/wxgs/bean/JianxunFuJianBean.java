/*
 * Serializable attachment record holding its server id, file name, storage path and size as text.
 */
package com.caldanor.wxgs.bean;

import java.io.Serializable;

/**
 * 公告、信息、邮件详情中的附件；down_result 为下载结果文字。
 */
public class JianxunFuJianBean implements Serializable {
	private String int_id = "";
	private String file_name = "";
	private String file_path = "";
	private String file_size = "";
	/**
	 * down_result is the only field with a setter, so it is the one value changed after the bean
	 * is filled.
	 */
	private String down_result = "";

	public String getInt_id() {
		return int_id;
	}

	public String getFile_name() {
		return file_name;
	}

	public String getFile_path() {
		return file_path;
	}

	public String getFile_size() {
		return file_size;
	}

	public String getDown_result() {
		return down_result;
	}

	public void setDown_result(String down_result) {
		this.down_result = down_result;
	}
}
