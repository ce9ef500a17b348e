// PhoneWSService getUnreadCount: what the member's bulletin, info and inbox lists show as unread.
package com.caldanor.wxgs.server;

import static com.caldanor.wxgs.server.CarService.arg;
import static com.caldanor.wxgs.server.CarService.has;
import static com.caldanor.wxgs.server.CarService.s;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public class UnreadService implements Service {
    private final ServerState state;

    public UnreadService(ServerState state) {
        this.state = state;
    }

    @Override
    public String path() {
        return "PhoneWSService";
    }

    /** arg0 {member_int_id} -> result {notice, info, mail}. */
    public String getUnreadCount(Map<String, String> args) {
        String m = s(arg(args), "member_int_id");
        int mail = 0;
        for (JsonElement e : state.list("mailboxes")) {
            JsonObject box = e.getAsJsonObject();
            JsonObject sent = state.find("mails", "uuid", s(box, "uuid"));
            if (m.equals(s(box, "member")) && "0".equals(s(box, "status")) && sent != null && !"0".equals(s(sent, "status1"))) {
                mail++;
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("notice", unread("bulletins", m));
        r.addProperty("info", unread("infos", m));
        r.addProperty("mail", mail);
        return Service.ok("result", r);
    }

    private int unread(String key, String m) {
        int n = 0;
        for (JsonElement e : state.list(key)) {
            JsonObject i = e.getAsJsonObject();
            if (has(i.getAsJsonArray("to"), m) && !has(i.getAsJsonArray("read"), m) && !has(i.getAsJsonArray("removed"), m)) {
                n++;
            }
        }
        return n;
    }
}
