package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.LinkedHashMap;
import java.util.Map;

import static stubserver.AppHttpServer.fail;
import static stubserver.AppHttpServer.longOf;
import static stubserver.AppHttpServer.ok;

/**
 * Stand-in for the work-report logic of the app's server (the path /Report/Report of the report
 * request models): a report belongs to the user who writes it (uid; a report that the server's rules
 * open for a user to write is stored with that uid and status 3) and is sent to the users that its
 * send_user names. Writing a report (POST with the id of an open one) hands it in: status 1 within its
 * normal time, else 2; its content_rule is the fields of its form (form_id). The increment (GET with increment_type) is what the asking user sees: his own
 * reports (module_type my_report) and those sent to him (other_report, is_other 1), each once per
 * change since the identity that was sent. A user that a report was sent to reads it by opening it
 * (GET /Report/Report/{id}); GetReader answers who read it and who not yet, AddLike and GetLike keep
 * and answer who liked it. The search of type 3 (/Report/Search) gives the reports of the users whose
 * leader (department/user_leader) is the asking user. A comment (AddComment) is kept under /Report/Comment
 * with its writer; GetLog answers each report's counts of comments, likes and readers. Nothing here is canned: each answer is computed from what
 * the users sent.
 */
class ReportRoutes {

    private static final String PATH = "/Report/Report";

    private final AppHttpServer server;
    private long identity;
    private long ids = 900000;
    private final Map<Long, JsonObject> reports = new LinkedHashMap<>();
    /** report id -> identity of its last change */
    private final Map<Long, Long> changed = new LinkedHashMap<>();
    /** report id -> the users who opened it (a user it was sent to) or liked it, and when */
    private final Map<Long, Map<Long, Long>> reads = new LinkedHashMap<>();
    private final Map<Long, Map<Long, Long>> likes = new LinkedHashMap<>();

    ReportRoutes(AppHttpServer server) {
        this.server = server;
    }

    /** The answer for a report path, or null for a path that the plain store serves. */
    synchronized JsonObject serve(String path, String method, JsonObject params, Long uid) {
        if (uid == null) {
            return null;
        }
        if (path.equals("/Report/GetReader") || path.equals("/Report/GetLike")) {
            JsonObject report = reports.get(longOf(params.get("report_id")));
            if (report == null || !visible(report, uid)) {
                return fail("汇报不存在");
            }
            JsonArray users = users(path.endsWith("Like") ? likes : reads, report);
            if (path.endsWith("Like")) {
                return ok(users);
            }
            JsonArray unread = new JsonArray();
            for (JsonElement user : report.getAsJsonArray("send_user")) {
                if (!reads.containsKey(report.get("id").getAsLong())
                        || !reads.get(report.get("id").getAsLong()).containsKey(user.getAsLong())) {
                    unread.add(new JsonPrimitive(user.getAsString()));
                }
            }
            JsonObject data = new JsonObject();
            data.add("read", users);
            data.add("unread", unread);
            return ok(data);
        }
        if (path.equals("/Report/AddLike")) {
            JsonObject report = reports.get(longOf(params.get("id")));
            if (report == null || !visible(report, uid)) {
                return fail("汇报不存在");
            }
            mark(likes, report, uid);
            return ok(new JsonObject());
        }
        if (path.equals("/Report/AddComment")) {
            // a comment is its writer's (uid), made now
            JsonObject comment = params.deepCopy();
            comment.addProperty("uid", uid);
            comment.addProperty("insert_time", System.currentTimeMillis());
            return ok(server.store("report/comment", comment, uid));
        }
        if (path.equals("/Report/GetLog")) {
            // the counts of each report of report_ids: its comments, likes and readers
            JsonArray sums = new JsonArray();
            for (String reportId : String.valueOf(string(params.get("report_ids"))).split(",")) {
                JsonObject report = reports.get(longOf(new JsonPrimitive(reportId)));
                if (report != null && visible(report, uid)) {
                    long id = report.get("id").getAsLong();
                    int comments = 0;
                    for (JsonObject comment : server.records("report/comment")) {
                        comments += Long.valueOf(id).equals(longOf(comment.get("report_id"))) ? 1 : 0;
                    }
                    JsonObject sum = new JsonObject();
                    sum.addProperty("id", id);
                    sum.addProperty("comment_num", comments);
                    sum.addProperty("like_num", likes.containsKey(id) ? likes.get(id).size() : 0);
                    sum.addProperty("read_num", reads.containsKey(id) ? reads.get(id).size() : 0);
                    sums.add(sum);
                }
            }
            return ok(sums);
        }
        if (path.equals("/Report/Search") && "3".equals(string(params.get("search_type")))) {
            return ok(underlings(params, uid));
        }
        if (!path.startsWith(PATH)) {
            return null;
        }
        String rest = path.substring(PATH.length());
        Long id = rest.matches("/\\d+") ? Long.valueOf(rest.substring(1)) : null;
        if (!rest.isEmpty() && id == null) {
            return null;
        }
        if ("GET".equals(method)) {
            if (id == null) {
                return ok(increment(params, uid));
            }
            JsonObject report = reports.get(id);
            if (report == null || !visible(report, uid)) {
                return fail("汇报不存在");
            }
            if (owner(report) != uid) {
                // a user that it was sent to has read it
                mark(reads, report, uid);
            }
            return ok(view(report, uid));
        }
        if ("POST".equals(method) || "PUT".equals(method)) {
            return ok(view(write(params, id != null ? id : longOf(params.get("id")), uid), uid));
        }
        return null;
    }

