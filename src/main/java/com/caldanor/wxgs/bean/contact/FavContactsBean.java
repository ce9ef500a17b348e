/*
 * Serializable favourite-contact row. It holds two separate id fields, _id and id, plus the
 * owner's user id, the favourited member id and a creation time.
 */
package com.caldanor.wxgs.bean.contact;

import java.io.Serializable;

/**
 * 常用联系人：user_id 收藏了 member_id。
 */
public class FavContactsBean implements Serializable {
	/**
	 * _id has a setter but no getter, and nothing here links it to id.
	 */
	private String _id;
	private String id;
	private String user_id;
	private String member_id;
	private String create_time;

	public void set_id(String _id) {
		this._id = _id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
}
