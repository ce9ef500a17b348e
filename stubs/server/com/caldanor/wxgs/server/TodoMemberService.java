// MemberWSService.deleteTodoById: a to-do (see BulletinService) deleted for its member.
package com.caldanor.wxgs.server;

import static com.caldanor.wxgs.server.CarService.arg;
import static com.caldanor.wxgs.server.CarService.s;

import com.google.gson.JsonObject;

import java.util.Map;

public class TodoMemberService implements Service {
    private final ServerState state;

    public TodoMemberService(ServerState state) {
        this.state = state;
    }

    @Override
    public String path() {
        return "MemberWSService";
    }

    /** arg0 {int_id}. */
    public String deleteTodoById(Map<String, String> args) {
        String id = s(arg(args), "int_id");
        for (JsonObject t : new BulletinService(state).todos(id.substring(id.lastIndexOf('-') + 1))) {
            if (id.equals(s(t, "int_id"))) {
                state.list("todo_deleted").add(id);
                return Service.ok(null, null);
            }
        }
        return Service.fail("1", "待办不存在");
    }
}
