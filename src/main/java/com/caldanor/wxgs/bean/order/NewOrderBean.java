/*
 * Holds the four text values for a new order (the two user ids, the matter and the time) and
 * renders them as a flat JSON object. It is shaped like the edit form but has no bespeak_id,
 * because a new order has none to send. Only the matter text is escaped.
 */
package com.caldanor.wxgs.bean.order;

import com.caldanor.wxgs.bean.BaseBean;

import java.io.Serializable;

public class NewOrderBean extends BaseBean implements Serializable {

    private String bespeak_userId;
    private String bespeaked_userId;
    private String bespeak_matter;
    private String bespeak_time;

    public String getBespeak_userId() {
        return bespeak_userId;
    }

    public void setBespeak_userId(String bespeak_userId) {
        this.bespeak_userId = bespeak_userId;
    }

    public String getBespeaked_userId() {
        return bespeaked_userId;
    }

    public void setBespeaked_userId(String bespeaked_userId) {
        this.bespeaked_userId = bespeaked_userId;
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
     * The keys follow the edit form's order without bespeak_id. Any field never set is written as
     * null between quotes rather than as a JSON null.
     */
    public String toJson() {

        return "{" +
                "\"bespeak_userId\"" + ":\"" + bespeak_userId + "\"," +
                "\"bespeaked_userId\"" + ":\"" + bespeaked_userId + "\"," +
                "\"bespeak_matter\"" + ":\"" + escapeJson(bespeak_matter) + "\"," +
                "\"bespeak_time\"" + ":\"" + bespeak_time + "\"" +
                "}";
    }

    // Escapes free text so it stays inside its JSON string value; null is kept as is.
    private static String escapeJson(String value) {
        if (value == null) {
            return null;
        }
        // Replacement order matters. The text C:\dir"x becomes C:\\dir\"x because backslashes are
        // handled before quotes.
        return value.replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r");
    }
}
