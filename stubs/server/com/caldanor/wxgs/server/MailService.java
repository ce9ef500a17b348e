// EmailWSService: the mail screens. A mail is stored once in "mails" (status1: "0" draft, "1" sent,
// "2" deleted by its sender); each recipient (addressee or cc) of a sent mail has a row in
// "mailboxes" {int_id, uuid of the mail, member, status: "0" unread, "1" read, "2" deleted}.
// Inbox rows carry the mailbox row's int_id, sent and draft rows the mail's.
package com.caldanor.wxgs.server;

import static com.caldanor.wxgs.server.CarService.arg;
import static com.caldanor.wxgs.server.CarService.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class MailService implements Service {
    private final ServerState state;

    public MailService(ServerState state) {
        this.state = state;
    }

    @Override
    public String path() {
        return "EmailWSService";
    }

    /** arg0 {member_int_id, type "1" inbox / "2" sent / "3" drafts, pageSize, currentPage} -> page {isLastPage, list}. */
    public String getEmailList(Map<String, String> args) {
        JsonObject in = arg(args);
        String user = s(in, "member_int_id"), type = s(in, "type");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : state.list("mails")) {
            JsonObject m = e.getAsJsonObject();
            if ("1".equals(type)) {
                JsonObject box = box(s(m, "uuid"), user);
                if (!"0".equals(s(m, "status1")) && box != null && !"2".equals(s(box, "status"))) {
                    JsonObject row = row(m);
                    row.addProperty("int_id", s(box, "int_id"));
                    row.addProperty("status2", s(box, "status"));
                    rows.add(row);
                }
            } else if (user.equals(s(m, "sender")) && s(m, "status1").equals("2".equals(type) ? "1" : "0")) {
                rows.add(row(m));
            }
        }
        rows.sort((a, b) -> Long.compare(Long.parseLong(s(b, "time_stamp")), Long.parseLong(s(a, "time_stamp"))));
        int size = Math.max(1, Integer.parseInt(s(in, "pageSize"))), page = Math.max(1, Integer.parseInt(s(in, "currentPage")));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            list.add(rows.get(i));
        }
        JsonObject p = new JsonObject();
        p.addProperty("isLastPage", String.valueOf(page * size >= rows.size()));
        p.add("list", list);
        return Service.ok("page", p);
    }

    /** arg0 {int_id, uuid (either may be ""), member_int_id}: the mail with its fileList; a recipient's unread copy becomes read. */
    public String getEmailDetail(Map<String, String> args) {
        JsonObject in = arg(args);
        JsonObject m = mail(s(in, "int_id"), s(in, "uuid"));
        if (m == null) {
            return Service.fail("1", "邮件不存在");
        }
        JsonObject r = row(m);
        JsonObject box = box(s(m, "uuid"), s(in, "member_int_id"));
        if (box != null && "0".equals(s(box, "status"))) {
            box.addProperty("status", "1");
        }
        r.addProperty("status2", box == null ? "" : s(box, "status"));
        JsonArray files = new JsonArray();
        for (String id : ids(s(m, "file_ids"))) {
            String path = state.uploads.get(id);
            if (path != null) {
                byte[] data = state.file(path.substring(ReplacementServer.FILES_PATH.length()));
                JsonObject f = new JsonObject();
                f.addProperty("int_id", id);
                f.addProperty("file_name", path.substring(path.indexOf('_') + 1));
                f.addProperty("file_path", path);
                f.addProperty("file_size", String.format("%.2fK", (data == null ? 0 : data.length) / 1024.0));
                files.add(f);
            }
        }
        r.add("fileList", files);
        return Service.ok("result", r);
    }

    /** arg0 {user_int_id or int_id, uuid, status1, status2}: status1 is the sender's side, status2 the recipient's. */
    public String setEmailStatus(Map<String, String> args) {
        JsonObject in = arg(args);
        String user = s(in, "user_int_id"), id = s(in, "int_id"), st1 = s(in, "status1"), st2 = s(in, "status2");
        JsonObject m = mail(id, s(in, "uuid"));
        if (m == null) {
            return Service.fail("1", "邮件不存在");
        }
        if (!st1.isEmpty()) {
            if (!user.isEmpty() && !user.equals(s(m, "sender"))) {
                return Service.fail("1", "不是本人发出的邮件");
            }
            m.addProperty("status1", st1);
        }
        if (!st2.isEmpty()) {
            JsonObject box = id.isEmpty() ? null : state.find("mailboxes", "int_id", id);
            box = box != null ? box : box(s(m, "uuid"), user);
            if (box == null) {
                return Service.fail("1", "不是本人收到的邮件");
            }
            box.addProperty("status", st2);
        }
        return done("2".equals(st1) || "2".equals(st2) ? "删除成功" : "设置成功");
    }

    /** arg0 {sender, addressee, cc_addressee, theme, content, file_ids, status1 "1" send / "0" draft, status2}. */
    public String addEmail(Map<String, String> args) {
        JsonObject m = new JsonObject();
        m.addProperty("int_id", state.nextId());
        m.addProperty("uuid", UUID.randomUUID().toString());
        return save(m, arg(args));
    }

    /** arg0 {int_id, uuid, sender, addressee, cc_addressee, theme, content, file_ids, status1, status2}: a draft changed or sent. */
    public String editEmail(Map<String, String> args) {
        JsonObject in = arg(args);
        JsonObject m = mail(s(in, "int_id"), s(in, "uuid"));
        if (m == null || !"0".equals(s(m, "status1"))) {
            return Service.fail("1", "草稿不存在");
        }
        return save(m, in);
    }

    private String save(JsonObject m, JsonObject in) {
        boolean send = "1".equals(s(in, "status1"));
        Set<String> to = ids(s(in, "addressee")), cc = ids(s(in, "cc_addressee")), all = new LinkedHashSet<>(to);
        all.addAll(cc);
        for (String id : all) {
            if (send && state.find("members", "id", id) == null) {
                return Service.fail("1", "收件人 " + id + " 不存在");
            }
        }
        if (send && to.isEmpty()) {
            return Service.fail("1", "请输入收件人地址");
        }
        for (String f : new String[] {"sender", "theme", "content"}) {
            m.addProperty(f, s(in, f));
        }
        m.addProperty("addressee", String.join(",", to));
        m.addProperty("cc_addressee", String.join(",", cc));
        m.addProperty("file_ids", String.join(",", ids(s(in, "file_ids"))));
        m.addProperty("status1", send ? "1" : "0");
        m.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        m.addProperty("time_stamp", String.valueOf(System.currentTimeMillis()));
        if (state.find("mails", "int_id", s(m, "int_id")) == null) {
            state.list("mails").add(m);
        }
        if (send) {
            for (String id : all) {
                JsonObject box = new JsonObject();
                box.addProperty("int_id", state.nextId());
                box.addProperty("uuid", s(m, "uuid"));
                box.addProperty("member", id);
                box.addProperty("status", "0");
                state.list("mailboxes").add(box);
            }
        }
        return done(send ? "发送成功" : "已保存到草稿箱");
    }

    /** The fields the lists and the detail read, with names for the id lists and a text preview. */
    private JsonObject row(JsonObject m) {
        JsonObject r = m.deepCopy();
        r.addProperty("sender_name", names(s(m, "sender")));
        r.addProperty("addressee_name", names(s(m, "addressee")));
        r.addProperty("cc_name", names(s(m, "cc_addressee")));
        String text = s(m, "content").replaceAll("<[^>]*>", " ").replace("&nbsp;", " ").replaceAll("\\s+", " ").trim();
        r.addProperty("txtContent", text.length() > 50 ? text.substring(0, 50) : text);
        return r;
    }

    private String names(String ids) {
        List<String> names = new ArrayList<>();
        for (String id : ids(ids)) {
            JsonObject member = state.find("members", "id", id);
            names.add(member == null ? id : s(member, "name"));
        }
        return String.join(",", names);
    }

    /** By uuid when given, else by int_id: a mail's, or a mailbox row's. */
    private JsonObject mail(String id, String uuid) {
        if (!uuid.isEmpty()) {
            return state.find("mails", "uuid", uuid);
        }
        JsonObject m = state.find("mails", "int_id", id);
        JsonObject box = m == null ? state.find("mailboxes", "int_id", id) : null;
        return box == null ? m : state.find("mails", "uuid", s(box, "uuid"));
    }

    private JsonObject box(String uuid, String member) {
        for (JsonElement e : state.list("mailboxes")) {
            JsonObject b = e.getAsJsonObject();
            if (s(b, "uuid").equals(uuid) && s(b, "member").equals(member)) {
                return b;
            }
        }
        return null;
    }

    /** A list of ids as the screens send it ("3,7, 42", ",7,,8"): trimmed, no empties, no repeats. */
    private static Set<String> ids(String list) {
        Set<String> ids = new LinkedHashSet<>();
        for (String id : list.split("[,;，；]")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    private static String done(String description) {
        JsonObject o = new JsonObject();
        o.addProperty("returnCode", "0");
        o.addProperty("description", description);
        return o.toString();
    }
}
