package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static stubserver.AppHttpServer.longOf;

/**
 * Stand-in for the attendance server: the user's rule (GET /Attendance/UserRule: the newest rule that
 * the company's admin put there, each level's in and out filled with the user's punch of today),
 * punches (PunchIn/PunchOut with the rule_id of a level's in or out: normal, status 1, on time, else
 * late, 2) and out-work punches (OutWork), kept under /Attendance/Attendance and /Attendance/OutWork
 * with their user, time and day; the user's increment of both (AttendanceIncrement: forward from
 * identity, or a history page below it with increment_type 1); a user's punches between two times
 * (UserAttendanceList), a day's detail (PunchDetail with uid and date_time) and the users' out-work
 * tracks of a day (GET /Track/Orbit, module outwork). Nothing here is canned: the answers are what
 * the users sent.
 */
class AttendanceRoutes {

    private final AppHttpServer server;

    AttendanceRoutes(AppHttpServer server) {
        this.server = server;
    }

    /** The answer for an attendance path, or null for a path that the plain store serves. */
    JsonObject serve(String path, String method, JsonObject params, Long uid) {
        if ("/Track/Orbit".equals(path) && "outwork".equals(string(params.get("module")))) {
            return orbit(params);
        }
        if (!path.startsWith("/Attendance/") || uid == null) {
            return null;
        }
        String name = path.substring("/Attendance/".length());
        long now = System.currentTimeMillis();
        if ("UserRule".equals(name) && "GET".equals(method)) {
            List<JsonObject> rules = server.records("attendance/user_rule");
            if (rules.isEmpty()) {
                return AppHttpServer.fail("未设置考勤规则");
            }
            JsonObject rule = rules.get(rules.size() - 1).deepCopy();
            for (JsonObject slot : slots(rule)) {
                JsonObject punch = punchOf(uid, longOf(slot.get("attendance_id")), startOfDay(now));
                slot.addProperty("handle_time", punch != null ? punch.get("handle_time").getAsLong() : 0);
                slot.addProperty("status", punch != null ? punch.get("status").getAsInt() : 0);
            }
            return AppHttpServer.ok(rule);
        }
        if (("PunchIn".equals(name) || "PunchOut".equals(name)) && "POST".equals(method)) {
            JsonObject slot = null;
            String level = null;
            List<JsonObject> rules = server.records("attendance/user_rule");
            for (JsonElement e : rules.isEmpty() ? new JsonArray() : rules.get(rules.size() - 1).getAsJsonArray("AttendanceLevel")) {
                for (String half : new String[]{"in", "out"}) {
                    JsonObject candidate = e.getAsJsonObject().getAsJsonObject(half);
                    if (candidate != null && longOf(params.get("rule_id")) != null
                            && longOf(params.get("rule_id")).equals(longOf(candidate.get("attendance_id")))) {
                        slot = candidate;
                        level = string(e.getAsJsonObject().get("level_name"));
                    }
                }
            }
            if (slot == null) {
                return AppHttpServer.fail("不在考勤规则内");
            }
            boolean in = "PunchIn".equals(name);
            long normal = longOf(slot.get("normal_time"));
            JsonObject punch = new JsonObject();
            punch.addProperty("uid", uid);
            punch.add("attendance_id", params.get("rule_id"));
            punch.addProperty("type", in ? 1 : 2);
            punch.addProperty("status", (in ? now <= normal : now >= normal) ? 1 : 2);
            punch.addProperty("status_type", 0);
            punch.addProperty("handle_time", now);
            punch.addProperty("rule_handle_time", normal);
            punch.add("start_handle_time", slot.get("start_handle_time"));
            punch.addProperty("date_time", startOfDay(now));
            punch.addProperty("level_name", level);
            punch.add("address", params.get("address"));
            punch.addProperty("insert_time", now);
            return AppHttpServer.ok(server.store("attendance/attendance", punch, uid));
        }
        if ("OutWork".equals(name) && "POST".equals(method)) {
            JsonObject punch = params.deepCopy();
            punch.addProperty("uid", uid);
            punch.addProperty("handle_time", now);
            punch.addProperty("date_time", startOfDay(now));
            punch.add("remark", params.get("comment"));
            punch.addProperty("insert_time", now);
            return AppHttpServer.ok(server.store("attendance/out_work", punch, uid));
        }
        if ("AttendanceIncrement".equals(name)) {
            return AppHttpServer.ok(increment(params, uid));
        }
        if ("UserAttendanceList".equals(name)) {
            Long user = longOf(params.get("uid"));
            JsonObject data = new JsonObject();
            data.addProperty("uid", user);
            data.add("attendance", between("attendance/attendance", user, params, "date_time"));
            data.add("outwork", between("attendance/out_work", user, params, "handle_time"));
            return AppHttpServer.ok(data);
        }
        if (!"PunchDetail".equals(name) || !"GET".equals(method)) {
            return null;
        }
        Long user = longOf(params.get("uid"));
        Long date = longOf(params.get("date_time"));
        JsonObject data = new JsonObject();
        data.add("attendance", ofDay("attendance/attendance", user != null ? user : uid, date));
        data.add("outwork", ofDay("attendance/out_work", user != null ? user : uid, date));
        return AppHttpServer.ok(data);
    }

