/*
 * Holds one order record as eleven text fields behind plain getters and setters, and declares no
 * other behaviour. Every field starts as an empty string, so a getter returns "" for any value
 * never set, though a setter may still store null. Unlike the edit and new order beans, it has no
 * toJson. Its user id fields are spelled userid rather than userId, which gives different bean
 * property names.
 */
package com.caldanor.wxgs.bean.order;

import com.caldanor.wxgs.bean.BaseBean;

import java.io.Serializable;

public class OrderBean extends BaseBean implements Serializable {

    /**
     * The fields are assigned in a different order from their declaration. That has no effect,
     * since each assignment stands alone. A field added later but left out here would start as
     * null instead of "".
     */
    public OrderBean() {
        stateflag = "";
        int_id = "";
        time_stamp = "";
        create_time = "";
        bespeak_userid = "";
        bespeak_username = "";
        bespeaked_userid = "";
        bespeaked_username = "";
        bespeak_matter = "";
        bespeak_time = "";
        status = "";

    }

    /**
     * Every value is a String, ids and times included, so nothing here parses or checks a format.
     * For example, "12" and "abc" are stored alike.
     */
    private String int_id;
    private String stateflag;
    private String time_stamp;
    private String create_time;
    private String bespeak_userid;
    private String bespeak_username;
    private String bespeaked_userid;
    private String bespeaked_username;
    private String bespeak_matter;
    private String bespeak_time;
    private String status;

    public String getInt_id() {
        return int_id;
    }

    public void setInt_id(String int_id) {
        this.int_id = int_id;
    }

    public String getStateflag() {
        return stateflag;
    }

    public void setStateflag(String stateflag) {
        this.stateflag = stateflag;
    }

    public String getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(String time_stamp) {
        this.time_stamp = time_stamp;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getBespeak_userid() {
        return bespeak_userid;
    }

    public void setBespeak_userid(String bespeak_userid) {
        this.bespeak_userid = bespeak_userid;
    }

    public String getBespeaked_userid() {
        return bespeaked_userid;
    }

    public void setBespeaked_userid(String bespeaked_userid) {
        this.bespeaked_userid = bespeaked_userid;
    }

    public String getBespeak_matter() {
        return bespeak_matter;
    }

    public void setBespeak_matter(String bespeak_matter) {
        this.bespeak_matter = bespeak_matter;
    }

    public String getBespeak_time() {
        return bespeak_time;
    }

    public void setBespeak_time(String bespeak_time) {
        this.bespeak_time = bespeak_time;
    }

    /**
     * status and stateflag are separate fields, and nothing in this class derives one from the
     * other.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBespeak_username() {
        return bespeak_username;
    }

    public void setBespeak_username(String bespeak_username) {
        this.bespeak_username = bespeak_username;
    }

    public String getBespeaked_username() {
        return bespeaked_username;
    }

    public void setBespeaked_username(String bespeaked_username) {
        this.bespeaked_username = bespeaked_username;
    }

}
