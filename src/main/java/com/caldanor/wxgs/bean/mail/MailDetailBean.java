/*
 * Carries one mail's details as plain strings plus a typed attachment list, filled and read only
 * through paired getters and setters with no checks or derived values. Every string field starts
 * as an empty string, so a getter returns "" rather than null unless a setter stored null.
 * fileList alone has no initializer and stays null until setFileList runs. Compared with
 * MailInfoBean it adds the cc fields, lacks addressee_ids, and keeps attachments as a list of
 * AttachmentBean instead of a string.
 */
package com.caldanor.wxgs.bean.mail;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 文件名：MailDetailBean.java
 * 类描述：邮件详情bean
 */
public class MailDetailBean implements Serializable {

    /**
     * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing
     * or retyping a field here makes instances serialized before the change fail to deserialize.
     */
    private String addressee = "";
    private String addressee_name = "";
    private String cc_addressee = "";
    private String cc_name = "";
    private String content = "";
    private String create_time = "";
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
    /**
     * This is the only field without a default, so callers that iterate getFileList() must handle
     * null when no attachments were set.
     */
    private ArrayList<AttachmentBean> fileList;
    private String txtContent ="";

    public String getAddressee() {
        return addressee;
    }

    public void setAddressee(String addressee) {
        this.addressee = addressee;
    }

    public String getAddressee_name() {
        return addressee_name;
    }

    public void setAddressee_name(String addressee_name) {
        this.addressee_name = addressee_name;
    }

    public String getCc_addressee() {
        return cc_addressee;
    }

    public void setCc_addressee(String cc_addressee) {
        this.cc_addressee = cc_addressee;
    }

    public String getCc_name() {
        return cc_name;
    }

    public void setCc_name(String cc_name) {
        this.cc_name = cc_name;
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

    /**
     * Returns the stored list itself, so changes made through it show up in this bean.
     */
    public ArrayList<AttachmentBean> getFileList() {
        return fileList;
    }

    /**
     * Keeps the caller's reference rather than a copy; passing null puts the bean back to its
     * initial, null list.
     */
    public void setFileList(ArrayList<AttachmentBean> fileList) {
        this.fileList = fileList;
    }

    public String getTxtContent() {
        return txtContent;
    }

    public void setTxtContent(String txtContent) {
        this.txtContent = txtContent;
    }
}
