// EventWSService: projects ("projects"), their follow-up records ("event_records", newest first in
// answers) and the records' comments. Record and comment times carry the ".0" the app cuts off.
package com.caldanor.wxgs.server;

import static com.caldanor.wxgs.server.CarService.arg;
import static com.caldanor.wxgs.server.CarService.now;
import static com.caldanor.wxgs.server.CarService.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.Map;

public class EventService implements Service {
    private static final String[] STATUS = {"售前商机", "售前招投标", "售前签约", "售中签约", "售中实施", "售中验收", "售后运维", "结项"};
    private final ServerState state;

    public EventService(ServerState state) {
        this.state = state;
    }

    @Override
    public String path() {
        return "EventWSService";
    }

    /** arg0 {currentPage, pageSize, status, member_id}: a page of the projects the member created, leads or is linked to. */
    public synchronized String getEventList(Map<String, String> args) {
        JsonObject in = arg(args);
        String member = s(in, "member_id"), status = s(in, "status");
        JsonArray mine = new JsonArray();
        for (JsonElement e : state.list("projects")) {
            JsonObject p = e.getAsJsonObject();
            boolean his = member.equals(s(p, "create_memberid")) || has(p, "member_int_id", member) || has(p, "link_member_ids", member);
            if (his && (status.isEmpty() || status.equals(s(p, "status")))) {
                mine.add(p);
            }
        }
        int size = Integer.parseInt(s(in, "pageSize")), from = (Integer.parseInt(s(in, "currentPage")) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = mine.size() - 1 - from; i >= 0 && page.size() < size; i--) {
            page.add(mine.get(i));
        }
        JsonObject o = JsonParser.parseString(Service.ok("resultList", page)).getAsJsonObject();
        o.addProperty("totalRecord", String.valueOf(mine.size()));
        return o.toString();
    }

    /** arg0 {project_name, project_des, client_*, member_int_id, dept_int_id, create_memberid, link_member_ids, status}. */
    public synchronized String addProject(Map<String, String> args) {
        JsonObject p = arg(args);
        if (s(p, "project_name").isEmpty()) {
            return Service.fail("1", "项目名称不能为空");
        }
        p.addProperty("int_id", state.nextId());
        p.addProperty("title", s(p, "project_name"));
        p.addProperty("create_time", now());
        p.add("attachments", new JsonArray());
        state.list("projects").add(p);
        return Service.fail("0", "创建成功");
    }

    /** arg0 {emergency_id, member_intid}: result {title, callunit, pushtime, comments, text, replys[], attachments[]}. */
    public synchronized String getEventDetail(Map<String, String> args) {
        JsonObject p = state.find("projects", "int_id", s(arg(args), "emergency_id"));
        if (p == null) {
            return Service.fail("1", "项目不存在");
        }
        JsonObject r = new JsonObject();
        r.addProperty("title", s(p, "title"));
        r.addProperty("callunit", s(p, "client_company_name"));
        r.addProperty("pushtime", s(p, "create_time") + ".0");
        String status = s(p, "status");
        r.addProperty("comments", status.matches("[0-7]") ? STATUS[Integer.parseInt(status)] : "");
        r.addProperty("text", s(p, "project_des"));
        r.addProperty("attachment_type", "");
        JsonArray replys = new JsonArray();
        JsonArray records = state.list("event_records");
        for (int i = records.size() - 1; i >= 0; i--) {
            JsonObject rec = records.get(i).getAsJsonObject();
            if (s(p, "int_id").equals(s(rec, "project_int_id"))) {
                replys.add(view(rec));
            }
        }
        r.add("replys", replys);
        r.add("attachments", p.has("attachments") ? p.get("attachments") : new JsonArray());
        return Service.ok("result", r);
    }

    /**
     * A record: arg0 {member_intid, emergency_id, replycomments} from the detail, or {member_int_id,
     * project_int_id, type, content, img_ids (upload ids), audio_url, audio_time} from the record screen.
     */
    public synchronized String replyToEvent(Map<String, String> args) {
        JsonObject in = arg(args);
        String project = in.has("project_int_id") ? s(in, "project_int_id") : s(in, "emergency_id");
        String member = in.has("member_int_id") ? s(in, "member_int_id") : s(in, "member_intid");
        String content = in.has("content") ? s(in, "content") : s(in, "replycomments");
        if (state.find("projects", "int_id", project) == null) {
            return Service.fail("1", "项目不存在");
        }
        if (content.isEmpty()) {
            return Service.fail("1", "内容不能为空");
        }
        JsonObject m = state.find("members", "id", member);
        JsonObject r = new JsonObject();
        r.addProperty("int_id", state.nextId());
        r.addProperty("project_int_id", project);
        r.addProperty("member_int_id", member);
        r.addProperty("member_name", m == null ? "" : s(m, "name"));
        r.addProperty("head_url", m == null ? "" : s(m, "head_url"));
        r.addProperty("leadertime", now() + ".0");
        r.addProperty("content", content);
        r.addProperty("replycomments", content);
        JsonArray imgs = new JsonArray();
        for (String id : s(in, "img_ids").split(",")) {
            if (state.uploads.containsKey(id)) {
                imgs.add(state.uploads.get(id));
            }
        }
        r.add("imgPaths", imgs);
        r.add("imgZipPaths", imgs.deepCopy());
        r.addProperty("audio_url", s(in, "audio_url"));
        r.addProperty("audio_time", s(in, "audio_time"));
        r.add("comments", new JsonArray());
        state.list("event_records").add(r);
        return Service.fail("0", "提交成功");
    }

    /** arg0 {int_id}: resultList, the one record, its commentList a JSON array as text. */
    public synchronized String getProgressDetail(Map<String, String> args) {
        JsonObject r = state.find("event_records", "int_id", s(arg(args), "int_id"));
        return r == null ? Service.fail("1", "记录不存在") : Service.ok("resultList", view(r));
    }

    /** arg0 {project_int_id, progress_int_id, member_int_id, content}. */
    public synchronized String addComment(Map<String, String> args) {
        JsonObject in = arg(args);
        JsonObject r = state.find("event_records", "int_id", s(in, "progress_int_id"));
        if (r == null) {
            return Service.fail("1", "记录不存在");
        }
        JsonObject m = state.find("members", "id", s(in, "member_int_id"));
        JsonObject c = new JsonObject();
        c.addProperty("member_name", m == null ? "" : s(m, "name"));
        c.addProperty("member_head_url", m == null ? "" : s(m, "head_url"));
        c.addProperty("create_time", now() + ".0");
        c.addProperty("content", s(in, "content"));
        r.getAsJsonArray("comments").add(c);
        return Service.fail("0", "评论成功");
    }

    /** A record as the app reads it: its comment count and comments as text. */
    private static JsonObject view(JsonObject r) {
        JsonObject v = r.deepCopy();
        JsonArray comments = (JsonArray) v.remove("comments");
        v.addProperty("comment_num", String.valueOf(comments.size()));
        v.addProperty("commentList", comments.toString());
        return v;
    }

    private static boolean has(JsonObject o, String field, String id) {
        return Arrays.asList(s(o, field).split(",")).contains(id);
    }
}
