/*
 * Read-only event attachment holding a type code and one server file path, plus two lists of full
 * and compressed paths.
 */
package com.caldanor.wxgs.bean.event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 事件附件；attachment_type "1" 为图片，"2" 为语音。
 */
public class Attachments implements Serializable {
	private String attachment_type;
	private String file_path;
	/**
	 * Both lists start empty and the getters return the same list objects, so changes made through
	 * a getter alter this bean.
	 */
	private List<String> filePaths = new ArrayList<String>();
	private List<String> fileZipPaths = new ArrayList<String>();

	public String getAttachment_type() {
		return attachment_type;
	}

	public String getFile_path() {
		return file_path;
	}

	public List<String> getFilePaths() {
		return filePaths;
	}

	public List<String> getFileZipPaths() {
		return fileZipPaths;
	}
}
