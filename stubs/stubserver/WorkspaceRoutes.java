package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.List;
import java.util.Map;

import static stubserver.AppHttpServer.longOf;

/**
 * Stand-in for the workspace paths of the app's server that the plain store reads otherwise: the
 * cloud disk's lists (its objects kept under /cloudbox/object: a folder's list, GET /cloudbox/object/list with the
 * folder's id, holds the objects whose pid is that folder; the user's root, GET /cloudbox/object/user, those
 * whose pid is 0), the company search (POST /list of the weimao host with the word as name: the
 * companies kept at that host's root that hold the word), the import of found companies (GET
 * /customer/weimao/import/permission: the quota that the company's admin put there, max_number and
 * contact, less the imports made; POST /customer/weimao/import/ID/log: the failed rows kept under
 * /customer/weimao/import/log for that import_id), and the data centre's statistics (GET /Data/statistics:
 * a title per index field, named as the fields kept under /Data/fields for the module name it, and a
 * row per user of ids, whose cell of a field "x_num" counts the records of the module's resource x
 * (e.g. attendance/out_work) that the user made; the time range is not judged; a data brief's module
 * sends its params, the JSON of such a request). Nothing here is canned.
 */
final class WorkspaceRoutes {

    private WorkspaceRoutes() {
    }

    /** The path that the plain store serves for the request, its parameters set as that path reads them. */
    static String request(String path, String method, JsonObject params) {
        if ("GET".equals(method) && (path.equals("/cloudbox/object/list") || path.equals("/cloudbox/object/user"))) {
            params.add("pid", path.endsWith("/user") ? new JsonPrimitive(0) : params.remove("id"));
            return "/cloudbox/object/list";
        }
        if ("POST".equals(method) && path.equals("/list") && params.has("name") && params.has("page_info")) {
            // the word of the company search is found in any text of a company (name, industry, ...)
            params.add("keyword", params.get("name"));
        }
        if ("GET".equals(method) && path.equals("/Data/statistics") && params.has("params") && params.has("module")) {
            // a data brief's figures: its params are the data centre's request (ids, indexFields, ...) for its module
            for (Map.Entry<String, JsonElement> e : new JsonParser().parse(params.remove("params").getAsString()).getAsJsonObject().entrySet()) {
                params.add(e.getKey(), e.getValue());
            }
        }
        if (path.equals("/customer/weimao/import/log")) {
            // the body's id is the import's, which the path named (import_id)
            params.remove("id");
        }
        return path;
    }

    /** The answer for a workspace path, or null for a path that the plain store serves. */
    static JsonObject answer(AppHttpServer server, String path, String method, JsonObject params) {
        if ("GET".equals(method) && path.equals("/Data/statistics") && params.has("indexFields") && params.has("ids")) {
            String module = params.has("module") ? params.get("module").getAsString() : "";
            JsonArray titles = new JsonArray();
            titles.add(title("name", "对象"));
            String[] fields = params.get("indexFields").getAsString().split(",");
            for (String field : fields) {
                String name = field;
                for (JsonObject known : server.records("data/fields")) {
                    if (field.equals(string(known, "key")) && module.equals(string(known, "module"))) {
                        name = string(known, "name");
                    }
                }
                titles.add(title(field, name));
            }
            JsonArray values = new JsonArray();
            for (String id : params.get("ids").getAsString().split(",")) {
                JsonObject user = server.stored("department/user", longOf(new JsonPrimitive(id)) != null ? longOf(new JsonPrimitive(id)) : -1);
                JsonArray row = new JsonArray();
                row.add(value(user != null ? string(user, "username") : id));
                for (String field : fields) {
                    int count = 0;
                    for (JsonObject record : server.records(module.toLowerCase() + "/" + field.replaceAll("_num$", ""))) {
                        count += id.equals(string(record, "uid")) || id.equals(string(record, "create_uid")) ? 1 : 0;
                    }
                    row.add(value(String.valueOf(count)));
                }
                values.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("titles", titles);
            data.add("values", values);
            return AppHttpServer.ok(data);
        }
        if ("GET".equals(method) && path.equals("/customer/weimao/import/permission")) {
            List<JsonObject> quotas = server.records("customer/weimao/import/permission");
            JsonObject quota = quotas.isEmpty() ? new JsonObject() : quotas.get(quotas.size() - 1).deepCopy();
            long max = longOf(quota.get("max_number")) != null ? longOf(quota.get("max_number")) : 0;
            quota.addProperty("max_number", max);
            quota.addProperty("remain_number", Math.max(0, max - server.records("customer/weimao/import").size()));
            quota.addProperty("is_importing", 0);
            if (!quota.has("contact")) {
                quota.add("contact", new JsonObject());
            }
            return AppHttpServer.ok(quota);
        }
        return null;
    }

    private static String string(JsonObject o, String name) {
        return o.has(name) && o.get(name).isJsonPrimitive() ? o.get(name).getAsString() : null;
    }

    private static JsonObject title(String field, String name) {
        JsonObject title = new JsonObject();
        title.addProperty("field", field);
        title.addProperty("name", name);
        return title;
    }

    private static JsonObject value(String shown) {
        JsonObject value = new JsonObject();
        value.addProperty("showVal", shown);
        value.addProperty("realVal", shown);
        return value;
    }
}
