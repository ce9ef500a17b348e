/*
 * Holds the five text values of an order edit (the order id, two user ids, the matter and the
 * time) and renders them as one flat JSON object through toJson. Setters store whatever they
 * receive without checks, so toJson reflects the latest values set. Only bespeak_matter passes
 * through escapeJson. The other four values go between quotes verbatim.
 */
package com.caldanor.wxgs.bean.order;

import com.caldanor.wxgs.bean.BaseBean;

import java.io.Serializable;

public class EditOrderBean extends BaseBean implements Serializable {

    private String bespeak_id;
    private String bespeak_userId;
    private String bespeaked_userId;
    private String bespeak_matter;
    private String bespeak_time;

    public String getBespeak_id() {
        return bespeak_id;
    }

    public void setBespeak_id(String bespeak_id) {
        this.bespeak_id = bespeak_id;
    }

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
     * Keys come out in a fixed order. String concatenation renders a null field as the letters
     * null inside quotes, e.g. an unset bespeak_time gives "bespeak_time":"null".
     */
    public String toJson() {

        return "{" +
                "\"bespeak_id\"" + ":\"" + bespeak_id + "\"," +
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
        // Backslashes are doubled first so the ones added for quotes are not doubled again. For
        // example, a"b becomes a\"b. With the quote step run first it would become a\\"b, and the
        // string would close early.
        return value.replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r");
    }
}
