/*
 * Carries a detail record as twenty-seven text fields with plain getters and setters. Nine fields
 * describe the record and the user. Nine hold a set of values such as sign_time, feeling,
 * place_name and type, and nine more repeat that set with the suffix 2. The constructor sets all
 * twenty-seven to empty strings, so a getter returns "" until its setter runs. Setters accept any
 * text, null included, and nothing links a field to its suffixed twin.
 */
package com.caldanor.wxgs.bean.signIn;

import com.caldanor.wxgs.bean.BaseBean;

public class SignInfoDetailBean extends BaseBean {
    /**
     * stateflag, time_stamp, create_time and int_id use the same names as fields in the order
     * beans, but no code shared with them links these values.
     */
    private String stateflag;
    private String time_stamp;
    private String create_time;
    private String int_id;
    /**
     * user_int_id, username and dept_name sit beside the record id, and none of them is checked
     * against int_id.
     */
    private String user_int_id;
    private String username;
    private String dept_name;
    /**
     * qdCount and qtCount are strings like every other field, so a count arrives and leaves as
     * text and nothing here adds them up.
     */
    private String qdCount;
    private String qtCount;
    /**
     * This starts the unsuffixed set, sign_time through place_lng. Its ninth member, type, is
     * declared among the suffixed fields after remark2.
     */
    private String sign_time;
    private String feeling;
    private String says;
    private String remark;
    private String img_paths;
    private String place_name;
    /**
     * place_lat and place_lng, like their suffixed twins, are held as text, so the exact digits
     * and format passed to the setter are kept.
     */
    private String place_lat;
    private String place_lng;
    /**
     * The suffixed set repeats the names above with 2 appended. Setting sign_time2 leaves
     * sign_time untouched, and the reverse holds too.
     */
    private String sign_time2;
    private String feeling2;
    private String says2;
    private String remark2;
    private String type;
    private String img_paths2;
    private String place_name2;
    private String place_lat2;
    private String place_lng2;
    private String type2;

    /**
     * Assignments follow declaration order, which lets a quick comparison with the field list show
     * whether a new field got its empty default. A field left out here would start as null.
     */
    public SignInfoDetailBean() {
        super();
        stateflag = "";
        time_stamp = "";
        create_time = "";
        int_id = "";
        user_int_id = "";
        username = "";
        dept_name = "";
        qdCount = "";
        qtCount = "";
        sign_time = "";
        feeling = "";
        says = "";
        remark = "";
        img_paths = "";
        place_name = "";
        place_lat = "";
        place_lng = "";
        sign_time2 = "";
        feeling2 = "";
        says2 = "";
        remark2 = "";
        type = "";
        img_paths2 = "";
        place_name2 = "";
        place_lat2 = "";
        place_lng2 = "";
        type2 = "";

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

    public String getInt_id() {
        return int_id;
    }

    public void setInt_id(String int_id) {
        this.int_id = int_id;
    }

    public String getUser_int_id() {
        return user_int_id;
    }

    public void setUser_int_id(String user_int_id) {
        this.user_int_id = user_int_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public String getQdCount() {
        return qdCount;
    }

    public void setQdCount(String qdCount) {
        this.qdCount = qdCount;
    }

    public String getQtCount() {
        return qtCount;
    }

    public void setQtCount(String qtCount) {
        this.qtCount = qtCount;
    }

    public String getSign_time() {
        return sign_time;
    }

    public void setSign_time(String sign_time) {
        this.sign_time = sign_time;
    }

    public String getFeeling() {
        return feeling;
    }

    public void setFeeling(String feeling) {
        this.feeling = feeling;
    }

    public String getSays() {
        return says;
    }

    public void setSays(String says) {
        this.says = says;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getImg_paths() {
        return img_paths;
    }

    public void setImg_paths(String img_paths) {
        this.img_paths = img_paths;
    }

    public String getPlace_name() {
        return place_name;
    }

    public void setPlace_name(String place_name) {
        this.place_name = place_name;
    }

    public String getPlace_lat() {
        return place_lat;
    }

    public void setPlace_lat(String place_lat) {
        this.place_lat = place_lat;
    }

    public String getPlace_lng() {
        return place_lng;
    }

    public void setPlace_lng(String place_lng) {
        this.place_lng = place_lng;
    }

    public String getSign_time2() {
        return sign_time2;
    }

    public void setSign_time2(String sign_time2) {
        this.sign_time2 = sign_time2;
    }

    public String getFeeling2() {
        return feeling2;
    }

    public void setFeeling2(String feeling2) {
        this.feeling2 = feeling2;
    }

    public String getSays2() {
        return says2;
    }

    public void setSays2(String says2) {
        this.says2 = says2;
    }

    public String getRemark2() {
        return remark2;
    }

    public void setRemark2(String remark2) {
        this.remark2 = remark2;
    }

    public String getImg_paths2() {
        return img_paths2;
    }

    public void setImg_paths2(String img_paths2) {
        this.img_paths2 = img_paths2;
    }

    public String getPlace_name2() {
        return place_name2;
    }

    public void setPlace_name2(String place_name2) {
        this.place_name2 = place_name2;
    }

    public String getPlace_lat2() {
        return place_lat2;
    }

    public void setPlace_lat2(String place_lat2) {
        this.place_lat2 = place_lat2;
    }

    public String getPlace_lng2() {
        return place_lng2;
    }

    public void setPlace_lng2(String place_lng2) {
        this.place_lng2 = place_lng2;
    }

    /**
     * The type and type2 accessors come last, after the place accessors, although the fields are
     * declared elsewhere. Accessor order has no effect on behaviour.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType2() {
        return type2;
    }

    public void setType2(String type2) {
        this.type2 = type2;
    }

}
