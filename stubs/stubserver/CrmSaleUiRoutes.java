package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the stand-in for the app's own server (part crm-sale-ui): the sales paths that a stored
 * record alone does not answer. Other paths get null and go to the plain store.
 * <ul>
 * <li>GET /customer/permission/ID and /customer/business/permission/ID: whether the user may open the
 * customer (business chance), which the routing screens ask before a detail: the stored record with
 * has_permission 1 (its own is_white, is_recycle and owner_uid tell which pool it is in), or an error
 * when no such record is stored.</li>
 * <li>GET /import/log/ID: the failed rows of one customer import, the records stored under
 * /import/log with that import_id.</li>
 * <li>POST /customer/distinct/search: the duplicate check, the customers (module 1) or contacts
 * (module 2) whose field of each condition contains its value, paged by page_info.</li>
 * </ul>
 */
final class CrmSaleUiRoutes {

    private static final Pattern PERMISSION = Pattern.compile("^/(customer(?:/business)?)/permission/(\\d+)$");
    private static final Pattern IMPORT_LOG = Pattern.compile("^/import/log/(\\d+)$");

    private CrmSaleUiRoutes() {
    }

    static JsonObject answer(AppHttpServer server, String path, String method, JsonObject params) {
        Matcher permission = PERMISSION.matcher(path);
        if ("GET".equals(method) && permission.matches()) {
            long id = Long.parseLong(permission.group(2));
            JsonObject record = server.stored(permission.group(1), id);
            if (record == null) {
                return AppHttpServer.envelope(1, "没有权限查看: " + id, JsonNull.INSTANCE);
            }
            JsonObject answer = record.deepCopy();
            answer.addProperty("has_permission", 1);
            return AppHttpServer.ok(answer);
        }
        Matcher importLog = IMPORT_LOG.matcher(path);
        if ("GET".equals(method) && importLog.matches()) {
            JsonArray rows = new JsonArray();
            for (JsonObject record : server.storedAll("import/log")) {
                if (record.has("import_id") && importLog.group(1).equals(record.get("import_id").getAsString())) {
                    rows.add(record);
                }
            }
            return AppHttpServer.ok(rows);
        }
        if ("POST".equals(method) && path.equals("/customer/distinct/search")) {
            return AppHttpServer.ok(distinct(server, params));
        }
        return null;
    }

    private static JsonObject distinct(AppHttpServer server, JsonObject params) {
        int module = params.has("module") ? params.get("module").getAsInt() : 1;
        JsonArray conditions = params.has("conditions") && params.get("conditions").isJsonArray()
                ? params.getAsJsonArray("conditions") : new JsonArray();
        JsonArray matches = new JsonArray();
        for (JsonObject record : server.storedAll(module == 2 ? "customer/contact" : "customer")) {
            boolean match = true;
            for (JsonElement c : conditions) {
                JsonObject condition = c.getAsJsonObject();
                JsonElement value = record.get(condition.get("field_name").getAsString());
                String wanted = condition.has("value") ? condition.get("value").getAsString() : "";
                if (value == null || value.isJsonNull() || !value.toString().contains(wanted)) {
                    match = false;
                }
            }
            if (match) {
                matches.add(record);
            }
        }
        JsonObject page = params.has("page_info") && params.get("page_info").isJsonObject()
                ? params.getAsJsonObject("page_info") : new JsonObject();
        int limit = page.has("limit") ? page.get("limit").getAsInt() : 0;
        int from = limit > 0 && page.has("page") ? Math.max(0, page.get("page").getAsInt() - 1) * limit : 0;
        int to = limit > 0 ? Math.min(matches.size(), from + limit) : matches.size();
        JsonArray list = new JsonArray();
        for (int i = from; i < to; i++) {
            list.add(matches.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("total_count", matches.size());
        return data;
    }
}