    private JsonObject write(JsonObject params, Long id, long me) {
        long now = System.currentTimeMillis();
        JsonObject report = id != null ? reports.get(id) : null;
        if (report == null) {
            report = new JsonObject();
            report.addProperty("id", id != null ? id : ++ids);
            report.addProperty("uid", params.has("uid") ? longOf(params.get("uid")) : me);
            report.addProperty("status", 1);
            report.addProperty("is_read", 0);
            report.addProperty("insert_time", now);
            reports.put(report.get("id").getAsLong(), report);
        } else if (!params.has("status") && report.get("status").getAsInt() == 3) {
            // the open report is handed in: on time before its normal end, late before its last end
            Long normalEnd = longOf(report.get("normal_end_time"));
            report.addProperty("status", normalEnd == null || now <= normalEnd ? 1 : 2);
            report.addProperty("real_report_time", now);
        }
        for (Map.Entry<String, JsonElement> e : params.entrySet()) {
            if (!e.getKey().equals("id") && !e.getKey().equals("uid")) {
                report.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        // the users that it was sent to, as ids (the create screen sends them as {id, type})
        JsonArray sendTo = new JsonArray();
        JsonElement sent = report.get("send_user");
        if (sent != null && sent.isJsonArray()) {
            for (JsonElement user : sent.getAsJsonArray()) {
                Long userId = longOf(user.isJsonObject() ? user.getAsJsonObject().get("id") : user);
                if (userId != null) {
                    sendTo.add(new JsonPrimitive(userId));
                }
            }
        }
        report.add("send_user", sendTo);
        if (!report.has("content") || !report.get("content").isJsonArray()) {
            report.add("content", new JsonArray());
        }
        if (!report.has("content_rule") || !report.get("content_rule").isJsonArray()) {
            // the fields of the report's form (kept on the forms host), which its content fills
            JsonArray rules = new JsonArray();
            Long form = longOf(report.get("form_id"));
            for (JsonObject field : server.records("field")) {
                if (form != null && form.equals(longOf(field.get("form_id")))) {
                    rules.add(field);
                }
            }
            report.add("content_rule", rules);
        }
        for (String time : new String[]{"report_time", "real_report_time", "normal_end_time", "writeup_end_time"}) {
            if (!report.has(time)) {
                report.addProperty(time, report.has("report_time") ? report.get("report_time").getAsLong() : now);
            }
        }
        changed.put(report.get("id").getAsLong(), ++identity);
        return report;
    }

    private JsonObject increment(JsonObject params, long me) {
        Long since = longOf(params.get("identity"));
        String module = params.has("module_type") ? params.get("module_type").getAsString() : "";
        JsonArray insert = new JsonArray();
        for (Map.Entry<Long, JsonObject> e : reports.entrySet()) {
            JsonObject report = e.getValue();
            boolean mine = owner(report) == me;
            if (changed.get(e.getKey()) <= (since != null ? since : 0) || !visible(report, me)
                    || ("my_report".equals(module) && !mine) || ("other_report".equals(module) && mine)) {
                continue;
            }
            insert.add(view(report, me));
        }
        JsonObject data = new JsonObject();
        data.addProperty("identity", identity);
        data.add("insert", insert);
        data.add("update", new JsonArray());
        data.add("delete", new JsonArray());
        JsonObject modules = new JsonObject();
        modules.addProperty("my_report", identity);
        modules.addProperty("other_report", identity);
        data.add("module_identity", modules);
        return data;
    }

    /** The reports of the users whose leader is me (search type 3), or of those of them that to_uid names. */
    private JsonObject underlings(JsonObject params, long me) {
        java.util.Set<Long> users = new java.util.HashSet<>();
        for (JsonObject leader : server.records("department/user_leader")) {
            if (Long.valueOf(me).equals(longOf(leader.get("leader_uid"))) && longOf(leader.get("uid")) != null) {
                users.add(longOf(leader.get("uid")));
            }
        }
        String to = string(params.get("to_uid"));
        if (to != null && !to.isEmpty()) {
            java.util.Set<Long> named = new java.util.HashSet<>();
            for (String user : to.split(",")) {
                named.add(Long.valueOf(user.trim()));
            }
            users.retainAll(named);
        }
        Long since = longOf(params.get("identity"));
        JsonArray found = new JsonArray();
        for (Map.Entry<Long, JsonObject> e : reports.entrySet()) {
            if (users.contains(owner(e.getValue())) && changed.get(e.getKey()) > (since != null ? since : 0)) {
                JsonObject report = view(e.getValue(), me);
                report.addProperty("is_underling", 1);
                found.add(report);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", found.size());
        data.addProperty("identity", identity);
        data.add("search_result", found);
        return data;
    }

    private static String string(JsonElement e) {
        return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
    }

    private static void mark(Map<Long, Map<Long, Long>> marks, JsonObject report, long user) {
        long id = report.get("id").getAsLong();
        if (!marks.containsKey(id)) {
            marks.put(id, new LinkedHashMap<Long, Long>());
        }
        if (!marks.get(id).containsKey(user)) {
            marks.get(id).put(user, System.currentTimeMillis());
        }
    }

    /** The users marked on the report, each {uid, insert_time}. */
    private static JsonArray users(Map<Long, Map<Long, Long>> marks, JsonObject report) {
        JsonArray users = new JsonArray();
        Map<Long, Long> marked = marks.get(report.get("id").getAsLong());
        if (marked != null) {
            for (Map.Entry<Long, Long> e : marked.entrySet()) {
                JsonObject user = new JsonObject();
                user.addProperty("uid", e.getKey());
                user.addProperty("insert_time", e.getValue());
                users.add(user);
            }
        }
        return users;
    }

    private static long owner(JsonObject report) {
        return report.get("uid").getAsLong();
    }

    private static boolean visible(JsonObject report, long me) {
        if (owner(report) == me) {
            return true;
        }
        for (JsonElement user : report.getAsJsonArray("send_user")) {
            if (user.getAsLong() == me) {
                return true;
            }
        }
        return false;
    }

    /** The report as the asking user sees it. */
    private static JsonObject view(JsonObject report, long me) {
        JsonObject copy = report.deepCopy();
        copy.addProperty("is_other", owner(report) == me ? 0 : 1);
        return copy;
    }
}
