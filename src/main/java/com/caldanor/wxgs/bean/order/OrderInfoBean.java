/*
 * Holds one order record as eleven text fields behind plain getters and setters. The constructor
 * sets each field to an empty string, so unset values read as "" instead of null. It carries the
 * same ids, times and flags as the plain order bean, but names its two people fields bespeak_name
 * and bespeaked_name. Those bean property names therefore differ from bespeak_username and
 * bespeaked_username.
 */
package com.caldanor.wxgs.bean.order;

import com.caldanor.wxgs.bean.BaseBean;

import java.io.Serializable;

public class OrderInfoBean  extends BaseBean implements Serializable {

    /**
     * Every field is a String, so times and ids keep whatever text format the caller supplies.
     */
    private String bespeak_matter;
    private String bespeak_time;
    private String bespeak_userid;
    private String bespeak_name;
    private String bespeaked_userid;
    private String bespeaked_name;
    private String create_time;
    private String int_id;
    private String stateflag;
    private String status;
    private String time_stamp;

    /**
     * super() runs the parent constructor before the defaults are set. Any setter called
     * afterwards may still replace a default with null.
     */
    public OrderInfoBean() {
        super();
        bespeak_matter = "";
        bespeak_time = "";
        bespeak_userid = "";
        bespeak_name = "";
        bespeaked_userid = "";
        bespeaked_name = "";
        create_time = "";
        int_id = "";
        stateflag = "";
        status = "";
        time_stamp = "";
    }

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
     * status is read and written independently of stateflag, and no method here relates the two.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBespeak_name() {
        return bespeak_name;
    }

    public void setBespeak_name(String bespeak_name) {
        this.bespeak_name = bespeak_name;
    }

    public String getBespeaked_name() {
        return bespeaked_name;
    }

    public void setBespeaked_name(String bespeaked_name) {
        this.bespeaked_name = bespeaked_name;
    }

}
