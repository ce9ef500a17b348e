/*
 * Holds one bulletin with its read flag as string fields that start as "", plus two constants for
 * that flag; the accessors are plain.
 */
package com.caldanor.wxgs.bean;

import java.io.Serializable;

public class NoticeBean implements Serializable {

    private static final long serialVersionUID = -1804714849147625106L;

    /**
     * READ and NOT_READ are the values defined for isread, yet isread starts as "", which equals
     * neither, so a fresh bean counts as neither read nor unread until it is set.
     */
    public static final String READ = "1";

    public static final String NOT_READ = "0";

    private String time_stamp = "";
    private String bulletin_content = "";
    private String int_id = "";
    private String bulletin_type = "";
    private String bulletin_title = "";
    private String isread = "";

    public String getIsread() {
        return isread;
    }

    /**
     * Accepts any string, not just READ or NOT_READ.
     */
    public void setIsread(String isread) {
        this.isread = isread;
    }

    public String getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(String time_stamp) {
        this.time_stamp = time_stamp;
    }

    public String getBulletin_content() {
        return bulletin_content;
    }

    public void setBulletin_content(String bulletin_content) {
        this.bulletin_content = bulletin_content;
    }

    public String getInt_id() {
        return int_id;
    }

    public void setInt_id(String int_id) {
        this.int_id = int_id;
    }

    public String getBulletin_type() {
        return bulletin_type;
    }

    public void setBulletin_type(String bulletin_type) {
        this.bulletin_type = bulletin_type;
    }

    public String getBulletin_title() {
        return bulletin_title;
    }

    public void setBulletin_title(String bulletin_title) {
        this.bulletin_title = bulletin_title;
    }

}
