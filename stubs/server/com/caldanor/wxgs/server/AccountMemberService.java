// MemberWSService: registration with its SMS code and review, work natures, departments by
// parent, the user's own details and password, feedback.
package com.caldanor.wxgs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Random;

/**
 * Answers the member web-service calls from the in-memory ServerState: each public method reads
 * its arguments from the map (arg0, often a JSON object) and returns a reply string built by
 * Service.ok or Service.fail. sendCode keeps a six-digit code per phone in sms_codes and prints
 * it, and checkCode compares against that code. register adds a member with stateflag "1" and a
 * registers entry with issh "1". registerVerify then sets issh to the given status and, on "2",
 * sets stateflag "0", otherwise removing the member. Member lookups use arg0's member_int_id, and
 * done adds a description to a success reply.
 */
public class AccountMemberService implements Service {
    private final ServerState state;
    private final Random random = new Random();

    public AccountMemberService(ServerState state) {
        this.state = state;
    }

    @Override
    public String path() {
        return "MemberWSService";
    }

    /** arg0 = phone: keeps a new code for it and prints it (there is no SMS gateway). */
    public String sendCode(Map<String, String> args) {
        String phone = args.get("arg0");
        if (state.find("members", "mobile", phone) != null) {
            return Service.fail("1", "该手机号已注册");
        }
        JsonObject sms = state.find("sms_codes", "phone", phone);
        if (sms == null) {
            sms = new JsonObject();
            sms.addProperty("phone", phone);
            state.list("sms_codes").add(sms);
        }
        sms.addProperty("code", String.format("%06d", random.nextInt(1000000)));
        System.out.println("[sms] " + phone + " 验证码 " + sms.get("code").getAsString());
        return Service.ok(null, null);
    }

    /** arg0 = phone, arg1 = code: the last code sent to that phone. */
    public String checkCode(Map<String, String> args) {
        JsonObject sms = state.find("sms_codes", "phone", args.get("arg0"));
        if (sms == null || !sms.get("code").getAsString().equals(args.get("arg1"))) {
            return Service.fail("1", "验证码错误");
        }
        return Service.ok(null, null);
    }

    public String getNature(Map<String, String> args) {
        return Service.ok("resultList", state.list("natures").deepCopy());
    }

    /** arg0 = parent id ("0": the top): resultList[] {int_id, dept_name, isparent}. */
    public String getDeptByParent(Map<String, String> args) {
        JsonArray list = new JsonArray();
        for (JsonElement e : state.list("depts")) {
            JsonObject d = e.getAsJsonObject();
            if (d.get("parent_id").getAsString().equals(args.get("arg0"))) {
                JsonObject n = new JsonObject();
                n.add("int_id", d.get("id"));
                n.add("dept_name", d.get("name"));
                n.addProperty("isparent", state.find("depts", "parent_id", d.get("id").getAsString()) == null ? "0" : "1");
                list.add(n);
            }
        }
        return Service.ok("resultList", list);
    }

    /**
     * arg0 {name, password (MD5), mobile, dept_id, nature, email}: the account (its mobile) can log
     * in at once; it shows in the contacts once a reviewer agrees.
     */
    public String register(Map<String, String> args) {
        JsonObject in = JsonParser.parseString(args.get("arg0")).getAsJsonObject();
        String mobile = str(in, "mobile");
        if (state.find("members", "mobile", mobile) != null) {
            return Service.fail("1", "该手机号已注册");
        }
        JsonObject m = new JsonObject();
        m.addProperty("id", state.nextId());
        m.addProperty("account", mobile);
        for (String f : new String[] {"name", "password", "mobile", "dept_id", "nature", "email"}) {
            m.addProperty(f, str(in, f));
        }
        for (String f : new String[] {"mobile2", "tel", "head_url", "position"}) {
            m.addProperty(f, "");
        }
        m.addProperty("order_index", 99);
        m.addProperty("stateflag", "1");
        state.list("members").add(m);
        JsonObject r = new JsonObject();
        r.addProperty("int_id", state.nextId());
        r.add("member_id", m.get("id"));
        r.addProperty("issh", "1");
        state.list("registers").add(r);
        return Service.ok(null, null);
    }

