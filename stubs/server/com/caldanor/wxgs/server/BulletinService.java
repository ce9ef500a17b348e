// BulletinWSService: bulletins from the seed ("bulletins": each with its recipients "to", who read
// it "read", who removed it from the list "removed", attachments "files"), read marks (for infos
// too) and the to-do list. To-dos are made from the state: a bulletin to each recipient (type "5"),
// a registration under review to the other members of its department (type "6"); "todo_deleted"
// holds the ones deleted. A to-do's int_id is "type-foreign_id-member".
package com.caldanor.wxgs.server;

import static com.caldanor.wxgs.server.CarService.arg;
import static com.caldanor.wxgs.server.CarService.has;
import static com.caldanor.wxgs.server.CarService.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BulletinService implements Service {
    private final ServerState state;

    public BulletinService(ServerState state) {
        this.state = state;
    }

    @Override
    public String path() {
        return "BulletinWSService";
    }

    /** arg0 {member_int_id, pageSize, currentPage}: the member's bulletins, newest first. */
    public String getBulletin(Map<String, String> args) {
        JsonObject in = arg(args);
        String m = s(in, "member_int_id");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : state.list("bulletins")) {
            JsonObject b = e.getAsJsonObject();
            if (has(b.getAsJsonArray("to"), m) && !has(b.getAsJsonArray("removed"), m)) {
                rows.add(0, bulletin(b, m));
            }
        }
        return CarService.page(rows, in);
    }

    /** arg0 {int_id, member_int_id, phone_type}: the bulletin leaves the member's list. */
    public String delBulletinById(Map<String, String> args) {
        JsonObject in = arg(args);
        JsonObject b = mine("bulletins", s(in, "int_id"), s(in, "member_int_id"));
        if (b == null || has(b.getAsJsonArray("removed"), s(in, "member_int_id"))) {
            return Service.fail("1", "通知不存在");
        }
        b.getAsJsonArray("removed").add(s(in, "member_int_id"));
        return Service.ok(null, null);
    }

    /** arg0 {int_id, member_int_id, phone_type}: result (the bulletin) and resultList (its attachments). */
    public String getBulletinById(Map<String, String> args) {
        JsonObject in = arg(args);
        JsonObject b = mine("bulletins", s(in, "int_id"), s(in, "member_int_id"));
        return b == null ? Service.fail("1", "通知不存在") : detail(state, bulletin(b, s(in, "member_int_id")), b);
    }

    /** arg0 = member id, arg1 = a bulletin's or an info's id: read by the member. */
    public String setBulletinReaded(Map<String, String> args) {
        String m = args.get("arg0"), id = args.get("arg1");
        JsonObject item = mine("bulletins", id, m);
        item = item != null ? item : mine("infos", id, m);
        if (item == null) {
            return Service.fail("1", "消息不存在");
        }
        if (!has(item.getAsJsonArray("read"), m)) {
            item.getAsJsonArray("read").add(m);
        }
        return Service.ok(null, null);
    }

    /** arg0 {bulletin_id}: resultList, each recipient with flag "1" read / "0" unread. */
    public String getReceiptById(Map<String, String> args) {
        JsonObject b = state.find("bulletins", "int_id", s(arg(args), "bulletin_id"));
        if (b == null) {
            return Service.fail("1", "通知不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : b.getAsJsonArray("to")) {
            JsonObject m = state.find("members", "id", e.getAsString());
            if (m != null) {
                JsonObject r = new JsonObject();
                r.addProperty("name", s(m, "name"));
                r.addProperty("head_url", s(m, "head_url"));
                r.addProperty("flag", has(b.getAsJsonArray("read"), s(m, "id")) ? "1" : "0");
                list.add(r);
            }
        }
        return Service.ok("resultList", list);
    }

    /** arg0 {date, member_int_id, is_read, pageSize, currentPage, todo_type}: "" filters nothing. */
    public String getTodoByDayAndMemberId(Map<String, String> args) {
        JsonObject in = arg(args);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : todos(s(in, "member_int_id"))) {
            if (s(t, "todo_type").startsWith(s(in, "todo_type")) && s(t, "is_read").startsWith(s(in, "is_read"))
                    && s(t, "create_time").startsWith(s(in, "date"))) {
                rows.add(t);
            }
        }
        rows.sort((a, b) -> s(b, "create_time").compareTo(s(a, "create_time")));
        return CarService.page(rows, in);
    }

    /** The member's to-dos that are not deleted. */
    List<JsonObject> todos(String member) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : state.list("bulletins")) {
            JsonObject b = e.getAsJsonObject();
            if (has(b.getAsJsonArray("to"), member)) {
                list.add(todo("5", s(b, "int_id"), member, s(b, "bulletin_title"), s(b, "bulletin_content").replaceAll("<[^>]*>", ""),
                        has(b.getAsJsonArray("read"), member), s(b, "create_time")));
            }
        }
        JsonObject me = state.find("members", "id", member);
        for (JsonElement e : state.list("registers")) {
            JsonObject r = e.getAsJsonObject();
            JsonObject m = state.find("members", "id", s(r, "member_id"));
            if (me != null && m != null && m != me && s(m, "dept_id").equals(s(me, "dept_id"))) {
                JsonObject d = state.find("depts", "id", s(m, "dept_id"));
                list.add(todo("6", s(r, "int_id"), member, "新用户注册审批", s(m, "name") + "申请加入" + (d == null ? "" : s(d, "name")),
                        !"1".equals(s(r, "issh")), s(r, "create_time")));
            }
        }
        list.removeIf(t -> has(state.list("todo_deleted"), s(t, "int_id")));
        return list;
    }

    private static JsonObject todo(String type, String foreign, String member, String title, String content, boolean read, String time) {
        JsonObject t = new JsonObject();
        t.addProperty("int_id", type + "-" + foreign + "-" + member);
        t.addProperty("foreign_id", foreign);
        t.addProperty("todo_type", type);
        t.addProperty("todo_title", title);
        t.addProperty("todo_content", content);
        t.addProperty("is_read", read ? "1" : "0");
        t.addProperty("create_time", time);
        return t;
    }

    private JsonObject bulletin(JsonObject b, String member) {
        JsonObject r = new JsonObject();
        for (String f : new String[] {"int_id", "bulletin_title", "bulletin_content", "create_time", "user_id"}) {
            r.addProperty(f, s(b, f));
        }
        r.addProperty("time_stamp", s(b, "create_time"));
        r.addProperty("isRead", has(b.getAsJsonArray("read"), member) ? "1" : "0");
        return r;
    }

    /** The item of collection key with this id when member is among its recipients. */
    JsonObject mine(String key, String id, String member) {
        JsonObject item = state.find(key, "int_id", id);
        return item != null && has(item.getAsJsonArray("to"), member) ? item : null;
    }

    /** {result, resultList}: the item's attachments, stored so that /wxgsoa/files/ serves them. */
    static String detail(ServerState state, JsonObject result, JsonObject item) {
        JsonArray files = new JsonArray();
        for (JsonElement e : item.getAsJsonArray("files")) {
            JsonObject f = e.getAsJsonObject();
            String name = s(f, "int_id") + "_" + s(f, "file_name");
            byte[] data = s(f, "content").getBytes(StandardCharsets.UTF_8);
            if (state.file(name) == null) {
                state.putFile(name, data);
            }
            JsonObject a = new JsonObject();
            a.addProperty("int_id", s(f, "int_id"));
            a.addProperty("file_name", s(f, "file_name"));
            a.addProperty("file_path", ReplacementServer.FILES_PATH + name);
            a.addProperty("file_size", String.format("%.2fK", data.length / 1024.0));
            files.add(a);
        }
        JsonObject o = new JsonObject();
        o.addProperty("returnCode", "0");
        o.addProperty("description", "成功");
        o.add("result", result);
        o.add("resultList", files);
        return o.toString();
    }
}
