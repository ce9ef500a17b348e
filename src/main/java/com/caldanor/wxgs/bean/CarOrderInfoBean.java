/*
 * Holds one car-use order as a flat record of 34 string fields, each with a plain getter and
 * setter and nothing else. No method reads or writes any field but its own, so the class keeps no
 * rule between fields: ids and names, start and end times, and the separate approval groups can
 * all disagree. Every field starts as the empty string, so a getter returns "" rather than null
 * unless null was passed to its setter. It is Serializable but declares no serialVersionUID, so
 * the runtime derives one from the class shape, and adding or removing a field changes it.
 */
package com.caldanor.wxgs.bean;

import java.io.Serializable;

public class CarOrderInfoBean implements Serializable {
    /**
     * Ids are kept as text like every other field, so any comparison a caller makes is a string
     * comparison: "07" and "7" are different values.
     */
    private String int_id = "";
    private String apply_user_id = "";
    private String apply_user_name = "";
    /**
     * This and the other time fields (car_start_time, car_end_time and each *_ex_time) are raw
     * strings that nothing here parses, formats or validates, unlike NoticeReadbackBean, whose
     * getters reformat on every read.
     */
    private String apply_create_time = "";
    private String car_user_name = "";
    private String destination = "";
    private String use_reason = "";
    private String car_start_time = "";
    private String car_end_time = "";
    /**
     * car_id and driver_id are stored apart from plate_number and driver_name at the end of the
     * class; setting an id does not update the matching name, so callers must set both.
     */
    private String car_id = "";
    private String driver_id = "";
    /**
     * Both department pairs, send_dept_* and use_dept_*, are stored as separate id and name fields
     * with no link between them.
     */
    private String send_dept_name = "";
    private String send_dept_id = "";
    private String use_dept_id = "";
    private String use_dept_name = "";
    /**
     * Free text; no constant or check in this class limits which values status may hold.
     */
    private String status = "";
    /**
     * The dept_ex_, last_ex_ and director_ex_ groups each hold a user id, user name, status and
     * time; the class does not order them, so a later group can be filled while an earlier one is
     * still empty.
     */
    private String dept_ex_user_id = "";
    private String dept_ex_user_name = "";
    private String dept_ex_time = "";
    private String dept_ex_status = "";
    /**
     * Type name and type code are set independently; setting one leaves the other at its previous
     * value.
     */
    private String dept_ex_use_car_type_name = "";
    private String dept_ex_use_car_type_code = "";
    private String last_ex_user_id = "";
    private String last_ex_user_name = "";
    private String last_ex_status = "";
    private String last_ex_time = "";
    private String director_user_id = "";
    private String director_user_name = "";
    private String director_ex_status = "";
    private String director_ex_time = "";
    private String send_user_id = "";
    private String send_user_name = "";
    private String plate_number = "";
    private String driver_name = "";

    public String getInt_id() {
        return int_id;
    }

    /**
     * Like every setter in this class, stores the argument as given with no trimming or null
     * check, so a null replaces the "" default.
     */
    public void setInt_id(String int_id) {
        this.int_id = int_id;
    }

    public String getApply_user_id() {
        return apply_user_id;
    }

    public void setApply_user_id(String apply_user_id) {
        this.apply_user_id = apply_user_id;
    }

    public String getApply_user_name() {
        return apply_user_name;
    }

    public void setApply_user_name(String apply_user_name) {
        this.apply_user_name = apply_user_name;
    }

    public String getApply_create_time() {
        return apply_create_time;
    }

    public void setApply_create_time(String apply_create_time) {
        this.apply_create_time = apply_create_time;
    }

    public String getCar_user_name() {
        return car_user_name;
    }

