// CarWSService: car requests ("car_applies"). A request moves 1 (department review) -> 2 (leader)
// or 3 (department rejected); 2 -> 4 (final review) or 5; 4 -> 6 (dispatch) or 7; 6 -> 8 (dispatched).
// Cars and drivers belong to a car department ("car_depts": the departments it serves, its final
// reviewer and its dispatcher); a car or driver is free when no dispatched request holds it for an
// overlapping time. The app sends no actor with a step: each step is allowed only from its state.
package com.caldanor.wxgs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class CarService implements Service {
    private static final String[] FIELDS = {"int_id", "apply_user_id", "apply_user_name", "apply_create_time", "car_user_name",
            "destination", "use_reason", "car_start_time", "car_end_time", "car_id", "driver_id", "send_dept_name", "send_dept_id",
            "use_dept_id", "use_dept_name", "status", "dept_ex_user_id", "dept_ex_user_name", "dept_ex_time", "dept_ex_status",
            "dept_ex_use_car_type_name", "dept_ex_use_car_type_code", "last_ex_user_id", "last_ex_user_name", "last_ex_status",
            "last_ex_time", "director_user_id", "director_user_name", "director_ex_status", "director_ex_time", "send_user_id",
            "send_user_name"};
    private final ServerState state;

    public CarService(ServerState state) {
        this.state = state;
    }

    @Override
    public String path() {
        return "CarWSService";
    }

    /** arg0 {member_int_id, index "1" mine / "2" waiting for me / "3" acted on by me, pageSize, currentPage}. */
    public String getList(Map<String, String> args) {
        JsonObject in = arg(args);
        String m = s(in, "member_int_id"), index = s(in, "index");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : state.list("car_applies")) {
            JsonObject a = e.getAsJsonObject();
            boolean mine = "1".equals(index) && m.equals(s(a, "apply_user_id"))
                    || "2".equals(index) && m.equals(turn(a))
                    || "3".equals(index) && has(a.getAsJsonArray("actors"), m);
            if (mine) {
                rows.add(0, row(a));
            }
        }
        return page(rows, in);
    }

    /** arg0 = the request's int_id. */
    public String getCarSendDetail(Map<String, String> args) {
        JsonObject a = state.find("car_applies", "int_id", args.get("arg0"));
        return a == null ? Service.fail("1", "申请不存在") : Service.ok("result", row(a));
    }

    /** arg0 {dept_id, start_time, end_time[, type_code]}: the cars and drivers of the car department serving dept_id. */
    public String getDeptCarsAndDrivers(Map<String, String> args) {
        JsonObject in = arg(args);
        JsonObject cd = carDept(s(in, "dept_id"));
        JsonArray cars = new JsonArray(), drivers = new JsonArray();
        if (cd != null) {
            String dept = s(cd, "dept_id"), type = s(in, "type_code"), from = s(in, "start_time"), to = s(in, "end_time");
            for (JsonElement e : state.list("cars")) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                if (dept.equals(s(c, "dept_id")) && (type.isEmpty() || type.equals(s(c, "type_code")))) {
                    c.addProperty("dept_name", deptName(dept));
                    c.addProperty("state", "1".equals(s(c, "use_state")) && free("car_id", s(c, "int_id"), from, to) ? "1" : "0");
                    cars.add(c);
                }
            }
            for (JsonElement e : state.list("drivers")) {
                JsonObject d = e.getAsJsonObject().deepCopy();
                if (dept.equals(s(d, "dept_id"))) {
                    d.addProperty("dept_name", deptName(dept));
                    d.addProperty("use_state", "1".equals(s(d, "use_state")) && free("driver_id", s(d, "int_id"), from, to) ? "1" : "0");
                    drivers.add(d);
                }
            }
        }
        JsonObject o = JsonParser.parseString(Service.ok(null, null)).getAsJsonObject();
        o.add("carList", cars);
        o.add("driverList", drivers);
        return o.toString();
    }

    /** No arguments: the car departments {int_id, dept_id, dept_name}. */
    public String getCarList(Map<String, String> args) {
        JsonArray list = new JsonArray();
        for (JsonElement e : state.list("car_depts")) {
            String dept = s(e.getAsJsonObject(), "dept_id");
            JsonObject d = new JsonObject();
            d.addProperty("int_id", dept);
            d.addProperty("dept_id", dept);
            d.addProperty("dept_name", deptName(dept));
            list.add(d);
        }
        return Service.ok("list", list);
    }

    /** arg0 {member_int_id, send_dept_id, send_dept_name, apply_create_time, car_start_time, car_end_time, car_user_name, destination, use_reason, dept_ex_user_name, dept_ex_user_id}. */
    public String addApply(Map<String, String> args) {
        JsonObject in = arg(args);
        JsonObject user = state.find("members", "id", s(in, "member_int_id"));
        JsonObject reviewer = state.find("members", "id", s(in, "dept_ex_user_id"));
        JsonObject cd = state.find("car_depts", "dept_id", s(in, "send_dept_id"));
        for (String f : new String[] {"car_user_name", "destination", "car_start_time", "car_end_time", "use_reason"}) {
            if (s(in, f).isEmpty()) {
                return Service.fail("1", "申请信息不完整");
            }
        }
        if (user == null || reviewer == null || cd == null) {
            return Service.fail("1", user == null ? "用户不存在" : reviewer == null ? "审批人不存在" : "派车部门不存在");
        }
        JsonObject a = new JsonObject();
        for (String f : FIELDS) {
            a.addProperty(f, s(in, f));
        }
        a.addProperty("int_id", state.nextId());
        a.addProperty("apply_user_id", s(user, "id"));
        a.addProperty("apply_user_name", s(user, "name"));
        a.addProperty("use_dept_id", s(user, "dept_id"));
        a.addProperty("use_dept_name", deptName(s(user, "dept_id")));
        a.addProperty("send_dept_name", deptName(s(cd, "dept_id")));
        a.addProperty("apply_create_time", seconds(s(in, "apply_create_time")));
        a.addProperty("car_start_time", seconds(s(in, "car_start_time")));
        a.addProperty("car_end_time", seconds(s(in, "car_end_time")));
        a.addProperty("dept_ex_user_name", s(reviewer, "name"));
        a.addProperty("last_ex_user_id", s(cd, "last_ex_user_id"));
        a.addProperty("last_ex_user_name", memberName(s(cd, "last_ex_user_id")));
        a.addProperty("send_user_id", s(cd, "send_user_id"));
        a.addProperty("send_user_name", memberName(s(cd, "send_user_id")));
        a.addProperty("status", "1");
        for (String f : new String[] {"dept_ex_status", "director_ex_status", "last_ex_status"}) {
            a.addProperty(f, "0");
        }
        a.add("actors", new JsonArray());
        state.list("car_applies").add(a);
        return Service.ok(null, null);
    }

    /** arg0 {int_id, status "2", dept_ex_use_car_type_code/_name, director_user_name, director_user_id}: department review agrees. */
    public String deptExAgree(Map<String, String> args) {
        JsonObject in = arg(args);
        JsonObject a = state.find("car_applies", "int_id", s(in, "int_id"));
        JsonObject director = state.find("members", "id", s(in, "director_user_id"));
        if (a == null || !"1".equals(s(a, "status")) || !"2".equals(s(in, "status"))) {
            return Service.fail("1", "当前状态不能审核");
        }
        if (director == null) {
            return Service.fail("1", "请先选择分管领导");
        }
        for (String f : new String[] {"dept_ex_use_car_type_code", "dept_ex_use_car_type_name", "director_user_id"}) {
            a.addProperty(f, s(in, f));
        }
        a.addProperty("director_user_name", s(director, "name"));
        return step(a, "2", "dept_ex");
    }

    /** arg0 {int_id, status}: 1 -> 3, 2 -> 4 or 5, 4 -> 6 or 7. */
    public String otherEx(Map<String, String> args) {
        JsonObject in = arg(args);
        JsonObject a = state.find("car_applies", "int_id", s(in, "int_id"));
        String from = a == null ? "" : s(a, "status"), to = s(in, "status");
        String stage = "1".equals(from) && "3".equals(to) ? "dept_ex"
                : "2".equals(from) && ("4".equals(to) || "5".equals(to)) ? "director_ex"
                : "4".equals(from) && ("6".equals(to) || "7".equals(to)) ? "last_ex" : null;
        return stage == null ? Service.fail("1", "当前状态不能审核") : step(a, to, stage);
    }

    /** arg0 {int_id, car_id, driver_id}: a free car and driver of one department for the request's time. */
    public String sendCar(Map<String, String> args) {
        JsonObject in = arg(args);
        JsonObject a = state.find("car_applies", "int_id", s(in, "int_id"));
        JsonObject car = state.find("cars", "int_id", s(in, "car_id"));
        JsonObject driver = state.find("drivers", "int_id", s(in, "driver_id"));
        if (a == null || !"6".equals(s(a, "status"))) {
            return Service.fail("1", "当前状态不能派车");
        }
        if (car == null || driver == null || !s(car, "dept_id").equals(s(driver, "dept_id"))) {
            return Service.fail("1", "所选驾驶员部门与车辆部门应一致");
        }
        String from = s(a, "car_start_time"), to = s(a, "car_end_time");
        if (!"1".equals(s(car, "use_state")) || !free("car_id", s(car, "int_id"), from, to)) {
            return Service.fail("1", "车辆在该时段不可用");
        }
        if (!"1".equals(s(driver, "use_state")) || !free("driver_id", s(driver, "int_id"), from, to)) {
            return Service.fail("1", "驾驶员在该时段不可用");
        }
        a.addProperty("car_id", s(car, "int_id"));
        a.addProperty("driver_id", s(driver, "int_id"));
        a.addProperty("status", "8");
        a.getAsJsonArray("actors").add(s(a, "send_user_id"));
        return Service.ok(null, null);
    }

    /** The member whose turn it is, "" once the request is rejected or dispatched. */
    private static String turn(JsonObject a) {
        switch (s(a, "status")) {
            case "1": return s(a, "dept_ex_user_id");
            case "2": return s(a, "director_user_id");
            case "4": return s(a, "last_ex_user_id");
            case "6": return s(a, "send_user_id");
            default: return "";
        }
    }

    /** One review step: the new status, the stage's time and result ("1" agreed, "2" rejected), the actor. */
    private String step(JsonObject a, String status, String stage) {
        String actor = turn(a);
        a.addProperty("status", status);
        a.addProperty(stage + "_time", now());
        a.addProperty(stage + "_status", "357".contains(status) ? "2" : "1");
        a.getAsJsonArray("actors").add(actor);
        return Service.ok(null, null);
    }

    /** Whether no dispatched request holds the car or driver (field = its id) for a time overlapping from..to. */
    private boolean free(String field, String id, String from, String to) {
        Date f = parse(from), t = parse(to);
        if (f == null || t == null) {
            return true;
        }
        for (JsonElement e : state.list("car_applies")) {
            JsonObject a = e.getAsJsonObject();
            Date af = parse(s(a, "car_start_time")), at = parse(s(a, "car_end_time"));
            if ("8".equals(s(a, "status")) && id.equals(s(a, field)) && af != null && at != null && af.before(t) && f.before(at)) {
                return false;
            }
        }
        return true;
    }

    private JsonObject carDept(String dept) {
        for (JsonElement e : state.list("car_depts")) {
            if (has(e.getAsJsonObject().getAsJsonArray("serves"), dept)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject row(JsonObject a) {
        JsonObject r = a.deepCopy();
        r.remove("actors");
        return r;
    }

    private String deptName(String id) {
        JsonObject d = state.find("depts", "id", id);
        return d == null ? "" : s(d, "name");
    }

    private String memberName(String id) {
        JsonObject m = state.find("members", "id", id);
        return m == null ? "" : s(m, "name");
    }

    private static Date parse(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time);
        } catch (Exception e) {
            return null;
        }
    }

    /** "yyyy-MM-dd HH:mm" as the app sends it, stored as "yyyy-MM-dd HH:mm:ss". */
    private static String seconds(String time) {
        return time.length() == 16 ? time + ":00" : time;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** One page of rows: page {isLastPage "true"/"false", list}. */
    static String page(List<JsonObject> rows, JsonObject in) {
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

    static boolean has(JsonArray list, String value) {
        for (JsonElement e : list) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    static JsonObject arg(Map<String, String> args) {
        return JsonParser.parseString(args.get("arg0")).getAsJsonObject();
    }

    static String s(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
