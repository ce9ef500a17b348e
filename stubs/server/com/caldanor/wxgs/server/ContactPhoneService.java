// The contacts book of PhoneWSService: the department/member tree, changes since a time, the
// directory lists and the favourites, all computed from "depts" and "members".
package com.caldanor.wxgs.server;

import static com.caldanor.wxgs.server.CarService.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ContactPhoneService implements Service {
    /** The organisation root the app hangs its tree on; top-level departments (parent "0") sit under it. */
    static final String ROOT = "000010001";
    /** Change time of records seen unchanged since the server's state was seeded. */
    static final String SEED_TIME = "2019-01-01 00:00:00";

    private final ServerState state;

    public ContactPhoneService(ServerState state) {
        this.state = state;
    }

    @Override
    public String path() {
        return "PhoneWSService";
    }

    /** The whole tree of valid records: {resultList: [top departments with children]}. */
    public String getDeptMemListTree(Map<String, String> args) {
        JsonObject o = ok();
        o.add("resultList", children(ROOT, true));
        return o.toString();
    }

    /** Departments and members (any stateflag) changed at or after arg0 ("yyyy-MM-dd HH:mm:ss"). */
    public String getLastDeptAndMemberList(Map<String, String> args) {
        String since = args.getOrDefault("arg0", "");
        JsonArray stamps = state.list("contactStamps");
        boolean first = stamps.size() == 0;
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        JsonArray depts = new JsonArray(), users = new JsonArray();
        for (JsonObject node : allNodes()) {
            String key = node.get("type").getAsString() + ":" + node.get("id").getAsString();
            JsonObject stamp = state.find("contactStamps", "key", key);
            if (stamp == null) {
                stamp = new JsonObject();
                stamp.addProperty("key", key);
                stamp.addProperty("time", first ? SEED_TIME : now);
                stamps.add(stamp);
            } else if (!stamp.get("node").equals(node)) {
                stamp.addProperty("time", now);
            }
            stamp.add("node", node);
            if (stamp.get("time").getAsString().compareTo(since) >= 0) {
                ("dept".equals(node.get("type").getAsString()) ? depts : users).add(node);
            }
        }
        JsonObject o = ok();
        o.add("deptList", depts);
        o.add("userList", users);
        return o.toString();
    }

    /** arg0 {"dept_int_id","name"}: the department's valid children, departments with their own children. */
    public String getDeptsUsersById(Map<String, String> args) {
        String id = JsonParser.parseString(args.get("arg0")).getAsJsonObject().get("dept_int_id").getAsString();
        JsonArray list = new JsonArray();
        for (JsonElement e : children(id, false)) {
            JsonObject n = e.getAsJsonObject();
            n.add("int_id", n.get("id"));
            if ("dept".equals(n.get("type").getAsString())) {
                JsonArray sub = children(n.get("id").getAsString(), false);
                for (JsonElement s : sub) {
                    s.getAsJsonObject().add("int_id", s.getAsJsonObject().get("id"));
                }
                n.add("children", sub);
            }
            list.add(n);
        }
        JsonObject o = ok();
        o.add("resultList", list);
        return o.toString();
    }

    /** arg0 = a department id: every valid department below it, with its member and department counts. */
    public String getDeptList(Map<String, String> args) {
        List<String> ids = new ArrayList<>();
        ids.add(args.getOrDefault("arg0", ROOT));
        JsonArray result = new JsonArray();
        for (int i = 0; i < ids.size(); i++) {
            for (JsonObject d : valid("depts")) {
                if (parent(d).equals(ids.get(i))) {
                    String id = d.get("id").getAsString();
                    ids.add(id);
                    JsonObject r = new JsonObject();
                    r.addProperty("int_id", id);
                    r.addProperty("parent_id", parent(d));
                    r.addProperty("dept_name", d.get("name").getAsString());
                    r.addProperty("member_num", valid("members").stream().filter(m -> id.equals(s(m, "dept_id"))).count());
                    r.addProperty("dept_num", valid("depts").stream().filter(c -> id.equals(parent(c))).count());
                    result.add(r);
                }
            }
        }
        return Service.ok("result", result);
    }

    /** arg0 {'deptid': id}: the department's valid members. */
    public String getMemberListByDept(Map<String, String> args) {
        String id = JsonParser.parseString(args.get("arg0")).getAsJsonObject().get("deptid").getAsString();
        JsonArray result = new JsonArray();
        for (JsonObject m : valid("members")) {
            if (id.equals(s(m, "dept_id"))) {
                JsonObject r = new JsonObject();
                r.addProperty("int_id", s(m, "id"));
                r.addProperty("member_name", s(m, "name"));
                r.addProperty("mobile", s(m, "mobile"));
                r.addProperty("jobname", s(m, "position"));
                result.add(r);
            }
        }
        return Service.ok("result", result);
    }

    /** arg0 {'member_intid', 'contact_intids' (comma separated)}: marks favourites of the member. */
    public String addTopContacts(Map<String, String> args) {
        JsonObject a = JsonParser.parseString(args.get("arg0")).getAsJsonObject();
        for (String c : a.get("contact_intids").getAsString().split(",")) {
            if (topContact(a.get("member_intid").getAsString(), c) == null) {
                JsonObject t = new JsonObject();
                t.add("member_intid", a.get("member_intid"));
                t.addProperty("contact_intid", c);
                state.list("topContacts").add(t);
            }
        }
        return Service.ok(null, null);
    }

    /** arg0 {'member_intid', 'contact_intid'}: removes one favourite. */
    public String delTopContact(Map<String, String> args) {
        JsonObject a = JsonParser.parseString(args.get("arg0")).getAsJsonObject();
        JsonObject t = topContact(a.get("member_intid").getAsString(), a.get("contact_intid").getAsString());
        if (t == null) {
            return Service.fail("1", "不是常用联系人");
        }
        state.list("topContacts").remove(t);
        return Service.ok(null, null);
    }

    /** The favourite pair, or null. */
    private JsonObject topContact(String member, String contact) {
        for (JsonElement e : state.list("topContacts")) {
            JsonObject t = e.getAsJsonObject();
            if (member.equals(s(t, "member_intid")) && contact.equals(s(t, "contact_intid"))) {
                return t;
            }
        }
        return null;
    }

    private JsonObject ok() {
        return JsonParser.parseString(Service.ok(null, null)).getAsJsonObject();
    }

    /** Nodes under parentId (valid records only), departments first; with tree, departments carry their subtree. */
    private JsonArray children(String parentId, boolean tree) {
        JsonArray list = new JsonArray();
        for (JsonObject d : valid("depts")) {
            if (parent(d).equals(parentId)) {
                JsonObject n = node(d, "dept");
                if (tree) {
                    n.add("children", children(s(d, "id"), true));
                }
                list.add(n);
            }
        }
        for (JsonObject m : valid("members")) {
            if (parentId.equals(s(m, "dept_id"))) {
                JsonObject n = node(m, "member");
                if (tree) {
                    n.add("children", new JsonArray());
                }
                list.add(n);
            }
        }
        return list;
    }

    private List<JsonObject> allNodes() {
        List<JsonObject> all = new ArrayList<>();
        state.list("depts").forEach(e -> all.add(node(e.getAsJsonObject(), "dept")));
        state.list("members").forEach(e -> all.add(node(e.getAsJsonObject(), "member")));
        return all;
    }

    private List<JsonObject> valid(String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : state.list(key)) {
            if ("0".equals(s(e.getAsJsonObject(), "stateflag"))) {
                list.add(e.getAsJsonObject());
            }
        }
        list.sort((x, y) -> Integer.compare(x.has("order_index") ? x.get("order_index").getAsInt() : 0,
                y.has("order_index") ? y.get("order_index").getAsInt() : 0));
        return list;
    }

    /** A tree node as the app's parsers read it; a member hangs under its department. */
    private JsonObject node(JsonObject r, String type) {
        boolean dept = "dept".equals(type);
        JsonObject n = new JsonObject();
        n.addProperty("id", s(r, "id"));
        n.addProperty("name", s(r, "name"));
        n.addProperty("type", type);
        n.addProperty("head_url", s(r, "head_url"));
        n.addProperty("mobile", s(r, "mobile"));
        n.addProperty("mobile2", s(r, "mobile2"));
        n.addProperty("tel", s(r, "tel"));
        n.addProperty("parent_id", dept ? parent(r) : s(r, "dept_id"));
        n.addProperty("dept_id", dept ? s(r, "id") : s(r, "dept_id"));
        n.addProperty("account", s(r, "account"));
        n.addProperty("dept_short", dept ? s(r, "dept_short") : s(r, "name"));
        n.addProperty("order_index", s(r, "order_index"));
        n.addProperty("stateflag", r.has("stateflag") ? s(r, "stateflag") : "0");
        return n;
    }

    private String parent(JsonObject dept) {
        String p = s(dept, "parent_id");
        return p.isEmpty() || "0".equals(p) ? ROOT : p;
    }
}
