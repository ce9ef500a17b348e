/*
 * Holds one to-do item as ten string fields on BaseBean, each starting as "", with two constants
 * for the is_read flag; the accessors do no conversion.
 */
package com.caldanor.wxgs.bean;

public class ToDoBean extends BaseBean{
	
	
	/**
	 * These two values are the only ones defined for is_read, but is_read starts as "", which
	 * matches neither, and setIs_read accepts any string.
	 */
	public static final String read_sate_yidu="1";
	
	public static final String read_sate_weidu="0";
	
	private String int_id="";
	private String foreign_id="";
	/**
	 * Starts as "", unlike DeptOrMemberBean.stateflag, which starts as "0".
	 */
	private String stateflag="";
	private String create_time="";
	private String todo_type="";
	private String todo_title="";
	private String todo_content="";
	private String is_read="";
	private String time_stamp="";
	private String member_id="";
	public String getInt_id() {
		return int_id;
	}
	public void setInt_id(String int_id) {
		this.int_id = int_id;
	}
	public String getForeign_id() {
		return foreign_id;
	}
	public void setForeign_id(String foreign_id) {
		this.foreign_id = foreign_id;
	}
	public String getStateflag() {
		return stateflag;
	}
	public void setStateflag(String stateflag) {
		this.stateflag = stateflag;
	}
	/**
	 * Returned raw, unlike NoticeReadbackBean.getCreate_time, which formats on each read.
	 */
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public String getTodo_type() {
		return todo_type;
	}
	public void setTodo_type(String todo_type) {
		this.todo_type = todo_type;
	}
	public String getTodo_title() {
		return todo_title;
	}
	public void setTodo_title(String todo_title) {
		this.todo_title = todo_title;
	}
	public String getTodo_content() {
		return todo_content;
	}
	public void setTodo_content(String todo_content) {
		this.todo_content = todo_content;
	}
	public String getIs_read() {
		return is_read;
	}
	public void setIs_read(String is_read) {
		this.is_read = is_read;
	}
	public String getTime_stamp() {
		return time_stamp;
	}
	public void setTime_stamp(String time_stamp) {
		this.time_stamp = time_stamp;
	}
	public String getMember_id() {
		return member_id;
	}
	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}
}
