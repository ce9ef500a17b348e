/*
 * Holds one mail's summary as plain strings that are set and read through getter and setter pairs,
 * with no logic between them. Every field, including fileList, starts as an empty string, so
 * getters return "" instead of null unless a setter stored null. It overlaps MailDetailBean but
 * keeps attachments as a single fileList string, adds addressee_ids and has no cc fields. Moving
 * data between the two beans therefore needs the attachment value converted, since the types
 * differ.
 */
package com.caldanor.wxgs.bean.mail;

import java.io.Serializable;

/**
 * 文件名：MailInfoBean.java
 * 类描述：邮件信息bean
 */
public class MailInfoBean implements Serializable {

    /**
     * Like MailDetailBean it declares no serialVersionUID, so the runtime computes one from the
     * fields, and any change to them breaks reading instances serialized before.
     */
    private String addressee = "";
    private String addressee_ids = "";
    private String addressee_name = "";
    private String content = "";
    private String create_time = "";
    /**
     * This is a String here, not the ArrayList<AttachmentBean> that MailDetailBean.getFileList
     * returns, so the two getters are not interchangeable.
     */
    private String fileList = "";
    private String file_ids = "";
    private String int_id = "";
    private String sender = "";
    private String sender_name = "";
    private String stateflag = "";
    private String status1 = "";
    private String status2 = "";
    private String theme = "";
    private String time_stamp = "";
    private String uuid = "";
    private String txtContent ="";

    public String getTxtContent() {
        return txtContent;
    }

    public void setTxtContent(String txtContent) {
        this.txtContent = txtContent;
    }

    public String getAddressee() {
        return addressee;
    }

    public void setAddressee(String addressee) {
        this.addressee = addressee;
    }

    public String getAddressee_ids() {
        return addressee_ids;
    }

    public void setAddressee_ids(String addressee_ids) {
        this.addressee_ids = addressee_ids;
    }

    public String getAddressee_name() {
        return addressee_name;
    }

    public void setAddressee_name(String addressee_name) {
        this.addressee_name = addressee_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getFileList() {
        return fileList;
    }

    /**
     * Stores the text as given; because "" is also the initial value, an empty list text and a
     * never-set field look the same.
     */
    public void setFileList(String fileList) {
        this.fileList = fileList;
    }

    public String getFile_ids() {
        return file_ids;
    }

    public void setFile_ids(String file_ids) {
        this.file_ids = file_ids;
    }

    public String getInt_id() {
        return int_id;
    }

    public void setInt_id(String int_id) {
        this.int_id = int_id;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getSender_name() {
        return sender_name;
    }

    public void setSender_name(String sender_name) {
        this.sender_name = sender_name;
    }

    public String getStateflag() {
        return stateflag;
    }

    public void setStateflag(String stateflag) {
        this.stateflag = stateflag;
    }

    public String getStatus1() {
        return status1;
    }

    public void setStatus1(String status1) {
        this.status1 = status1;
    }

    public String getStatus2() {
        return status2;
    }

    public void setStatus2(String status2) {
        this.status2 = status2;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(String time_stamp) {
        this.time_stamp = time_stamp;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
