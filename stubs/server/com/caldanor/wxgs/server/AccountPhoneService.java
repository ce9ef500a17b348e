// PhoneWSService: a member's card in the contacts book (getLeaderDetail).
package com.caldanor.wxgs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

/**
 * Builds a member's contacts card from ServerState by arg0's int_id, giving position as jobname
 * and tel as off1 and leaving off2 and home1 empty.
 */
public class AccountPhoneService implements Service {
    private final ServerState state;

    public AccountPhoneService(ServerState state) {
        this.state = state;
    }

    @Override
    public String path() {
        return "PhoneWSService";
    }

    /** arg0 {'int_id':id} (single quotes): result {member_name, jobname, dept_name, email, mobile, mobile_2, off1, off2, home1}. */
    public String getLeaderDetail(Map<String, String> args) {
        String id = JsonParser.parseString(args.get("arg0")).getAsJsonObject().get("int_id").getAsString();
        JsonObject m = state.find("members", "id", id);
        if (m == null) {
            return Service.fail("1", "用户不存在");
        }
        JsonObject d = state.find("depts", "id", m.get("dept_id").getAsString());
        JsonObject u = new JsonObject();
        u.add("member_name", m.get("name"));
        u.add("jobname", m.get("position"));
        u.addProperty("dept_name", d == null ? "" : d.get("name").getAsString());
        u.add("email", m.get("email"));
        u.add("mobile", m.get("mobile"));
        u.add("mobile_2", m.get("mobile2"));
        u.add("off1", m.get("tel"));
        u.addProperty("off2", "");
        u.addProperty("home1", "");
        return Service.ok("result", u);
    }
}
