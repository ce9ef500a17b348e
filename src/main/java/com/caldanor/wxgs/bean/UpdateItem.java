/*
 * Serializable update record holding version, download URL, description and the force-upgrade
 * text.
 */
package com.caldanor.wxgs.bean;

import java.io.Serializable;

/**
 * 版本更新信息；data 为检查结果中带回的那一项。
 */
public class UpdateItem implements Serializable {
	private String version;
	private String downloadUrl;
	private String desc;
	/**
	 * forceUpgrade has a getter but no setter, so only parsing fills it.
	 */
	private String forceUpgrade;
	/**
	 * The self-typed field lets one class model both the outer reply and the entry inside it. It
	 * stays null until it is parsed or set.
	 */
	private UpdateItem data;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getForceUpgrade() {
		return forceUpgrade;
	}

	public UpdateItem getData() {
		return data;
	}

	public void setData(UpdateItem data) {
		this.data = data;
	}
}