    /** arg0 {member_id, register_id}: resultList {name, dept_name, nature, email, mobile, issh}. */
    public String registerDetail(Map<String, String> args) {
        JsonObject in = JsonParser.parseString(args.get("arg0")).getAsJsonObject();
        JsonObject r = state.find("registers", "int_id", in.get("register_id").getAsString());
        JsonObject m = r == null ? null : state.find("members", "id", r.get("member_id").getAsString());
        if (m == null) {
            return Service.fail("1", "注册信息不存在");
        }
        JsonObject d = new JsonObject();
        for (String f : new String[] {"name", "nature", "email", "mobile"}) {
            d.addProperty(f, str(m, f));
        }
        d.addProperty("dept_name", deptName(m));
        d.addProperty("issh", r.get("issh").getAsInt());
        return Service.ok("resultList", d);
    }

    /** arg0 {member_int_id, register_int_id, remark, status}: "2" agrees, "3" rejects (the account goes). */
    public String registerVerify(Map<String, String> args) {
        JsonObject in = JsonParser.parseString(args.get("arg0")).getAsJsonObject();
        JsonObject r = state.find("registers", "int_id", in.get("register_int_id").getAsString());
        if (r == null || !"1".equals(r.get("issh").getAsString())) {
            return Service.fail("1", "该注册已审核");
        }
        String status = in.get("status").getAsString();
        r.addProperty("issh", status);
        r.add("verifier", in.get("member_int_id"));
        JsonObject m = state.find("members", "id", r.get("member_id").getAsString());
        if ("2".equals(status)) {
            m.addProperty("stateflag", "0");
        } else {
            state.list("members").remove(m);
        }
        return Service.ok(null, null);
    }

    /** arg0 {member_int_id}: result, the user. */
    public String getUserDetail(Map<String, String> args) {
        JsonObject m = member(args);
        if (m == null) {
            return Service.fail("1", "用户不存在");
        }
        JsonObject u = new JsonObject();
        u.add("int_id", m.get("id"));
        u.add("member_name", m.get("name"));
        for (String f : new String[] {"account", "name", "dept_id", "email", "mobile", "mobile2", "tel", "head_url", "idcardnum", "sex", "address"}) {
            u.addProperty(f, str(m, f));
        }
        u.addProperty("dept_name", deptName(m));
        return Service.ok("result", u);
    }

    /** arg0 {member_int_id, username, dept_id, sex, idcardnum, tel, mobile, mobile2, email, address, head_url}. */
    public String editUserInfo(Map<String, String> args) {
        JsonObject m = member(args);
        if (m == null) {
            return Service.fail("1", "用户不存在");
        }
        JsonObject in = JsonParser.parseString(args.get("arg0")).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : in.entrySet()) {
            if (!e.getKey().equals("member_int_id") && !e.getValue().isJsonNull()) {
                m.add(e.getKey().equals("username") ? "name" : e.getKey(), e.getValue());
            }
        }
        return done("修改成功");
    }

    /** arg0 {member_int_id, oldpwd, newpwd} (MD5). */
    public String updatePWD(Map<String, String> args) {
        JsonObject m = member(args);
        JsonObject in = JsonParser.parseString(args.get("arg0")).getAsJsonObject();
        if (m == null || !m.get("password").getAsString().equalsIgnoreCase(in.get("oldpwd").getAsString())) {
            return Service.fail("1", "原密码错误");
        }
        m.add("password", in.get("newpwd"));
        return Service.ok(null, null);
    }

    /** arg0 {title, content, memberId, picUrl}. */
    public String addFeedback(Map<String, String> args) {
        JsonObject f = JsonParser.parseString(args.get("arg0")).getAsJsonObject();
        f.addProperty("int_id", state.nextId());
        f.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        state.list("feedbacks").add(f);
        return done("提交成功，感谢您的反馈");
    }

    private JsonObject member(Map<String, String> args) {
        JsonObject in = JsonParser.parseString(args.get("arg0")).getAsJsonObject();
        return state.find("members", "id", in.get("member_int_id").getAsString());
    }

    private String deptName(JsonObject m) {
        JsonObject d = state.find("depts", "id", str(m, "dept_id"));
        return d == null ? "" : d.get("name").getAsString();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** Success with its own message (the screens show the description). */
    private static String done(String description) {
        JsonObject o = JsonParser.parseString(Service.ok(null, null)).getAsJsonObject();
        o.addProperty("description", description);
        return o.toString();
    }
}
