// A web service of the replacement server. Each implementation in this package is found and made
// at start with the server's state; its public methods String name(Map<String, String> args) answer
// the SOAP method of that name on the service path path() (e.g. "MemberWSService").
package com.caldanor.wxgs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public interface Service {
    String path();

    /** Called once the server runs: a service may add HTTP handlers here. */
    default void start(ReplacementServer server) {
    }

    /** {"returnCode":"0","description":...} plus "result" or "list" when given. */
    static String ok(String key, JsonElement payload) {
        JsonObject o = new JsonObject();
        o.addProperty("returnCode", "0");
        o.addProperty("description", "成功");
        if (key != null) {
            o.add(key, payload);
        }
        return o.toString();
    }

    static String fail(String code, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("returnCode", code);
        o.addProperty("description", description);
        return o.toString();
    }
}
