/*
 * Serializable attachment used both before and after upload. It holds the server's id, name, path
 * and size, the local source path, the uploaded webUrl, a thumbnail, a length in seconds and an
 * uploaded flag.
 */
package com.caldanor.wxgs.bean.mail;

import java.io.Serializable;

/**
 * 要上传或已上传的附件；webUrl 为上传后的地址，timeLength 为语音秒数。
 */
public class CloudFujianBean implements Serializable {
	private String int_id;
	private String file_name;
	private String file_path;
	private String file_size;
	/**
	 * local_file_path names the file on the device, kept apart from the server-side file_path.
	 */
	private String local_file_path;
	private String webUrl;
	/**
	 * thumbnail and uploaded have setters but no getters, so this class never exposes them again.
	 */
	private String thumbnail;
	/**
	 * A long, unlike the text size fields; it stays 0 unless setTimeLength is called.
	 */
	private long timeLength;
	private boolean uploaded;

	public String getInt_id() {
		return int_id;
	}

	public void setInt_id(String int_id) {
		this.int_id = int_id;
	}

	public String getFile_name() {
		return file_name;
	}

	public void setFile_name(String file_name) {
		this.file_name = file_name;
	}

	public String getFile_path() {
		return file_path;
	}

	public void setFile_path(String file_path) {
		this.file_path = file_path;
	}

	public String getFile_size() {
		return file_size;
	}

	public void setFile_size(String file_size) {
		this.file_size = file_size;
	}

	public String getLocal_file_path() {
		return local_file_path;
	}

	public void setLocal_file_path(String local_file_path) {
		this.local_file_path = local_file_path;
	}

	public String getWebUrl() {
		return webUrl;
	}

	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public long getTimeLength() {
		return timeLength;
	}

	public void setTimeLength(long timeLength) {
		this.timeLength = timeLength;
	}

	public void setUploaded(boolean uploaded) {
		this.uploaded = uploaded;
	}
}
