package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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
 * <li>POST /customer with customer_data (and contact_data): the customer create screen's request; the
 * customer is stored from customer_data with the server's defaults (the caller as owner and creator,
 * back_opensea_count, back_opensea_time and last_fetch_uid 0), each contact of contact_data as a
 * contact of that customer, and the customer is answered.</li>
 * <li>POST /customer/contact and /customer/business/contact: a new contact is not primary (is_primary
 * false); a contact linked to a chance by its id is stored with that contact's fields.</li>
 * <li>GET /customer/ID/total and /customer/business/ID/total: the counts of the customer's (chance's)
 * orders, follow-ups, work records, contacts, chances and fees, and its money, from what is stored.</li>
 * <li>POST /customer/ID/log and /customer/business/ID/log: the query of its log list.</li>
 * <li>POST below /customer with form_data (and approve_data): an approval-backed write (orders,
 * receipts, invoices, refunds, returns, fees), stored from form_data with its parent ids, its order's
 * number (order_no) and its customer's name (customer_name), the caller as owner, no option titles, an
 * order's total from its products and its number; approve_data starts
 * the approval as a sent approval does (OaRoutes) and the record gets its approve_id, approve_status 1.
 * Its edit (PUT .../ID with id, form_data and approve_data) is taken the same way, form_data merged into
 * the stored record.</li>
 * <li>POST /customer/list with a "metre" condition (the nearby map): the customers whose address
 * (customer_address, JSON text with latitude and longitude) lies within that many metres of the
 * "latitude" and "longitude" conditions, the nearest first, then those with no address to place them
 * by; those placed farther away are left out. Paged by page_info.</li>
 * <li>POST /customer/list with open_sea_id (an open sea's list) or group_id (a customer group's): the plain
 * store's list of the customers whose open_sea_id is that sea (one that holds none is in no sea) and, for a
 * group that is not a system one, whose group_ids (e.g. "3,5") name that group.</li>
 * <li>POST /customer/group/relation with type (1: into the groups, 2: out of them) and PUT (from_group_ids to
 * to_group_ids): the customers of customer_ids get (lose) those groups in their group_ids.</li>
 * <li>POST /customer/executive and /customer/business/executive (a work record of a customer or of a
 * business chance, its parent id already taken out of the path): the body is the work's custom
 * fields beside its form_id; it is stored with them as custom_fields, with the rule of its form
 * (form_rule: the fields stored for its form_id on the forms host) and as a new record (not
 * important, no praise or comments), with its form's name and icon (form_name, icon_id), as the work
 * lists and details read it.</li>
 * <li>POST /customer/activity/ID/comment and /customer/executive/ID/comment (the parent id already moved to
 * activity_id, executive_id): a comment of a follow-up (a work record), stored and answered with its
 * relation_id (that id), the commenter (uid) and the follow-up's customer_id, as the comment lists read it.</li>
 * <li>POST /customer/distinct/search: the duplicate check, the customers (module 1) or contacts
 * (module 2) whose field of each condition contains its value, paged by page_info.</li>
 * </ul>
 */
final class CrmSaleUiRoutes {

    private static final Pattern PERMISSION = Pattern.compile("^/(customer(?:/business)?)/permission/(\\d+)$");
    private static final Pattern IMPORT_LOG = Pattern.compile("^/import/log/(\\d+)$");

    private CrmSaleUiRoutes() {
    }

