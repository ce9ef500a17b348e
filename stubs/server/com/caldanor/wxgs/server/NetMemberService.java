// MemberWSService: log in (the account screen).
package com.caldanor.wxgs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

public class NetMemberService implements Service {
    private final ServerState state;

    public NetMemberService(ServerState state) {
        this.state = state;
    }

    @Override
    public String path() {
        return "MemberWSService";
    }

    /** arg0 {account, password (MD5), phone_type, device_token} -> parent_dept_id and result (the user). */
    public String login(Map<String, String> args) {
        JsonObject in = JsonParser.parseString(args.get("arg0")).getAsJsonObject();
        JsonObject m = state.find("members", "account", in.get("account").getAsString());
        if (m == null) {
            return Service.fail("1", "用户不存在");
        }
        if (!m.get("password").getAsString().equalsIgnoreCase(in.get("password").getAsString())) {
            return Service.fail("1", "密码错误");
        }
        JsonObject dept = state.find("depts", "id", m.get("dept_id").getAsString());
        JsonObject user = new JsonObject();
        user.add("int_id", m.get("id"));
        user.add("account", m.get("account"));
        user.add("username", m.get("name"));
        user.add("name", m.get("name"));
        for (String f : new String[] {"dept_id", "mobile", "head_url"}) {
            user.add(f, m.get(f));
        }
        user.addProperty("dept_name", dept == null ? "" : dept.get("name").getAsString());
        JsonObject o = JsonParser.parseString(Service.ok("result", user)).getAsJsonObject();
        o.addProperty("parent_dept_id", dept == null ? "0" : dept.get("parent_id").getAsString());
        return o.toString();
    }
}
