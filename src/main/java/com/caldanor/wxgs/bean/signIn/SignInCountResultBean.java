/*
 * Carries five text values for a member, among them allTotal, monthtotal and isSignedToday, behind
 * plain accessors. The totals are strings, so this class does no numeric check or arithmetic on
 * them.
 */
package com.caldanor.wxgs.bean.signIn;

import com.caldanor.wxgs.bean.BaseBean;

public class SignInCountResultBean extends BaseBean {
    private String allTotal;
    private String memberId;
    private String member_name;
    private String monthtotal;
    private String isSignedToday;

    /**
     * Defaults every field to an empty string, so an unfilled result reads as "" from all five
     * getters.
     */
    public SignInCountResultBean() {
        super();
        allTotal = "";
        memberId = "";
        member_name = "";
        monthtotal = "";
        isSignedToday = "";

    }

    public String getAllTotal() {
        return allTotal;
    }

    public void setAllTotal(String allTotal) {
        this.allTotal = allTotal;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getMonthtotal() {
        return monthtotal;
    }

    public void setMonthtotal(String monthtotal) {
        this.monthtotal = monthtotal;
    }

    /**
     * isSignedToday is a String, not a boolean, so any text given to its setter comes back
     * unchanged. Because the getter is getIsSignedToday, bean introspection names the property
     * isSignedToday.
     */
    public String getIsSignedToday() {
        return isSignedToday;
    }

    public void setIsSignedToday(String isSignedToday) {
        this.isSignedToday = isSignedToday;
    }

}
