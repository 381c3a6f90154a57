package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's own server (part crm-sale-ui): the paths of the sales (and
 * customer-service) CRM name a record's parent inside the path, e.g. GET /customer/order/42/receive
 * (the receipts of order 42), POST /customer/7/activity (a follow-up of customer 7), GET /order/42/fee
 * (the fees of order 42). Such a parent id is not the id of the record that is asked for: it goes to
 * the parameters as the parent's field (order_id=42, customer_id=7), so the plain store lists, filters
 * and creates the records of that parent, and an increment below a parent (GET
 * /customer/7/order/increment) gives that parent's records (and those that name no parent of that
 * kind). A number that only a verb follows (/customer/7/info) stays the record's id.
 * An order is returned at most once: GET /customer/order/42/returned answers the return of order 42.
 * GET /customer/effective/7 tells whether customer 7 is still in effect: its name and is_delete 0 while
 * it is stored, is_delete 1 once it is deleted (or never was). GET /customer/extend/7 (module 2: white
 * list, module 1: recycle bin) answers how customer 7 came there: the white list entry that names it
 * (customer_id or customer_ids), or the recycle bin entry of it (relation_id), with its comment,
 * updater and time. GET /customer/increment/7 is the sync of one customer: {max_identity, data: the
 * customer}, its flags (is_white, is_recycle, is_delete, is_inventory) as the booleans that the
 * customer table reads (the lists and the permission check read them as 0 and 1).
 */
final class CrmParentIds {

    private CrmParentIds() {
    }

    /**
     * The path without its parent ids, which are put into the parameters (and into parents, for the
     * increment: it gives the records of that parent, e.g. GET /customer/7/order/increment the orders
     * of customer 7).
     */
    static String parentIds(String path, JsonObject params, JsonObject parents) {
        if (!(path.startsWith("/customer/") || path.startsWith("/order/") || path.startsWith("/business/"))) {
            return path;
        }
        String[] segments = path.split("/");
        List<String> kept = new ArrayList<>();
        for (int i = 0; i < segments.length; i++) {
            String segment = segments[i];
            if (segment.matches("\\d+") && i > 0 && !segments[i - 1].isEmpty() && namesFollow(segments, i + 1)) {
                String field = segments[i - 1] + "_id";
                if (!params.has(field)) {
                    params.addProperty(field, Long.parseLong(segment));
                }
                parents.addProperty(field, Long.parseLong(segment));
                continue;
            }
            kept.add(segment);
        }
        StringBuilder sb = new StringBuilder();
        for (String segment : kept) {
            if (!segment.isEmpty()) {
                sb.append('/').append(segment);
            }
        }
        return sb.length() == 0 ? "/" : sb.toString();
    }

    /** The answers above (a customer in effect, the return of an order); null for other paths. */
    static JsonObject answer(AppHttpServer server, String path, String method, JsonObject params) {
        if ("GET".equals(method) && path.matches("/customer/effective/+\\d+")) {
            JsonObject customer = server.stored("customer", Long.parseLong(path.substring(path.lastIndexOf('/') + 1)));
            JsonObject effective = new JsonObject();
            effective.addProperty("name", customer != null && customer.has("name") ? customer.get("name").getAsString() : "");
            effective.addProperty("is_delete", customer != null ? 0 : 1);
            return AppHttpServer.ok(effective);
        }
        if ("GET".equals(method) && path.matches("/customer/increment/\\d+")) {
            JsonObject single = new JsonObject();
            single.addProperty("max_identity", server.storedIdentity("customer"));
            JsonObject customer = server.stored("customer", Long.parseLong(path.substring(path.lastIndexOf('/') + 1)));
            if (customer != null) {
                customer = customer.deepCopy();
                for (String flag : new String[]{"is_white", "is_recycle", "is_delete", "is_inventory"}) {
                    JsonElement value = customer.get(flag);
                    if (value != null && value.isJsonPrimitive() && value.getAsJsonPrimitive().isNumber()) {
                        customer.addProperty(flag, value.getAsInt() != 0);
                    }
                }
            }
            single.add("data", customer);
            return AppHttpServer.ok(single);
        }
        if ("GET".equals(method) && path.matches("/customer/extend/\\d+")) {
            long customer = Long.parseLong(path.substring(path.lastIndexOf('/') + 1));
            boolean recycle = params.has("module") && "1".equals(params.get("module").getAsString());
            JsonObject found = null;
            for (JsonObject record : server.storedAll(recycle ? "recycle" : "whitelist/customer")) {
                if (names(record, recycle ? "relation_id" : "customer_id", customer)
                        || (!recycle && names(record, "customer_ids", customer))) {
                    found = record;
                }
            }
            if (found == null) {
                return AppHttpServer.envelope(1, "customer " + customer + " is not in the " + (recycle ? "recycle bin" : "white list"), JsonNull.INSTANCE);
            }
            JsonObject extend = new JsonObject();
            extend.add("id", found.get("id"));
            extend.addProperty("customer_id", customer);
            extend.add("comment", found.has("comment") ? found.get("comment") : found.get("reason"));
            extend.add("update_uid", found.has("update_uid") ? found.get("update_uid") : found.get("create_uid"));
            extend.add("update_time", found.get("update_time"));
            return AppHttpServer.ok(extend);
        }
        if (!"GET".equals(method) || !path.equals("/customer/order/returned") || params.has("id")
                || !params.has("order_id")) {
            return null;
        }
        JsonElement order = params.get("order_id");
        JsonObject found = null;
        for (JsonObject record : server.storedAll("customer/order/returned")) {
            if (record.has("order_id") && record.get("order_id").getAsString().equals(order.getAsString())) {
                found = record;
            }
        }
        return found != null ? AppHttpServer.ok(found) : AppHttpServer.envelope(1, "no return of order " + order, JsonNull.INSTANCE);
    }

    /** Whether the record belongs to the parents (a record without a parent's field is kept). */
    static boolean ofParents(JsonObject record, JsonObject parents) {
        for (Map.Entry<String, JsonElement> parent : parents.entrySet()) {
            JsonElement value = record.get(parent.getKey());
            if (value != null && value.isJsonPrimitive() && !value.getAsString().equals(parent.getValue().getAsString())) {
                return false;
            }
        }
        return true;
    }

    /** Whether the record's field (a value, an array or a "1,2" list) names the id. */
    private static boolean names(JsonObject record, String field, long id) {
        JsonElement value = record.get(field);
        if (value == null || value.isJsonNull()) {
            return false;
        }
        if (value.isJsonArray()) {
            for (JsonElement item : value.getAsJsonArray()) {
                if (item.isJsonPrimitive() && item.getAsString().equals(String.valueOf(id))) {
                    return true;
                }
            }
            return false;
        }
        for (String item : value.getAsString().split("[,\\s]+")) {
            if (item.equals(String.valueOf(id))) {
                return true;
            }
        }
        return false;
    }

    /** Whether a segment after from names a resource (not only verbs and ids follow). */
    private static boolean namesFollow(String[] segments, int from) {
        for (int i = from; i < segments.length; i++) {
            String segment = segments[i];
            if (!segment.isEmpty() && !segment.matches("\\d+") && !VERBS.contains(segment.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    private static final List<String> VERBS = java.util.Arrays.asList(
            "increment", "sync", "list", "index", "all", "search", "filter", "query", "find", "detail", "info",
            "get", "show", "add", "create", "insert", "save", "edit", "update", "modify", "set", "change",
            "delete", "del", "remove");
}
