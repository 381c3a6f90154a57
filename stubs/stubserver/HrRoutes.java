package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the stand-in for the app's own server (part hr): the paths below the HR host (/hr) that the
 * plain store does not answer by itself. GET /hr/candidate/total counts the stored candidates (resource
 * "hr/candidate") per process status ("1" to "6") and tells whether one is still unread (has_new). The
 * detail of a position, candidate or resume comes with its form_rule: the fields of its form (14, 15,
 * 17) as the forms host keeps them (resource "field"), unless the record carries its own. A new
 * candidate (POST /hr/candidate) is kept with its option_title: the titles of its sex and expected
 * salary among the options of those fields of the candidate form, as the lists show them. The members
 * of a salary sheet (resource "hr/salary/member") are added below it (POST /hr/salary/SHEET/user),
 * listed by it (GET /hr/salary/SHEET), read and changed one by one (GET, PUT /hr/salary/SHEET/user with
 * the id). Each change leaves a log (resource "hr/salary/log": the member as the change left it, who
 * changed it and when), listed in the member's log; GET /hr/salary/SHEET/log reads a log by its id.
 * Eliminating a candidate (PUT /hr/candidate/ID/eliminate) moves it to status 6 with the reason, who
 * and when, and answers the new counts. The salary password check (GET /hr/salary/security) compares
 * the sent (hashed) password with the one the company's admin stored there (POST /hr/salary/security):
 * no data on a match, else an error; with none stored every password is wrong.
 * Nothing is canned; other paths get null and are kept per path as everywhere else.
 */
final class HrRoutes {

    private static final Pattern SHEET = Pattern.compile("^/hr/salary/(\\d+)$");
    private static final Pattern SHEET_USER = Pattern.compile("^/hr/salary/(\\d+)/(user|log)$");
    private static final Pattern ELIMINATE = Pattern.compile("^/hr/candidate/(\\d+)/eliminate$");
    private static final Pattern DETAIL = Pattern.compile("^/hr/(position|candidate|resume)/(\\d+)$");

    private final AppHttpServer server;

    HrRoutes(AppHttpServer server) {
        this.server = server;
    }

