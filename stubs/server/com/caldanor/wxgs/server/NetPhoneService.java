// PhoneWSService: the start-up calls (welcome pictures, latest app version); serves the pictures.
package com.caldanor.wxgs.server;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

public class NetPhoneService implements Service {
    static final String WELCOME_PATH = "/wxgsoa/welcome/";
    private final ServerState state;
    private String baseUrl;

    public NetPhoneService(ServerState state) {
        this.state = state;
    }

    @Override
    public String path() {
        return "PhoneWSService";
    }

    @Override
    public void start(ReplacementServer server) {
        baseUrl = server.baseUrl();
        server.handle(WELCOME_PATH, ex -> {
            File f = new File(new File(ServerState.DIR, "welcome"), new File(ex.getRequestURI().getPath()).getName());
            byte[] data = f.isFile() ? Files.readAllBytes(f.toPath()) : new byte[0];
            ReplacementServer.reply(ex, f.isFile() ? 200 : 404, "image/png", data);
        });
    }

    /** list[] {int_id, img_url, start_time, end_time}; the app picks the one whose period holds now. */
    public String getWelcomeImgs(Map<String, String> args) {
        return Service.ok("list", state.list("welcome_imgs").deepCopy());
    }

    /** arg0 = phone type ("2": Android) -> result {latest_version, url, content}. */
    public String getAppLatestVersion(Map<String, String> args) {
        JsonObject v = state.find("app_versions", "phone_type", args.get("arg0"));
        if (v == null) {
            return Service.fail("1", "没有该类型的版本");
        }
        JsonObject result = v.deepCopy();
        result.remove("phone_type");
        result.addProperty("url", baseUrl + v.get("url").getAsString());
        return Service.ok("result", result);
    }
}
