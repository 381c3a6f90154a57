package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.AppHttpServer.fail;
import static stubserver.AppHttpServer.longOf;
import static stubserver.AppHttpServer.ok;

/**
 * Stand-in for the reminder server (the remind host's paths, see com.xm258.remind.model.request):
 * the remind host is the company host, whose root it shares with other modules, so the reminders are
 * kept here: made at the root (a remind_title or remind_content; status 1, reminding), listed newest
 * first a page at a time at /list (of a relation module and id, of a type, when sent), shown and
 * changed at /<id>, switched on or off at /<id>/status (is_remind), deleted at the root by their ids
 * (remind_ids "1,2"). Nothing here is canned.
 */
class CommonRoutes {

    private long ids = 700000;
    private final Map<Long, JsonObject> reminds = new LinkedHashMap<>();

    /** The answer for a reminder path, or null for a path that the plain store serves. */
    JsonObject serve(String path, String method, JsonObject params, Long uid) {
        if (path.equals("/") && "POST".equals(method) && (params.has("remind_title") || params.has("remind_content"))) {
            JsonObject remind = params.deepCopy();
            remind.addProperty("id", ++ids);
            remind.addProperty("remind_status", 1);
            if (!remind.has("remind_type")) {
                remind.addProperty("remind_type", 1);
            }
            if (!remind.has("remind_uids") && uid != null) {
                JsonArray me = new JsonArray();
                me.add(uid);
                remind.add("remind_uids", me);
            }
            describe(remind);
            remind.addProperty("create_uid", uid != null ? uid : 0);
            remind.addProperty("create_time", System.currentTimeMillis() / 1000);
            reminds.put(ids, remind);
            return ok(remind);
        }
        if (path.equals("/") && "DELETE".equals(method) && params.has("remind_ids")) {
            boolean any = false;
            for (String id : params.get("remind_ids").getAsString().split("[,\\s]+")) {
                any |= id.matches("\\d+") && reminds.remove(Long.parseLong(id)) != null;
            }
            return any ? ok(new JsonObject()) : fail("提醒不存在");
        }
        if (path.equals("/list") && params.has("page_info") && !params.has("type") && !params.has("name")) {
            return ok(list(params));
        }
        String[] parts = path.substring(1).split("/");
        if (parts.length == 0 || !parts[0].matches("\\d+") || !reminds.containsKey(Long.parseLong(parts[0]))) {
            return null;
        }
        JsonObject remind = reminds.get(Long.parseLong(parts[0]));
        if (parts.length == 2 && parts[1].equals("status") && "PUT".equals(method)) {
            remind.addProperty("remind_status", longOf(params.get("is_remind")) != null && longOf(params.get("is_remind")) == 1 ? 1 : 0);
            return ok(remind);
        }
        if (parts.length == 1 && "GET".equals(method)) {
            return ok(remind);
        }
        if (parts.length == 1 && "PUT".equals(method)) {
            for (Map.Entry<String, JsonElement> e : params.entrySet()) {
                if (!e.getKey().equals("id") && !e.getKey().equals("remind_id") && !e.getValue().isJsonNull()) {
                    remind.add(e.getKey(), e.getValue().deepCopy());
                }
            }
            describe(remind);
            return ok(remind);
        }
        return null;
    }

    private static final String[] REPEATS = {"不重复", "每日", "按周", "按月"};

    /** What the list shows of a reminder: its time of day, its last day (0 none) and its repeat rule. */
    private static void describe(JsonObject remind) {
        Long start = longOf(remind.get("remind_start_time"));
        remind.addProperty("remind_time", start != null
                ? new java.text.SimpleDateFormat("HH:mm", java.util.Locale.CHINA).format(new java.util.Date(start)) : "");
        JsonObject rule = remind.has("remind_rule") && remind.get("remind_rule").isJsonObject()
                ? remind.getAsJsonObject("remind_rule") : new JsonObject();
        Long end = longOf(rule.get("remind_end_time"));
        remind.addProperty("remind_end_time", end != null ? end : 0);
        Long type = longOf(rule.get("type"));
        remind.addProperty("remind_rule_description", REPEATS[type != null && type >= 0 && type < REPEATS.length ? type.intValue() : 0]);
    }

    private JsonObject list(JsonObject params) {
        List<JsonObject> matches = new ArrayList<>();
        List<JsonObject> all = new ArrayList<>(reminds.values());
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject remind = all.get(i);
            if (same(params, remind, "relation_module") && same(params, remind, "relation_id") && same(params, remind, "remind_type")) {
                matches.add(remind);
            }
        }
        return AppHttpServer.identityPage(matches, params, "list");
    }

    /** Whether the record has the value that was sent for the name (or none was sent). */
    private static boolean same(JsonObject params, JsonObject record, String name) {
        Long sent = longOf(params.get(name));
        return sent == null || sent.equals(longOf(record.get(name)));
    }
}