    /** The in and out halves of the rule's levels. */
    private static List<JsonObject> slots(JsonObject rule) {
        List<JsonObject> slots = new ArrayList<>();
        for (JsonElement level : rule.has("AttendanceLevel") ? rule.getAsJsonArray("AttendanceLevel") : new JsonArray()) {
            for (String half : new String[]{"in", "out"}) {
                if (level.getAsJsonObject().has(half)) {
                    slots.add(level.getAsJsonObject().getAsJsonObject(half));
                }
            }
        }
        return slots;
    }

    /** The user's punch of that rule slot on that day, or null. */
    private JsonObject punchOf(long user, Long slot, long day) {
        for (JsonObject punch : server.records("attendance/attendance")) {
            if (Long.valueOf(user).equals(longOf(punch.get("uid"))) && slot != null
                    && slot.equals(longOf(punch.get("attendance_id"))) && Long.valueOf(day).equals(longOf(punch.get("date_time")))) {
                return punch;
            }
        }
        return null;
    }

    /**
     * The user's punches and out-work punches: those made after the identity that was sent (the
     * newest record id), or with increment_type 1 a page (limit) of those below it, newest first.
     */
    private JsonObject increment(JsonObject params, long user) {
        long since = longOf(params.get("identity")) != null ? longOf(params.get("identity")) : 0;
        boolean history = Long.valueOf(1).equals(longOf(params.get("increment_type")));
        int limit = longOf(params.get("limit")) != null && longOf(params.get("limit")) > 0 ? longOf(params.get("limit")).intValue() : Integer.MAX_VALUE;
        List<JsonObject> mine = new ArrayList<>();
        Set<Long> outIds = new HashSet<>();
        for (String key : new String[]{"attendance/attendance", "attendance/out_work"}) {
            for (JsonObject record : server.records(key)) {
                long id = record.get("id").getAsLong();
                if (Long.valueOf(user).equals(longOf(record.get("uid"))) && (history ? since == 0 || id < since : id > since)) {
                    mine.add(record);
                    if (key.endsWith("out_work")) {
                        outIds.add(id);
                    }
                }
            }
        }
        Collections.sort(mine, (a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()));
        JsonArray insert = new JsonArray();
        JsonArray outwork = new JsonArray();
        long newest = since;
        long oldest = since;
        for (JsonObject record : history ? mine.subList(0, Math.min(limit, mine.size())) : mine) {
            long id = record.get("id").getAsLong();
            (outIds.contains(id) ? outwork : insert).add(record);
            newest = Math.max(newest, id);
            oldest = oldest == 0 ? id : Math.min(oldest, id);
        }
        JsonObject data = new JsonObject();
        data.addProperty("identity", history ? oldest : newest);
        data.add("insert", insert);
        data.add("update", new JsonArray());
        data.add("delete", new JsonArray());
        data.add("outwork_insert", outwork);
        data.add("outwork_update", new JsonArray());
        JsonObject module = new JsonObject();
        module.addProperty("history_identity", oldest);
        data.add("module_identity", module);
        return data;
    }

