// InfoWSService: infos from the seed ("infos": recipients "to", readers "read", removed "removed",
// attachments "files"); an info has an HTML content or a url. BulletinService.setBulletinReaded
// marks them read.
package com.caldanor.wxgs.server;

import static com.caldanor.wxgs.server.CarService.arg;
import static com.caldanor.wxgs.server.CarService.has;
import static com.caldanor.wxgs.server.CarService.s;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InfoService implements Service {
    private final ServerState state;

    public InfoService(ServerState state) {
        this.state = state;
    }

    @Override
    public String path() {
        return "InfoWSService";
    }

    /** arg0 {member_int_id, pageSize, currentPage}: the member's infos, newest first. */
    public String getInfoList(Map<String, String> args) {
        JsonObject in = arg(args);
        String m = s(in, "member_int_id");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : state.list("infos")) {
            JsonObject i = e.getAsJsonObject();
            if (has(i.getAsJsonArray("to"), m) && !has(i.getAsJsonArray("removed"), m)) {
                rows.add(0, info(i, m));
            }
        }
        return CarService.page(rows, in);
    }

    /** arg0 {member_int_id, int_id}: the info leaves the member's list. */
    public String delInfoFromList(Map<String, String> args) {
        JsonObject in = arg(args);
        String m = s(in, "member_int_id");
        JsonObject i = new BulletinService(state).mine("infos", s(in, "int_id"), m);
        if (i == null || has(i.getAsJsonArray("removed"), m)) {
            return Service.fail("1", "消息不存在");
        }
        i.getAsJsonArray("removed").add(m);
        return Service.ok(null, null);
    }

    /** arg0 {int_id, member_int_id, phone_type}: result (the info) and resultList (its attachments). */
    public String getInfoDetail(Map<String, String> args) {
        JsonObject in = arg(args);
        JsonObject i = new BulletinService(state).mine("infos", s(in, "int_id"), s(in, "member_int_id"));
        return i == null ? Service.fail("1", "消息不存在") : BulletinService.detail(state, info(i, s(in, "member_int_id")), i);
    }

    private static JsonObject info(JsonObject i, String member) {
        JsonObject r = new JsonObject();
        for (String f : new String[] {"int_id", "title", "content", "url", "user_id", "create_time"}) {
            r.addProperty(f, s(i, f));
        }
        r.addProperty("time_stamp", s(i, "create_time"));
        r.addProperty("is_read", has(i.getAsJsonArray("read"), member) ? "1" : "0");
        return r;
    }
}
