/*
 * Wraps the "prop" preferences file with typed getters and setters for login state, user profile,
 * push settings, contact-table versions and other app state. Many string values go through
 * EncryptionUtils.encode on write and decode on read, so each key must be read with the same
 * treatment it was written with. Every write opens an editor and commits synchronously. Search
 * history is kept in a separate file as a count plus indexed items. Defaults for missing keys
 * differ from key to key.
 */
package com.caldanor.wxgs.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.caldanor.wxgs.DingDingApplication;
import com.caldanor.wxgs.bean.User;
import com.caldanor.wxgs.bean.user.UserBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SharedPreferencesManager {
    /*
     * 在安卓中，轻量级的数据存储采用SharedPrefereces,它采用key/value的形势存储，
     * 类似于XML因而把SharedPreferences(以后简称为SP)存为xml文件。
     * 也可以说xml（activity_main.xml）文件是用APP用来为UI界面布局的,
     * 而SP（xml文件）是为了保存UI界面上的数据的。 它们都是存在空间手机内存当中的。
     * 
     * SP的基本操作：
     * context.getSharedPrefernces()来获取SharedPreferences;
     * Editor editor = sharedPreferences.edit();来获取编辑器，
     * SharedPreferences.Editor是一个内部类多次调用，最后调用editor.commit()来提交
     */
    private SharedPreferences sharedPreferences;
    /**
     * These key names are the stored identifiers; renaming one leaves values saved under the old
     * name unreadable.
     */
    private static final String USER_ID = "userId";
    private static final String MEMBER_ID = "member_id";
    private static final String MEMBER_NAME = "member_name";
    private static final String USER_NAME = "userName";
    private static final String CHINESE_USER_NAME = "chinese_user_name";
    private static final String LOGIN_USER_NAME = "login_user_name";
    private static final String IS_LOGINED = "isLogined";
    //用户是否已经登录过一次 用于分流登录界面和程序主页
    private static final String IS_FIRST_LOGIN = "isLogin";
    private static final String HEAD_URL = "head_url";
    private static final String PHONE = "phone";
    // 保存名字
    private static final String EMPLOYEE_NAME = "employeeName";
    // 登录密码
    private static final String USER_PASSWORD = "userPassword";
    //自动登录
    private static final String IS_AU_LOGIN = "isAu_login";
    //记住我们登陆状态
    private static final String IS_REMENBER = "isRemenber";
    private static final String IS_FIRST_OPEN = "isFirstOpen";
    private static final String NICK_NAME_FLAG = "nick_name_flag";
    private static final String NICK_NAME = "nick_name";
    private static final String IS_RECEIVE_PUSH = "is_receive_push";
    private static final String IS_PUSH_SOUND = "is_push_sound";
    private static final String DEPT_NAME = "dept_name";
    private static final String DEPT_ID = "dept_id";
    private static final String PARENT_DEPT_ID = "parent_dept_id";
    private static final String PROJECT_POSITION = "project_position";
    private static final String VERSION_CONTACT = "version_contact";
    private static final String VERSION_CONTACT_A = "version_contact_a";
    private static final String VERSION_CONTACT_B = "version_contact_b";
    private static final String WORKSTATUS = "workstatus";
    private static final String LAST_UPDATE = "last_update";
    /**
     * Kept so that other preference files can be opened and a second manager can be built in
     * getTableNameByVersin.
     */
    private Context mContext;
    private static final String IS_FIRST_RUN_APP = "is_first_run_app";
    private static final String ISREMEBERPWD = "isRemeberPwd";//是否记住密码

    private static final String HISTORY_P = "historyP";
    private static final String PROP = "prop";


    /**
     * Holds the bean from the most recent readUserBean call; each call replaces it with a new
     * object.
     */
    private UserBean userBean = null;

    public SharedPreferencesManager(Context context) {
        sharedPreferences = context.getSharedPreferences(PROP, Context.MODE_PRIVATE);
        this.mContext = context;
    }


    public String readParentDeptId() {
        // Stored as plain text, unlike the department id, which is encoded.
        return sharedPreferences.getString(PARENT_DEPT_ID, "");
    }

    public void writeParentDeptId(String parentDeptId) {
        Editor editor = sharedPreferences.edit();
        editor.putString(PARENT_DEPT_ID, parentDeptId);
        editor.commit();
    }

    public String readDeptId() {
        return EncryptionUtils.decode(sharedPreferences.getString(DEPT_ID, ""));
    }

    public void writeDeptId(String deptId) {
        Editor editor = sharedPreferences.edit();
        editor.putString(DEPT_ID, EncryptionUtils.encode(deptId));
        editor.commit();
    }

    public void saveArrayList(List<User> list) {
        // Uses a separate "SearchDataList" file; the local Editor variable shadows the field name.
        Editor sharedPreferences = mContext.getSharedPreferences("SearchDataList", Context.MODE_PRIVATE).edit();
        // The count is stored first and the items go under item_0 to item_{n-1}. A shorter list
        // leaves older higher-indexed items in the file, but the count stops them from being read.
        sharedPreferences.putInt("searchNums", list.size());
        for (int i = 0; i < list.size(); i++) {
            // Stores the User's string form; getSearchArrayList parses each entry with new
            // JSONObject, so an entry comes back only when this string is JSON text.
            sharedPreferences.putString("item_" + i, list.get(i) + "");
        }
        sharedPreferences.commit();
    }


    public List<User> getSearchArrayList() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("SearchDataList", Context.MODE_PRIVATE);
        List<User> data = new ArrayList<>();
        // 得到要获取集合的大小
        int nums = sharedPreferences.getInt("searchNums", 0);
        for (int i = 0; i < nums; i++) {
            // 输出 "item_"+i 的value
            String item = sharedPreferences.getString("item_" + i, null);
            // Any entry that fails to parse is logged and skipped, so the returned list can be
            // shorter than the stored count.
            try {
                data.add((User) JsonUtil.parseJsonToBean(new JSONObject(item), User.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    // 用户名
    public void writeLoginUserName(String userName) {
        Editor editor = sharedPreferences.edit();
        editor.putString(LOGIN_USER_NAME, EncryptionUtils.encode(userName));
        editor.commit();
    }

    public String readLoginUserName() {
        return EncryptionUtils.decode(sharedPreferences.getString(LOGIN_USER_NAME, ""));
    }

    // 中文名
    public void writeChineseUserName(String userName) {
        Editor editor = sharedPreferences.edit();
        editor.putString(CHINESE_USER_NAME, EncryptionUtils.encode(userName));
        editor.commit();
    }

    public String readChineseUserName() {
        return EncryptionUtils.decode(sharedPreferences.getString(CHINESE_USER_NAME, ""));
    }

    public void writeIsFirstOpen() {
        Editor editor = sharedPreferences.edit();
        editor.putBoolean(IS_FIRST_OPEN, false);
        editor.commit();
    }

    public boolean readIsFirstOpen() {
        // Stays true until writeIsFirstOpen stores false; in this class only clear resets it.
        return sharedPreferences.getBoolean(IS_FIRST_OPEN, true);
    }

    // 用户是否已经登录过一次 用于分流登录界面和程序主页
    public void writeIsLogin() {
        Editor editor = sharedPreferences.edit();
        // Only ever sets true; readIsLogin returns false until the first call.
        editor.putBoolean(IS_FIRST_LOGIN, true);
        editor.commit();
    }

    public boolean readIsLogin() {
        return sharedPreferences.getBoolean(IS_FIRST_LOGIN, false);
    }

    public void writeIsLogined(boolean isLogined) {
        Editor editor = sharedPreferences.edit();
        editor.putBoolean(IS_LOGINED, isLogined);
        editor.commit();
    }

    public boolean readIsLogined() {
        return sharedPreferences.getBoolean(IS_LOGINED, false);
    }

    /**
     * Stores all three values encoded in one commit. USER_ID and MEMBER_ID are also written by
     * writeUserBean, so whichever commit runs last wins.
     */
    public void writeUserNameAndUserId(String userName, String userId, String member_id) {
        Editor editor = sharedPreferences.edit();
        editor.putString(USER_ID, EncryptionUtils.encode(userId));
        editor.putString(USER_NAME, EncryptionUtils.encode(userName));
        editor.putString(MEMBER_ID, EncryptionUtils.encode(member_id));
        editor.commit();
    }

    public String readUserName() {
        return EncryptionUtils.decode(sharedPreferences.getString(USER_NAME, ""));
    }

    public String readMemberId() {
        return EncryptionUtils.decode(sharedPreferences.getString(MEMBER_ID, ""));
    }

    public String readUserPassword() {
        // Separate from the "password" key used by writePassWord/readPassWord; the two store
        // independent values.
        return EncryptionUtils.decode(sharedPreferences.getString(USER_PASSWORD, ""));
    }

    public void writeUserPassword(String userPassword) {
        Editor editor = sharedPreferences.edit();
        editor.putString(USER_PASSWORD, EncryptionUtils.encode(userPassword));
        editor.commit();
    }

    public String readUserId() {
        return EncryptionUtils.decode(sharedPreferences.getString(USER_ID, ""));
    }

    public void writeEmployeeName(String employeeName) {
        Editor editor = sharedPreferences.edit();
        editor.putString(EMPLOYEE_NAME, employeeName);
        editor.commit();
    }

    public String readEmployeeName() {
        return sharedPreferences.getString(EMPLOYEE_NAME, "");
    }


    public void writeIsRemenber(boolean isRemenber) {
        Editor editor = sharedPreferences.edit();
        editor.putBoolean(IS_REMENBER, isRemenber);
        editor.commit();
    }

    public boolean readIsRemenber() {
        return sharedPreferences.getBoolean(IS_REMENBER, false);
    }

    /**
     * Maps int_id to USER_ID, username to MEMBER_NAME and account to MEMBER_ID, encoding each
     * value. The userBean argument must not be null. DEPT_ID is also written by writeDeptId, so
     * the later commit wins.
     */
    public void writeUserBean(UserBean userBean) {
        Editor editor = sharedPreferences.edit();
        editor.putString(USER_ID, EncryptionUtils.encode(userBean.getInt_id()));
        editor.putString(MEMBER_NAME, EncryptionUtils.encode(userBean.getUsername()));
        editor.putString(MEMBER_ID, EncryptionUtils.encode(userBean.getAccount()));
        editor.putString(HEAD_URL, EncryptionUtils.encode(userBean.getHead_url()));
        editor.putString(DEPT_NAME, EncryptionUtils.encode(userBean.getDept_name()));
        editor.putString(DEPT_ID, EncryptionUtils.encode(userBean.getDept_id()));
        editor.putString(PHONE, EncryptionUtils.encode(userBean.getMobile()));
        editor.commit();
    }

    public UserBean readUserBean() {
        // Mirrors writeUserBean's key mapping; a field that was never written is decoded from the
        // empty default.
        userBean = new UserBean();
        userBean.setInt_id(EncryptionUtils.decode(sharedPreferences.getString(USER_ID, "")));
        userBean.setAccount(EncryptionUtils.decode(sharedPreferences.getString(MEMBER_ID, "")));
        userBean.setUsername(EncryptionUtils.decode(sharedPreferences.getString(MEMBER_NAME, "")));
        userBean.setHead_url(EncryptionUtils.decode(sharedPreferences.getString(HEAD_URL, "")));
        userBean.setDept_id(EncryptionUtils.decode(sharedPreferences.getString(DEPT_ID, "")));
        userBean.setDept_name(EncryptionUtils.decode(sharedPreferences.getString(DEPT_NAME, "")));
        userBean.setMobile(EncryptionUtils.decode(sharedPreferences.getString(PHONE, "")));
        return userBean;
    }

    public String readMemberName() {
        return EncryptionUtils.decode(sharedPreferences.getString(MEMBER_NAME, ""));
    }

    // 将Last_Update写入本地
    public void writeLastUpdate(String last_update) {
        Editor editor = sharedPreferences.edit();
        editor.putString(LAST_UPDATE, last_update);
        editor.commit();
    }

    public void writeContactAUpdate(int version) {
        Editor editor = sharedPreferences.edit();
        editor.putInt(VERSION_CONTACT_A, version);
        editor.commit();
    }

    public void writeContactBUpdate(int version) {
        Editor editor = sharedPreferences.edit();
        editor.putInt(VERSION_CONTACT_B, version);
        editor.commit();
    }

    public void writeContactUpdate(int version) {
        Editor editor = sharedPreferences.edit();
        editor.putInt(VERSION_CONTACT, version);
        editor.commit();
    }

    public void addContactAUpdate() {
        Editor editor = sharedPreferences.edit();
        // Read-then-write increment: a missing version reads as 0, so the first call stores 1.
        editor.putInt(VERSION_CONTACT_A, readContactAVersion() + 1);
        editor.commit();
    }

    public void addContactBUpdate() {
        Editor editor = sharedPreferences.edit();
        editor.putInt(VERSION_CONTACT_B, readContactBVersion() + 1);
        editor.commit();
    }

    public void addContactUpdate() {
        Editor editor = sharedPreferences.edit();
        editor.putInt(VERSION_CONTACT, readContactVersion() + 1);
        editor.commit();
    }

    // 读取本地Last_Update
    public String readLastUpdate() {
        return sharedPreferences.getString(LAST_UPDATE, "");
    }

    public int readContactAVersion() {
        return sharedPreferences.getInt(VERSION_CONTACT_A, 0);
    }

    public int readContactBVersion() {
        return sharedPreferences.getInt(VERSION_CONTACT_B, 0);
    }

    public int readContactVersion() {
        return sharedPreferences.getInt(VERSION_CONTACT, 0);
    }

    // 根据版本号 获得本地组织架构文件
    // 当AB版本相同的时候 默认是A作为在使用表
    public String getTableNameByVersin() {
        // A second manager over the same "prop" file; it reads the same values this instance
        // would.
        SharedPreferencesManager sp = new SharedPreferencesManager(mContext);
        String table_name = "";
        // On a tie, A is used. For example, A=3 and B=3 gives the _a table; A=2 and B=3 gives the
        // _b table.
        if (sp.readContactAVersion() >= sp.readContactBVersion()) {
            table_name = "table_deptormember_mirror_a";
        } else {
            table_name = "table_deptormember_mirror_b";
        }
        return table_name;
    }

    public void writeProject_Position(String project_position) {
        Editor editor = sharedPreferences.edit();
        editor.putString(PROJECT_POSITION, project_position);
        editor.commit();
    }

    public String readProject_Position() {
        return sharedPreferences.getString(PROJECT_POSITION, "");
    }

    private static final String IS_LOCATIONED = "isLocationed";
    private static final String HOUR = "hour";
    private static final String MIN = "min";
    private static final String IS_NOTICE = "is_notice";

    public void writeHour(String hour) {
        Editor editor = sharedPreferences.edit();
        editor.putString(HOUR, hour);
        editor.commit();
    }

    public String readHour() {
        // Hour and minute are stored as strings, with defaults "0" and "10" when unset.
        return sharedPreferences.getString(HOUR, "0");
    }

    public void writeMin(String min) {
        Editor editor = sharedPreferences.edit();
        editor.putString(MIN, min);
        editor.commit();
    }

    public String readMin() {
        return sharedPreferences.getString(MIN, "10");
    }

    public void writeIsNotice(boolean isAu_login) {
        Editor editor = sharedPreferences.edit();
        editor.putBoolean(IS_NOTICE, isAu_login);
        editor.commit();
    }

    public boolean readIsNotice() {
        return sharedPreferences.getBoolean(IS_NOTICE, false);
    }

    //获取当前真实呢称
    public String readNickName() {
        return EncryptionUtils.decode(sharedPreferences.getString(NICK_NAME, ""));
    }

    //获取昵称展示标志
    public String readNickNameFlag() {
        // Defaults to "1" when the flag has never been stored; nothing in this class writes it.
        return sharedPreferences.getString(NICK_NAME_FLAG, "1");
    }

    public boolean readIsPush() {
        // Both push reception and push sound default to true when unset.
        return sharedPreferences.getBoolean(IS_RECEIVE_PUSH, true);
    }

    public void writeIsPush(boolean isPush) {
        Editor editor = sharedPreferences.edit();
        editor.putBoolean(IS_RECEIVE_PUSH, isPush);
        editor.commit();
    }

    public boolean readIsPushSound() {
        return sharedPreferences.getBoolean(IS_PUSH_SOUND, true);
    }

    public void writeIsPushSound(boolean isSound) {
        Editor editor = sharedPreferences.edit();
        editor.putBoolean(IS_PUSH_SOUND, isSound);
        editor.commit();
    }

    public void writePassWord(String passWord) {
        Editor editor = sharedPreferences.edit();
        editor.putString("password", EncryptionUtils.encode(passWord));
        editor.commit();
    }

    public String readPassWord() {
        return EncryptionUtils.decode(sharedPreferences.getString("password", ""));
    }

    public void writeLatestVersion(String latest) {
        Editor editor = sharedPreferences.edit();
        editor.putString("latestVersion", latest);
        editor.commit();
    }

    public String readLatestVersion() {
        return sharedPreferences.getString("latestVersion", "");
    }

    /**
     * 判断是否是第一次启动软件
     *
     * @param isFirstRun
     */
    public void saveFirstRunApp(boolean isFirstRun) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The key carries the app version from Utils.getVersion, so after a version change the new
        // key is absent and isFirstRunApp returns true again.
        editor.putBoolean(IS_FIRST_RUN_APP + Utils.getVersion(DingDingApplication.appContext), isFirstRun);
        editor.commit();
    }

    public boolean isFirstRunApp() {
        //SP中没有数据的时候默认值为true
        return sharedPreferences.getBoolean(IS_FIRST_RUN_APP + Utils.getVersion(DingDingApplication.appContext), true);
    }

    public void writeWorkStatus(String workStatus) {
        Editor editor = sharedPreferences.edit();
        // The key is scoped per user by appending the decoded user id, e.g. id "42" gives
        // "workstatus42". Statuses saved under earlier ids stay in the file.
        editor.putString(WORKSTATUS + readUserId(), workStatus);

        editor.commit();
    }

    public String readWorkStatus() {
        // Defaults to "1" for a user with no stored status.
        return sharedPreferences.getString(WORKSTATUS + readUserId(), "1");
    }
    /**
     * 是否记住密码
     *
     * @param isRemeberPwd
     */
    public void writeIsRemeberPwd(boolean isRemeberPwd) {
        Editor editor = sharedPreferences.edit();
        editor.putBoolean(ISREMEBERPWD, isRemeberPwd);
        editor.commit();
    }

    public boolean readIsRemeberPwd() {
        return sharedPreferences.getBoolean(ISREMEBERPWD,false);
    }


    /**
     * Removes every key in the "prop" file, including login, version and first-run flags; the
     * "SearchDataList" file is not touched.
     */
    public void clear(){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear().commit();
    }
}