    static JsonObject answer(AppHttpServer server, String path, String method, JsonObject params, Long uid) {
        if ("POST".equals(method) && (path.equals("/customer/contact") || path.equals("/customer/business/contact"))) {
            // a new contact is not the primary one; a contact linked to a chance (its id) is stored with its fields
            JsonObject contact = params.has("id") ? server.stored("customer/contact", params.get("id").getAsLong()) : null;
            for (Map.Entry<String, JsonElement> e : contact != null ? contact.entrySet() : new JsonObject().entrySet()) {
                byDefault(params, e.getKey(), e.getValue().deepCopy());
            }
            byDefault(params, "is_primary", new JsonPrimitive(false));
        }
        if ("GET".equals(method) && (path.equals("/customer/total") || path.equals("/customer/business/total"))) {
            return AppHttpServer.ok(total(server, path.equals("/customer/total") ? "customer_id" : "business_id", params));
        }
        if ("POST".equals(method) && (path.equals("/customer/log") || path.equals("/customer/business/log"))) {
            // a query of the customer's (chance's) log list
            String parent = path.equals("/customer/log") ? "customer_id" : "business_id";
            JsonArray rows = new JsonArray();
            for (JsonObject record : of(server, path.substring(1), parent, params.get(parent))) {
                rows.add(record);
            }
            return AppHttpServer.ok(rows);
        }
        boolean edit = "PUT".equals(method) && params.has("id");
        if (("POST".equals(method) && !params.has("id") || edit) && path.startsWith("/customer/") && params.has("form_data")
                && params.get("form_data").isJsonObject()) {
            // an approval-backed write (orders, receipts, invoices, refunds, returns, fees): the form's data is the
            // record, with its parent ids; approve_data starts its approval as a sent approval does
            JsonObject record = params.getAsJsonObject("form_data").deepCopy();
            for (String parent : new String[]{"customer_id", "order_id", "business_id"}) {
                if (params.has(parent)) {
                    byDefault(record, parent, params.get(parent));
                }
            }
            // the caller owns what he makes (0: no owner picked; an edit keeps its owner); the option fields' titles, none picked yet
            if (uid != null && !edit && (!record.has("owner_uid") || record.get("owner_uid").getAsLong() == 0)) {
                record.addProperty("owner_uid", uid);
            }
            byDefault(record, "option_title", new JsonObject());
            // its order's number and its customer's name, joined as the rows and heads read them
            Long orderId = AppHttpServer.longOf(record.get("order_id"));
            Long customerId = AppHttpServer.longOf(record.get("customer_id"));
            JsonObject order = orderId != null ? server.stored("customer/order", orderId) : null;
            JsonObject customer = customerId != null ? server.stored("customer", customerId) : null;
            if (order != null) {
                byDefault(record, "order_no", order.get("order_no"));
            }
            if (customer != null) {
                byDefault(record, "customer_name", customer.get("name"));
            }
            if (params.has("approve_data") && params.get("approve_data").isJsonObject()) {
                JsonObject approval = server.oa.create(params.getAsJsonObject("approve_data"), uid != null ? String.valueOf(uid) : "");
                record.add("approve_id", approval.get("id"));
                record.addProperty("approve_status", 1);
            }
            if (record.has("products") && record.get("products").isJsonObject()) {
                // an order's total and discount are those of its products
                byDefault(record, "amount", record.getAsJsonObject("products").get("amount"));
                byDefault(record, "discount", record.getAsJsonObject("products").get("discount"));
            }
            if (edit) {
                // an edit (PUT .../ID): the plain store merges the form's data and its new approval into the record
                params.remove("form_data");
                params.remove("approve_data");
                for (Map.Entry<String, JsonElement> e : record.entrySet()) {
                    params.add(e.getKey(), e.getValue());
                }
                return null;
            }
            JsonObject stored = server.store(path.substring(1), record, uid);
            if (path.equals("/customer/order")) {
                // the server numbers a new order
                stored.addProperty("order_no", String.valueOf(stored.get("id").getAsLong()));
            }
            return AppHttpServer.ok(stored);
        }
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
        if ("POST".equals(method) && path.equals("/customer") && params.has("customer_data")
                && params.get("customer_data").isJsonObject()) {
            JsonObject data = params.getAsJsonObject("customer_data").deepCopy();
            // a new customer: the caller owns it, never sent back to nor fetched from an open sea
            byDefault(data, "owner_uid", uid != null ? new JsonPrimitive(uid) : JsonNull.INSTANCE);
            for (String none : new String[]{"back_opensea_count", "back_opensea_time", "last_fetch_uid"}) {
                byDefault(data, none, new JsonPrimitive(0));
            }
            JsonObject customer = server.store("customer", data, uid);
            if (params.has("contact_data") && params.get("contact_data").isJsonArray()) {
                for (JsonElement contact : params.getAsJsonArray("contact_data")) {
                    if (contact.isJsonObject()) {
                        JsonObject record = contact.getAsJsonObject().deepCopy();
                        record.add("customer_id", customer.get("id"));
                        byDefault(record, "is_primary", new JsonPrimitive(false));
                        server.store("customer/contact", record, uid);
                    }
                }
            }
            return AppHttpServer.ok(customer);
        }
        if ("POST".equals(method) && path.equals("/customer/list") && condition(params, "metre") != null) {
            return AppHttpServer.ok(nearby(server, params));
        }
        if (path.equals("/customer/group/relation") && primitive(params, "customer_ids")
                && ("PUT".equals(method) || "POST".equals(method) && primitive(params, "type"))) {
            // the customers' groups (group_ids): type 1 adds group_ids, type 2 takes them out, a PUT moves the
            // customers from from_group_ids to to_group_ids
            boolean move = "PUT".equals(method);
            int type = move ? 0 : params.get("type").getAsInt();
            List<String> out = ids(params, move ? "from_group_ids" : type == 2 ? "group_ids" : "");
            List<String> in = ids(params, move ? "to_group_ids" : type == 1 ? "group_ids" : "");
            for (String id : ids(params, "customer_ids")) {
                JsonObject customer = server.stored("customer", Long.parseLong(id));
                if (customer != null) {
                    List<String> groups = ids(customer, "group_ids");
                    groups.removeAll(out);
                    for (String group : in) {
                        if (!groups.contains(group)) {
                            groups.add(group);
                        }
                    }
                    customer.addProperty("group_ids", String.join(",", groups));
                }
            }
            return AppHttpServer.ok(new JsonObject());
        }
        if ("POST".equals(method) && path.equals("/customer/list") && (primitive(params, "open_sea_id") || primitive(params, "group_id"))) {
            // an open sea's list holds the customers of that open_sea_id only, a group's those that name it among
            // their group_ids (a system group, e.g. 我的客户, is the server's own judgement: it filters none out)
            JsonObject rest = params.deepCopy();
            JsonElement sea = rest.remove("open_sea_id");
            JsonElement group = rest.remove("group_id");
            JsonObject stored = group != null && group.isJsonPrimitive() ? server.stored("customer/group", group.getAsLong()) : null;
            boolean byGroup = stored != null && !(stored.has("is_system") && stored.get("is_system").getAsBoolean());
            return AppHttpServer.ok(server.storedList("customer", rest, record ->
                    (sea == null || !sea.isJsonPrimitive() || primitive(record, "open_sea_id")
                            && record.get("open_sea_id").getAsString().equals(sea.getAsString()))
                    && (!byGroup || ids(record, "group_ids").contains(group.getAsString()))));
        }
        if ("POST".equals(method) && (path.equals("/customer/executive") || path.equals("/customer/business/executive"))
                && params.has("form_id") && !params.has("form_rule") && !params.has("id")) {
            // the body is the work's custom fields beside its form_id (the parent id comes from the path)
            JsonObject record = new JsonObject();
            JsonObject custom = new JsonObject();
            for (Map.Entry<String, JsonElement> e : params.entrySet()) {
                if (e.getKey().equals("form_id") || e.getKey().equals("business_id") || e.getKey().equals("customer_id")) {
                    record.add(e.getKey(), e.getValue());
                } else if (e.getKey().equals("custom_fields") && e.getValue().isJsonObject()) {
                    for (Map.Entry<String, JsonElement> c : e.getValue().getAsJsonObject().entrySet()) {
                        custom.add(c.getKey(), c.getValue());
                    }
                } else {
                    custom.add(e.getKey(), e.getValue());
                }
            }
            record.add("custom_fields", custom);
            // a new work record: not marked important, not praised, no comments yet
            record.addProperty("is_importance", false);
            record.addProperty("is_praise", false);
            record.addProperty("praise_count", 0);
            record.addProperty("comment_count", 0);
            JsonArray rule = new JsonArray();
            for (JsonObject field : server.storedAll("field")) {
                if (field.has("form_id") && field.get("form_id").getAsString().equals(params.get("form_id").getAsString())) {
                    rule.add(field);
                }
            }
            record.add("form_rule", rule);
            JsonObject form = server.stored("", params.get("form_id").getAsLong());
            record.add("form_name", form != null ? form.get("title") : null);
            record.add("icon_id", form != null && form.has("icon_id") ? form.get("icon_id") : new JsonPrimitive(0));
            return AppHttpServer.ok(server.store(path.substring(1), record, uid));
        }
        if ("POST".equals(method) && path.equals("/customer/distinct/search")) {
            return AppHttpServer.ok(distinct(server, params));
        }
        String commented = path.equals("/customer/activity/comment") ? "activity" : path.equals("/customer/executive/comment") ? "executive" : null;
        if ("POST".equals(method) && commented != null && primitive(params, commented + "_id") && !params.has("id")) {
            // a comment of a follow-up (work record), as the comment lists read it: under its relation, by the
            // commenter, of the follow-up's customer
            JsonObject comment = params.deepCopy();
            JsonObject of = server.stored("customer/" + commented, params.get(commented + "_id").getAsLong());
            comment.add("relation_id", params.get(commented + "_id"));
            comment.add("uid", uid != null ? new JsonPrimitive(uid) : JsonNull.INSTANCE);
            comment.add("customer_id", of != null ? of.get("customer_id") : JsonNull.INSTANCE);
            return AppHttpServer.ok(server.store(path.substring(1), comment, uid));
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

    /** The ids that the field holds as text ("3,5"), none when it holds none. */
    private static List<String> ids(JsonObject o, String field) {
        List<String> ids = new ArrayList<>();
        for (String id : primitive(o, field) ? o.get(field).getAsString().split("\\s*,\\s*") : new String[0]) {
            if (!id.isEmpty()) {
                ids.add(id);
            }
        }
        return ids;
    }

    /** Whether the object holds a plain value (not null) of the field. */
    private static boolean primitive(JsonObject o, String field) {
        return o.has(field) && o.get(field).isJsonPrimitive();
    }

    /** Sets the field unless the record holds a value of it. */
    private static void byDefault(JsonObject record, String field, JsonElement value) {
        if (!record.has(field) || record.get(field).isJsonNull()) {
            record.add(field, value);
        }
    }

    /** The records stored under the key whose field names the parent. */
    private static List<JsonObject> of(AppHttpServer server, String key, String field, JsonElement parent) {
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject record : server.storedAll(key)) {
            if (parent != null && record.has(field) && record.get(field).isJsonPrimitive()
                    && record.get(field).getAsString().equals(parent.getAsString())) {
                records.add(record);
            }
        }
        return records;
    }

    private static double sum(List<JsonObject> records, String field) {
        double sum = 0;
        for (JsonObject record : records) {
            sum += record.has(field) && record.get(field).isJsonPrimitive() ? record.get(field).getAsDouble() : 0;
        }
        return sum;
    }

    /** The counts (and money) of the records of a customer or a business chance (parent: customer_id, business_id). */
    private static JsonObject total(AppHttpServer server, String parent, JsonObject params) {
        JsonElement id = params.get(parent);
        boolean customer = parent.equals("customer_id");
        JsonObject total = new JsonObject();
        total.addProperty("sale_order_count", of(server, "customer/order", parent, id).size());
        total.addProperty("sale_active_count", of(server, "customer/activity", parent, id).size());
        total.addProperty("sale_executive_count", of(server, customer ? "customer/executive" : "customer/business/executive", parent, id).size());
        total.addProperty("contact_count", of(server, customer ? "customer/contact" : "customer/business/contact", parent, id).size());
        total.addProperty("fee_count", of(server, "customer/fee", parent, id).size());
        if (customer) {
            List<JsonObject> chances = of(server, "customer/business", parent, id);
            double orders = sum(of(server, "customer/order", parent, id), "amount");
            double received = sum(of(server, "customer/order/receive", parent, id), "receive_money");
            total.addProperty("business_count", chances.size());
            total.addProperty("chance_money", sum(chances, "expected_money"));
            total.addProperty("order_money", orders);
            total.addProperty("receive_money", received);
            total.addProperty("unreceive_money", orders - received);
        }
        return total;
    }

    /** The value of the list request's condition on that field, or null. */
    private static String condition(JsonObject params, String field) {
        if (!params.has("conditions") || !params.get("conditions").isJsonArray()) {
            return null;
        }
        for (JsonElement c : params.getAsJsonArray("conditions")) {
            if (c.isJsonObject() && c.getAsJsonObject().has("field_name") && c.getAsJsonObject().has("value")
                    && field.equals(c.getAsJsonObject().get("field_name").getAsString())) {
                return c.getAsJsonObject().get("value").getAsString();
            }
        }
        return null;
    }

    private static JsonObject nearby(AppHttpServer server, JsonObject params) {
        double metres = Double.parseDouble(condition(params, "metre"));
        String lat = condition(params, "latitude");
        String lng = condition(params, "longitude");
        final Map<JsonObject, Double> distances = new HashMap<>();
        List<JsonObject> near = new ArrayList<>();
        for (JsonObject record : server.storedAll("customer")) {
            double[] point = point(record);
            if (point == null || lat == null || lng == null) {
                // no address to place it by: it comes after the placed ones
                distances.put(record, Double.MAX_VALUE);
                near.add(record);
            } else {
                double distance = metresBetween(Double.parseDouble(lat), Double.parseDouble(lng), point[0], point[1]);
                if (distance <= metres) {
                    distances.put(record, distance);
                    near.add(record);
                }
            }
        }
        Collections.sort(near, (a, b) -> Double.compare(distances.get(a), distances.get(b)));
        JsonObject page = params.has("page_info") && params.get("page_info").isJsonObject()
                ? params.getAsJsonObject("page_info") : new JsonObject();
        int limit = page.has("limit") ? page.get("limit").getAsInt() : 0;
        int from = limit > 0 && page.has("page") ? Math.max(0, page.get("page").getAsInt() - 1) * limit : 0;
        int to = limit > 0 ? Math.min(near.size(), from + limit) : near.size();
        JsonArray list = new JsonArray();
        for (int i = from; i < to; i++) {
            list.add(near.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("total_count", near.size());
        data.addProperty("identity", 0);
        return data;
    }

    /** The latitude and longitude of a customer's address, or null when it has none. */
    private static double[] point(JsonObject record) {
        try {
            JsonElement address = record.get("customer_address");
            JsonObject a = address == null || address.isJsonNull() ? null : address.isJsonObject()
                    ? address.getAsJsonObject() : new JsonParser().parse(address.getAsString()).getAsJsonObject();
            if (a == null || !a.has("latitude") || !a.has("longitude")) {
                return null;
            }
            return new double[]{a.get("latitude").getAsDouble(), a.get("longitude").getAsDouble()};
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Great-circle distance in metres. */
    private static double metresBetween(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }
}