    public void setCar_user_name(String car_user_name) {
        this.car_user_name = car_user_name;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getUse_reason() {
        return use_reason;
    }

    public void setUse_reason(String use_reason) {
        this.use_reason = use_reason;
    }

    public String getCar_start_time() {
        return car_start_time;
    }

    /**
     * No check against car_end_time; an end earlier than the start is stored as given.
     */
    public void setCar_start_time(String car_start_time) {
        this.car_start_time = car_start_time;
    }

    public String getCar_end_time() {
        return car_end_time;
    }

    public void setCar_end_time(String car_end_time) {
        this.car_end_time = car_end_time;
    }

    public String getCar_id() {
        return car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public String getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(String driver_id) {
        this.driver_id = driver_id;
    }

    public String getSend_dept_name() {
        return send_dept_name;
    }

    public void setSend_dept_name(String send_dept_name) {
        this.send_dept_name = send_dept_name;
    }

    public String getSend_dept_id() {
        return send_dept_id;
    }

    public void setSend_dept_id(String send_dept_id) {
        this.send_dept_id = send_dept_id;
    }

    public String getUse_dept_id() {
        return use_dept_id;
    }

    public void setUse_dept_id(String use_dept_id) {
        this.use_dept_id = use_dept_id;
    }

    public String getUse_dept_name() {
        return use_dept_name;
    }

    public void setUse_dept_name(String use_dept_name) {
        this.use_dept_name = use_dept_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDept_ex_user_id() {
        return dept_ex_user_id;
    }

    public void setDept_ex_user_id(String dept_ex_user_id) {
        this.dept_ex_user_id = dept_ex_user_id;
    }

    public String getDept_ex_user_name() {
        return dept_ex_user_name;
    }

    public void setDept_ex_user_name(String dept_ex_user_name) {
        this.dept_ex_user_name = dept_ex_user_name;
    }

    public String getDept_ex_time() {
        return dept_ex_time;
    }

    public void setDept_ex_time(String dept_ex_time) {
        this.dept_ex_time = dept_ex_time;
    }

    public String getDept_ex_status() {
        return dept_ex_status;
    }

    public void setDept_ex_status(String dept_ex_status) {
        this.dept_ex_status = dept_ex_status;
    }

    public String getDept_ex_use_car_type_name() {
        return dept_ex_use_car_type_name;
    }

    public void setDept_ex_use_car_type_name(String dept_ex_use_car_type_name) {
        this.dept_ex_use_car_type_name = dept_ex_use_car_type_name;
    }

    public String getDept_ex_use_car_type_code() {
        return dept_ex_use_car_type_code;
    }

    public void setDept_ex_use_car_type_code(String dept_ex_use_car_type_code) {
        this.dept_ex_use_car_type_code = dept_ex_use_car_type_code;
    }

    public String getLast_ex_user_id() {
        return last_ex_user_id;
    }

    public void setLast_ex_user_id(String last_ex_user_id) {
        this.last_ex_user_id = last_ex_user_id;
    }

    public String getLast_ex_user_name() {
        return last_ex_user_name;
    }

    public void setLast_ex_user_name(String last_ex_user_name) {
        this.last_ex_user_name = last_ex_user_name;
    }

    public String getLast_ex_status() {
        return last_ex_status;
    }

    public void setLast_ex_status(String last_ex_status) {
        this.last_ex_status = last_ex_status;
    }

    public String getLast_ex_time() {
        return last_ex_time;
    }

    public void setLast_ex_time(String last_ex_time) {
        this.last_ex_time = last_ex_time;
    }

    public String getDirector_user_id() {
        return director_user_id;
    }

    public void setDirector_user_id(String director_user_id) {
        this.director_user_id = director_user_id;
    }

    public String getDirector_user_name() {
        return director_user_name;
    }

    public void setDirector_user_name(String director_user_name) {
        this.director_user_name = director_user_name;
    }

    public String getDirector_ex_status() {
        return director_ex_status;
    }

    public void setDirector_ex_status(String director_ex_status) {
        this.director_ex_status = director_ex_status;
    }

    public String getDirector_ex_time() {
        return director_ex_time;
    }

    public void setDirector_ex_time(String director_ex_time) {
        this.director_ex_time = director_ex_time;
    }

    public String getSend_user_id() {
        return send_user_id;
    }

    public void setSend_user_id(String send_user_id) {
        this.send_user_id = send_user_id;
    }

    public String getSend_user_name() {
        return send_user_name;
    }

    public void setSend_user_name(String send_user_name) {
        this.send_user_name = send_user_name;
    }

    public String getPlate_number() {
        return plate_number;
    }

    public void setPlate_number(String plate_number) {
        this.plate_number = plate_number;
    }

    public String getDriver_name() {
        return driver_name;
    }

    /**
     * Returns void like every setter here, so calls cannot be chained, unlike
     * DeptOrMemberBean.setIs_fav, which returns the bean.
     */
    public void setDriver_name(String driver_name) {
        this.driver_name = driver_name;
    }
}