    /** The user's records whose time field lies between start_time and end_time. */
    private JsonArray between(String key, Long user, JsonObject params, String time) {
        Long start = longOf(params.get("start_time"));
        Long end = longOf(params.get("end_time"));
        JsonArray list = new JsonArray();
        for (JsonObject record : server.records(key)) {
            Long at = longOf(record.get(time));
            if (user != null && user.equals(longOf(record.get("uid"))) && at != null
                    && (start == null || at >= start) && (end == null || at <= end)) {
                list.add(record);
            }
        }
        return list;
    }

    /**
     * The out-work tracks of the users of ids on the day of time_value (yyyyMMdd): per user its
     * out-work punches of that day (place, time, comment) and the totals of punches and places; the
     * list under detail with newapi, else the one user's track.
     */
    private JsonObject orbit(JsonObject params) {
        JsonArray tracks = new JsonArray();
        String day = string(params.get("time_value"));
        for (String id : String.valueOf(string(params.get("ids"))).split(",")) {
            Long user = longOf(new JsonPrimitive(id.trim()));
            JsonArray detail = new JsonArray();
            Set<String> places = new HashSet<>();
            for (JsonObject punch : server.records("attendance/out_work")) {
                Long at = longOf(punch.get("handle_time"));
                if (at == null || user == null || !user.equals(longOf(punch.get("uid")))
                        || !new SimpleDateFormat("yyyyMMdd").format(new Date(at)).equals(day)) {
                    continue;
                }
                JsonArray xy = punch.has("address_xy") ? punch.getAsJsonArray("address_xy") : new JsonArray();
                JsonObject location = new JsonObject();
                location.addProperty("lon", xy.size() > 1 ? xy.get(0).getAsString() : "0");
                location.addProperty("lat", xy.size() > 1 ? xy.get(1).getAsString() : "0");
                location.add("address", punch.get("address"));
                JsonArray locations = new JsonArray();
                locations.add(location);
                JsonObject entry = new JsonObject();
                entry.addProperty("id", punch.get("id").getAsString());
                entry.add("name", punch.get("address"));
                entry.add("title", punch.get("remark"));
                entry.addProperty("time", new SimpleDateFormat("HH:mm").format(new Date(at)));
                entry.addProperty("realtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(at)));
                entry.add("locations", locations);
                entry.add("values", new JsonArray());
                detail.add(entry);
                places.add(string(punch.get("address")));
            }
            JsonObject total = new JsonObject();
            total.add("left", figure(detail.size(), "次外出"));
            total.add("right", figure(places.size(), "个地点"));
            JsonObject track = new JsonObject();
            track.addProperty("userId", user);
            track.add("total", total);
            track.add("detail", detail);
            tracks.add(track);
        }
        if (params.has("newapi")) {
            JsonObject data = new JsonObject();
            data.add("detail", tracks);
            return AppHttpServer.ok(data);
        }
        return AppHttpServer.ok(tracks.size() > 0 ? tracks.get(0) : new JsonObject());
    }

    private static JsonObject figure(int value, String name) {
        JsonObject figure = new JsonObject();
        figure.addProperty("value", String.valueOf(value));
        figure.addProperty("name", name);
        return figure;
    }

    private static String string(JsonElement e) {
        return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
    }

    private static long startOfDay(long time) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    private JsonArray ofDay(String key, Long user, Long date) {
        JsonArray day = new JsonArray();
        for (JsonObject record : server.records(key)) {
            if (user != null && user.equals(longOf(record.get("uid"))) && date != null
                    && date.equals(longOf(record.get("date_time")))) {
                day.add(record);
            }
        }
        return day;
    }
}