    JsonObject serve(String path, String method, JsonObject params, Long uid) {
        if ("GET".equals(method) && (path.equals("/hr/candidate/total") || path.equals("/hr/candidate/total/"))) {
            return AppHttpServer.ok(candidateCounts());
        }
        if ("POST".equals(method) && path.equals("/hr/candidate")) {
            JsonObject record = params.deepCopy();
            if (!record.has("option_title")) {
                JsonObject titles = new JsonObject();
                for (String name : new String[]{"sex", "expected_salary"}) {
                    titles.addProperty(name, optionTitle(15, name, record.get(name)));
                }
                record.add("option_title", titles);
            }
            return AppHttpServer.ok(server.store("hr/candidate", record, uid));
        }
        if ("GET".equals(method) && path.equals("/hr/salary/security")) {
            String sent = params.has("password") ? params.get("password").getAsString() : "";
            for (JsonObject stored : server.storedAll("hr/salary/security")) {
                if (stored.has("password") && !sent.isEmpty() && sent.equals(stored.get("password").getAsString())) {
                    return AppHttpServer.ok(null);
                }
            }
            return AppHttpServer.envelope(1, "密码错误", null);
        }
        Matcher eliminate = ELIMINATE.matcher(path);
        if ("PUT".equals(method) && eliminate.matches()) {
            JsonObject candidate = server.stored("hr/candidate", Long.parseLong(eliminate.group(1)));
            if (candidate == null) {
                return AppHttpServer.envelope(1, "候选人不存在", null);
            }
            JsonObject previous = candidate.deepCopy();
            candidate.addProperty("eliminated_process", longOf(previous.get("process_status")) != null ? longOf(previous.get("process_status")) : 1);
            candidate.addProperty("process_status", 6);
            candidate.add("eliminated_reason", params.get("eliminated_reason"));
            candidate.addProperty("eliminated_uid", uid != null ? uid : 0);
            candidate.addProperty("eliminated_time", System.currentTimeMillis() / 1000);
            return AppHttpServer.ok(candidateCounts());
        }
        Matcher sheet = SHEET.matcher(path);
        if ("GET".equals(method) && sheet.matches()) {
            JsonArray members = new JsonArray();
            for (JsonObject member : server.storedAll("hr/salary/member")) {
                if (sheet.group(1).equals(String.valueOf(longOf(member.get("salary_id"))))) {
                    members.add(member);
                }
            }
            return AppHttpServer.ok(members);
        }
        Matcher sheetUser = SHEET_USER.matcher(path);
        if (sheetUser.matches() && sheetUser.group(2).equals("log") && !"GET".equals(method)) {
            return null;
        }
        if (sheetUser.matches() && "POST".equals(method)) {
            JsonObject member = params.deepCopy();
            member.remove("salaryId");
            member.addProperty("salary_id", Long.parseLong(sheetUser.group(1)));
            if (!member.has("status")) {
                member.addProperty("status", 0);
            }
            return AppHttpServer.ok(server.store("hr/salary/member", member, uid));
        }
        if (sheetUser.matches() && "PUT".equals(method)) {
            Long id = longOf(params.get("id"));
            JsonObject member = id != null ? server.stored("hr/salary/member", id) : null;
            if (member == null) {
                return AppHttpServer.envelope(1, "薪资条不存在", null);
            }
            for (java.util.Map.Entry<String, JsonElement> e : params.entrySet()) {
                if (!e.getKey().equals("id") && !e.getKey().equals("salaryId")) {
                    member.add(e.getKey(), e.getValue().deepCopy());
                }
            }
            JsonObject log = member.deepCopy();
            log.remove("log");
            log.addProperty("operation_uid", uid != null ? uid : 0);
            log.addProperty("insert_time", System.currentTimeMillis());
            log = server.store("hr/salary/log", log, uid);
            JsonObject entry = new JsonObject();
            for (String name : new String[]{"id", "operation_uid", "insert_time"}) {
                entry.add(name, log.get(name));
            }
            if (!member.has("log") || !member.get("log").isJsonArray()) {
                member.add("log", new JsonArray());
            }
            member.getAsJsonArray("log").add(entry);
            return AppHttpServer.ok(member);
        }
        if (sheetUser.matches() && "GET".equals(method)) {
            Long id = longOf(params.get("id"));
            JsonObject member = id != null ? server.stored(sheetUser.group(2).equals("log") ? "hr/salary/log" : "hr/salary/member", id) : null;
            return member != null ? AppHttpServer.ok(member) : null;
        }
        Matcher m = DETAIL.matcher(path);
        if ("GET".equals(method) && m.matches()) {
            JsonObject record = server.stored("hr/" + m.group(1), Long.parseLong(m.group(2)));
            if (record == null) {
                return null;
            }
            JsonObject detail = record.deepCopy();
            if (!detail.has("form_rule") || !detail.get("form_rule").isJsonArray()) {
                long form = m.group(1).equals("position") ? 14 : m.group(1).equals("candidate") ? 15 : 17;
                JsonArray rule = new JsonArray();
                for (JsonObject field : server.storedAll("field")) {
                    Long formId = longOf(field.get("form_id"));
                    if (formId != null && formId == form) {
                        rule.add(field);
                    }
                }
                detail.add("form_rule", rule);
            }
            return AppHttpServer.ok(detail);
        }
        return null;
    }

    /** The title of the option of that value among the options of the form's field, else "". */
    private String optionTitle(long form, String field, JsonElement value) {
        for (JsonObject f : server.storedAll("field")) {
            Long formId = longOf(f.get("form_id"));
            if (formId == null || formId != form || !f.has("field_name") || !field.equals(f.get("field_name").getAsString())
                    || !f.has("options") || !f.get("options").isJsonArray() || value == null || !value.isJsonPrimitive()) {
                continue;
            }
            for (JsonElement option : f.getAsJsonArray("options")) {
                if (option.isJsonObject() && option.getAsJsonObject().has("id") && option.getAsJsonObject().has("title")
                        && value.getAsString().equals(option.getAsJsonObject().get("id").getAsString())) {
                    return option.getAsJsonObject().get("title").getAsString();
                }
            }
        }
        return "";
    }

    private JsonObject candidateCounts() {
        int[] counts = new int[7];
        boolean unread = false;
        for (JsonObject candidate : server.storedAll("hr/candidate")) {
            Long status = longOf(candidate.get("process_status"));
            if (status != null && status >= 1 && status <= 6) {
                counts[status.intValue()]++;
            }
            Long read = longOf(candidate.get("is_read"));
            unread |= read == null || read == 0;
        }
        JsonObject data = new JsonObject();
        for (int status = 1; status <= 6; status++) {
            data.addProperty(String.valueOf(status), counts[status]);
        }
        data.addProperty("has_new", unread ? 1 : 0);
        return data;
    }

    private static Long longOf(JsonElement e) {
        if (e == null || !e.isJsonPrimitive()) {
            return null;
        }
        try {
            return (long) Double.parseDouble(e.getAsString());
        } catch (NumberFormatException ex) {
            return null;
        }
    }
}
