/*
 * Serializable sign record holding ids, the user's name, creation time and timestamp, a state
 * flag, and the place name and coordinates. It also holds feeling, says and remark texts, image
 * paths and an int type. Many fields are write-only here, set through setters that have no
 * matching getter.
 */
package com.caldanor.wxgs.bean.signIn;

import java.io.Serializable;

/**
 * 签到列表的一行；type 1 签到，2 签退。
 */
public class SignInfoBean implements Serializable {
	/**
	 * int_id, time_stamp, stateflag, feeling, says, remark and img_paths have setters but no
	 * getters, so this class only stores them.
	 */
	private String int_id;
	private String user_int_id;
	private String username;
	private String create_time;
	private String time_stamp;
	private String stateflag;
	private String place_name;
	/**
	 * Latitude and longitude are kept as text, not numbers.
	 */
	private String place_lat;
	private String place_lng;
	private String feeling;
	private String says;
	private String remark;
	private String img_paths;
	/**
	 * type is the only numeric field and defaults to 0, which is neither of the two documented
	 * values.
	 */
	private int type;

	public void setInt_id(String int_id) {
		this.int_id = int_id;
	}

	public String getUser_int_id() {
		return user_int_id;
	}

	public void setUser_int_id(String user_int_id) {
		this.user_int_id = user_int_id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setTime_stamp(String time_stamp) {
		this.time_stamp = time_stamp;
	}

	public void setStateflag(String stateflag) {
		this.stateflag = stateflag;
	}

	public String getPlace_name() {
		return place_name;
	}

	public void setPlace_name(String place_name) {
		this.place_name = place_name;
	}

	public String getPlace_lat() {
		return place_lat;
	}

	public void setPlace_lat(String place_lat) {
		this.place_lat = place_lat;
	}

	public String getPlace_lng() {
		return place_lng;
	}

	public void setPlace_lng(String place_lng) {
		this.place_lng = place_lng;
	}

	public void setFeeling(String feeling) {
		this.feeling = feeling;
	}

	public void setSays(String says) {
		this.says = says;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setImg_paths(String img_paths) {
		this.img_paths = img_paths;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
