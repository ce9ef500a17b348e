/*
 * Holds one news item as string fields on top of BaseBean, each starting as "" and read or written
 * only through plain accessors. A shared date formatter sits beside them, but no method in this
 * class uses it; news_date is stored and returned exactly as given.
 */
package com.caldanor.wxgs.bean;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class NewsBean extends BaseBean implements Serializable {

    private static final long serialVersionUID = -4954151230638802530L;
    /**
     * Public, static and not final: one instance serves every bean, any code may replace it for
     * all users, and being static it is left out when a bean is serialized. The pattern gives a
     * four-digit year, then two-digit month and day, joined by hyphens, in the JVM's default
     * locale.
     */
    public static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * The first and zip picture fields are independent strings; setting one does not fill the
     * other.
     */
    private String news_first_picture = "";
    private String member_name = "";
    private String news_zip_picture = "";
    private String news_date = "";
    private String int_id = "";
    private String news_source = "";
    private String news_content = "";
    private String news_title = "";
    private String news_source_url = "";
    /**
     * A string with no constants here for its values, unlike NoticeBean.READ and NOT_READ.
     */
    private String iscollect = "";

    public String getIscollect() {
        return iscollect;
    }

    public void setIscollect(String iscollect) {
        this.iscollect = iscollect;
    }

    public String getNews_source_url() {
        return news_source_url;
    }

    public void setNews_source_url(String news_source_url) {
        this.news_source_url = news_source_url;
    }

    public String getNews_date() {
        return news_date;
    }

    public void setNews_date(String news_date) {
        this.news_date = news_date;
    }

    public String getInt_id() {
        return int_id;
    }

    public void setInt_id(String int_id) {
        this.int_id = int_id;
    }

    public String getNews_content() {
        return news_content;
    }

    public void setNews_content(String news_content) {
        this.news_content = news_content;
    }

    public String getNews_title() {
        return news_title;
    }

    public void setNews_title(String news_title) {
        this.news_title = news_title;
    }

    public String getNews_first_picture() {
        return news_first_picture;
    }

    public void setNews_first_picture(String news_first_picture) {
        this.news_first_picture = news_first_picture;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getNews_zip_picture() {
        return news_zip_picture;
    }

    public void setNews_zip_picture(String news_zip_picture) {
        this.news_zip_picture = news_zip_picture;
    }

    public String getNews_source() {
        return news_source;
    }

    public void setNews_source(String news_source) {
        this.news_source = news_source;
    }

}
