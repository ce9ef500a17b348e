// SignWSService: attendance. One record per member and day in "signs": the day's first sign is the
// sign-in, the second the sign-out (the *2 fields); a third is refused. A sign's type is 1 on time,
// 2 late (in after "sign_hours" start) or early (out before its end). Members in "sign_exempt"
// need no attendance (status 0).
package com.caldanor.wxgs.server;

import static com.caldanor.wxgs.server.CarService.arg;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class SignService implements Service {
    private final ServerState state;

    public SignService(ServerState state) {
        this.state = state;
    }

    @Override
    public String path() {
        return "SignWSService";
    }

    /** arg0 {user_int_id}: result 0 no attendance needed, 1 not signed in today, 2 signed in today. */
    public synchronized String getLastSignStatus(Map<String, String> args) {
        String user = arg(args).get("user_int_id").getAsString();
        int status = exempt(user) ? 0 : today(user, day(new Date())) == null ? 1 : 2;
        return Service.ok("result", new JsonPrimitive(status));
    }

    /** arg0 {user_int_id, placeLat, placeLng, place_name, type, img_paths}. */
    public synchronized String sign(Map<String, String> args) {
        JsonObject in = arg(args);
        String user = in.get("user_int_id").getAsString();
        if (exempt(user)) {
            return Service.fail("1", "您已被设置为不需要考勤");
        }
        Date now = new Date();
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now), hm = time.substring(11, 16);
        JsonObject hours = state.list("sign_hours").get(0).getAsJsonObject();
        JsonObject r = today(user, day(now));
        String n, type;
        if (r == null) {
            r = new JsonObject();
            r.addProperty("int_id", state.nextId());
            r.addProperty("user_int_id", user);
            r.addProperty("stateflag", "0");
            r.addProperty("time_stamp", String.valueOf(now.getTime()));
            r.addProperty("type2", "0");
            state.list("signs").add(r);
            n = "";
            type = hm.compareTo(hours.get("start").getAsString()) > 0 ? "2" : "1";
        } else if ("0".equals(r.get("type2").getAsString())) {
            n = "2";
            type = hm.compareTo(hours.get("end").getAsString()) < 0 ? "2" : "1";
        } else {
            return Service.fail("1", "今日已签退");
        }
        r.addProperty("type" + n, type);
        r.addProperty("sign_time" + n, time);
        r.addProperty("place_lat" + n, in.get("placeLat").getAsString());
        r.addProperty("place_lng" + n, in.get("placeLng").getAsString());
        r.add("place_name" + n, in.get("place_name"));
        r.add("img_paths" + n, in.get("img_paths"));
        for (String f : new String[] {"feeling", "says", "remark"}) {
            r.addProperty(f + n, "");
        }
        // success, with its own description
        return Service.fail("0", n.isEmpty() ? "签到成功" : "签退成功");
    }

    /** arg0 {user_int_id, pageSize, currentPage, date yyyy-MM-dd}: page {list}, that day's record. */
    public synchronized String getSignList(Map<String, String> args) {
        JsonObject in = arg(args);
        JsonObject r = today(in.get("user_int_id").getAsString(), in.get("date").getAsString());
        JsonArray list = new JsonArray();
        if (r != null) {
            list.add(r);
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        return Service.ok("page", page);
    }

    private boolean exempt(String user) {
        return state.list("sign_exempt").contains(new JsonPrimitive(user));
    }

    private JsonObject today(String user, String day) {
        for (JsonElement e : state.list("signs")) {
            JsonObject r = e.getAsJsonObject();
            if (user.equals(r.get("user_int_id").getAsString()) && r.get("sign_time").getAsString().startsWith(day)) {
                return r;
            }
        }
        return null;
    }

    private static String day(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd").format(d);
    }
}
