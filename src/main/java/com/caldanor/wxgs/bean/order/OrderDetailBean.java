/*
 * Pairs an order id with a user id, both starting as empty strings, and renders the pair as a
 * two-key JSON object.
 */
package com.caldanor.wxgs.bean.order;

public class OrderDetailBean {

    private String bespeak_id;
    private String user_id;

    public OrderDetailBean() {
        super();
        bespeak_id = "";
        user_id = "";
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getBespeak_id() {
        return bespeak_id;
    }

    public void setBespeak_id(String bespeak_id) {
        this.bespeak_id = bespeak_id;
    }


    /**
     * Both values are inserted verbatim between quotes. The default state therefore yields
     * {"bespeak_id":"","user_id":""}.
     */
    public String toJson() {
        return "{" +
                "\"bespeak_id\"" + ":\"" + bespeak_id + "\"," +
                "\"user_id\"" + ":\"" + user_id + "\"" +
                "}";
    }
}
