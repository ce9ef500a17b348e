/*
 * Serializable start-page picture with its id, image URL and a display window given as long times.
 */
package com.caldanor.wxgs.bean;

import java.io.Serializable;

/**
 * 启动页广告图，在 [startTime, endTime] 内显示。
 */
public class StartPagePicItem implements Serializable {
	private String id;
	private String picUrl;
	private long startTime;
	private long endTime;

	public void setId(String id) {
		this.id = id;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public boolean isInThis(long time) {
		// Both ends are inclusive: with startTime 100 and endTime 200, times 100 and 200 return
		// true and 201 returns false.
		return startTime <= time && time <= endTime;
	}
}
