/*
 * Models one node of a tree: child holds further nodes of the same class, so a whole subtree hangs
 * from one instance. UI state (select, expand, stateflag) sits on the node beside its data and is
 * not passed on to children. Identity is the id string alone: equals and hashCode read only id, so
 * two nodes with the same id but different names or children count as equal in sets, maps and
 * List.contains or indexOf. setIs_fav returns the bean for chaining; every other setter returns
 * nothing.
 */
package com.caldanor.wxgs.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DeptOrMemberBean extends BaseBean implements Serializable {

    private static final long serialVersionUID = 6591889401365545123L;
    private boolean select;//是否选中
    /**
     * Starts false, like select; it is the only field whose setter returns this.
     */
    private boolean is_fav;
    /**
     * Starts true, so a new node counts as open until setExpand(false) is called.
     */
    private boolean expand = true;//是否展开
    private String stateflag = "0";//系统用，用来判断是否需要去任何树节点下请求下一级列表 0：不请求，1：请求
    private String police_siren= "";//警笛的值
    private String mobile_cornet= "";
    private String order_index= "";
    /**
     * The only key used by equals and hashCode. Changing it after the bean is put in a HashSet or
     * used as a HashMap key leaves it under the old hash, so later lookups miss it.
     */
    private String id= "";
    private String name= "";
    private String type= "";//cm : 表示用户  dept : 表示部门
    private String tel= "";
    private String mobile= "";
    private String mobile2= "";//电话
    private String head_url= "";
    /**
     * Separate from id and ignored by equals and hashCode.
     */
    private String _id= "";//内部id
    private String login_name= "";//cm 用户名
    private String parent_id= "";//人员所在一级部门id
    private String dept_id= "";//部门id，dept部门为自己的id  cm  用户的所在部门的id
    private String dept_short= "";//环信人员最后部门
    private String zzzk= "";//人员详情属性
    private String zwmc= "";//人员详情属性
    private String zwjb= "";//人员详情属性
    private String zzbm= "";//人员详情属性
    private String office_phone= "";//人员详情属性
    private String other_phone= "";//人员详情属性
    private String sflx= "";//人员类型0，正式，1临时 2 实习，3 顶岗,4 其它
    private String user_part_type= "";//数据类型 ，1部门数据，2是协作单位数据,4 表示登录人自己挂到其它部门的数据
    private String phone_inner= "";//内部电话
    private String rybh= "";//两台系统相关字段,用户的rybh
    private String account= "";//两台系统相关字段,用户的account
    private String pinyin = "";//拼音
    /**
     * Starts as an empty ArrayList so getChild().add works on a fresh node without a null check;
     * setChild(null) would make getChild return null.
     */
    private List<DeptOrMemberBean> child = new ArrayList<DeptOrMemberBean>();



    public boolean isIs_fav() {
        return is_fav;
    }

    /**
     * Returning this allows chains such as new DeptOrMemberBean().setIs_fav(true) inside one
     * expression.
     */
    public DeptOrMemberBean setIs_fav(boolean is_fav) {
        this.is_fav = is_fav;
        return this;
    }

    public String getOrder_index() {
        return order_index;
    }

    public void setOrder_index(String order_index) {
        this.order_index = order_index;
    }

    public String getPolice_siren() {
        return police_siren;
    }

    public void setPolice_siren(String police_siren) {
        this.police_siren = police_siren;
    }

    public String getMobile_cornet() {
        return mobile_cornet;
    }

    public void setMobile_cornet(String mobile_cornet) {
        this.mobile_cornet = mobile_cornet;
    }

    public String getStateflag() {
        return stateflag;
    }

    public void setStateflag(String stateflag) {
        this.stateflag = stateflag;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public String getDept_id() {
        return dept_id;
    }

    public String getMobile2() {
        return mobile2;
    }

    public void setMobile2(String mobile2) {
        this.mobile2 = mobile2;
    }

    public void setDept_id(String dept_id) {
        this.dept_id = dept_id;
    }

    public String getSflx() {
        return sflx;
    }

    public void setSflx(String sflx) {
        this.sflx = sflx;
    }

    public String getUser_part_type() {
        return user_part_type;
    }

    public void setUser_part_type(String user_part_type) {
        this.user_part_type = user_part_type;
    }

    public String getPhone_inner() {
        return phone_inner;
    }

    public void setPhone_inner(String phone_inner) {
        this.phone_inner = phone_inner;
    }

    public String getRybh() {
        return rybh;
    }

    public void setRybh(String rybh) {
        this.rybh = rybh;
    }

    public String getZzzk() {
        return zzzk;
    }

    public void setZzzk(String zzzk) {
        this.zzzk = zzzk;
    }

    public String getZwmc() {
        return zwmc;
    }

    public void setZwmc(String zwmc) {
        this.zwmc = zwmc;
    }

    public String getZwjb() {
        return zwjb;
    }

    public void setZwjb(String zwjb) {
        this.zwjb = zwjb;
    }

    public String getZzbm() {
        return zzbm;
    }

    public void setZzbm(String zzbm) {
        this.zzbm = zzbm;
    }

    public String getOffice_phone() {
        return office_phone;
    }

    public void setOffice_phone(String office_phone) {
        this.office_phone = office_phone;
    }

    public String getOther_phone() {
        return other_phone;
    }

    public void setOther_phone(String other_phone) {
        this.other_phone = other_phone;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getLogin_name() {
        return login_name;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getHead_url() {
        return head_url;
    }

    public void setHead_url(String head_url) {
        this.head_url = head_url;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    /**
     * Returns the live list, not a copy, so adding or removing through it changes this node's
     * children directly.
     */
    public List<DeptOrMemberBean> getChild() {
        return child;
    }

    /**
     * Stores the caller's list itself; later changes to that list show up in this node.
     */
    public void setChild(List<DeptOrMemberBean> child) {
        this.child = child;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getDept_short() {
        return dept_short;
    }

    public void setDept_short(String dept_short) {
        this.dept_short = dept_short;
    }

    @Override
    public boolean equals(Object obj) {
        // Any DeptOrMemberBean, subclasses included, is compared by getId() text only, so nodes
        // with id "12" named A and B are equal. Anything else, null included since instanceof is
        // false for null, is decided by the superclass equals.
        if (obj instanceof DeptOrMemberBean) {
            return ((DeptOrMemberBean) obj).getId().equals(this.getId());
        } else {
            return super.equals(obj);
        }

    }

    @Override
    public int hashCode() {
        // Matches equals: the same id text always yields the same hash, and a null id maps to 0.
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public String toString() {
        // The first labels follow the previous value with no separator: siren "x", cornet "y",
        // name "N", stateflag "0" and an empty parent_id give
        // Police_siren=xMobile_cornet=yName=N;Stateflag=0;Parent_id=.
        return "Police_siren=" + this.getPolice_siren() + "Mobile_cornet=" +
                this.getMobile_cornet() + "Name=" + this.getName() + ";Stateflag="
                + this.getStateflag() + ";Parent_id=" + this.getParent_id();
    }
}
