package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the stand-in for the app's own server (part drp): the paths below the DRP host (/drp) that
 * the plain store does not answer by itself. The DRP customers are the CRM customers (resource
 * "customer"), each with its sales totals; a sales order is made for a customer (POST /sales/CUSTOMER),
 * a purchase order for a supplier (POST /purchase/SUPPLIER), a return for an order (POST
 * /sales/return/ORDER, /purchase/return/ORDER), and an order's returns are listed below it (GET
 * /sales/ORDER/return, /purchase/ORDER/return). Amounts are summed from the stored orders; nothing is
 * canned. Other paths get null and are kept per path as everywhere else.
 */
final class DrpRoutes {

    private static final Pattern CUSTOMER = Pattern.compile("^/customer/(\\d+)$");
    private static final Pattern ORDER = Pattern.compile("^/(sales|purchase)/(\\d+)$");
    private static final Pattern RETURN = Pattern.compile("^/(sales|purchase)/return/(\\d+)$");
    private static final Pattern RETURNS = Pattern.compile("^/(sales|purchase)/(\\d+)/return/?$");

    private final AppHttpServer server;

    DrpRoutes(AppHttpServer server) {
        this.server = server;
    }

    JsonObject serve(String path, String method, JsonObject params, Long uid) {
        if (path.equals("/customer/search")) {
            return AppHttpServer.ok(customers(params));
        }
        Matcher m = CUSTOMER.matcher(path);
        if ("GET".equals(method) && m.matches()) {
            return customerDetail(Long.parseLong(m.group(1)));
        }
        m = ORDER.matcher(path);
        if ("POST".equals(method) && m.matches()) {
            return createOrder(m.group(1), Long.parseLong(m.group(2)), params, uid);
        }
        m = RETURN.matcher(path);
        if ("POST".equals(method) && m.matches()) {
            return createReturn(m.group(1), Long.parseLong(m.group(2)), params, uid);
        }
        m = RETURNS.matcher(path);
        if ("GET".equals(method) && m.matches()) {
            JsonArray list = new JsonArray();
            for (JsonObject record : server.storedAll(m.group(1) + "/return")) {
                if (m.group(2).equals(String.valueOf(longOf(record.get(orderField(m.group(1))))))) {
                    list.add(record);
                }
            }
            JsonObject data = new JsonObject();
            data.add("data", list);
            data.addProperty("total", list.size());
            return AppHttpServer.ok(data);
        }
        return null;
    }

    private static String orderField(String kind) {
        return kind.equals("sales") ? "sales_order_id" : "purchase_id";
    }

    /** The sales orders of a customer. */
    private List<JsonObject> salesOf(long customerId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject order : server.storedAll("sales")) {
            if (Long.valueOf(customerId).equals(longOf(order.get("customer_id")))) {
                list.add(order);
            }
        }
        return list;
    }

    private static double sum(List<JsonObject> records, String field) {
        double total = 0;
        for (JsonObject record : records) {
            JsonElement value = record.get(field);
            if (value != null && value.isJsonPrimitive()) {
                total += value.getAsDouble();
            }
        }
        return total;
    }

    /** A page of the customers (newest first) that match the keyword, each with what it still owes. */
    private JsonObject customers(JsonObject params) {
        String keyword = params.has("keyword") && params.get("keyword").isJsonPrimitive() ? params.get("keyword").getAsString() : "";
        List<JsonObject> customers = new ArrayList<>(server.storedAll("customer"));
        Collections.reverse(customers);
        JsonArray page = new JsonArray();
        int total = 0;
        int pageNo = Math.max(1, intOf(params, "page", 1));
        int perPage = intOf(params, "per_page", 20);
        for (JsonObject customer : customers) {
            if (!keyword.isEmpty() && !(customer.has("name") && customer.get("name").getAsString().contains(keyword))) {
                continue;
            }
            total++;
            if (total > (pageNo - 1) * perPage && total <= pageNo * perPage) {
                JsonObject row = new JsonObject();
                row.add("customer", customer);
                row.addProperty("arrears_amount", sum(salesOf(longOf(customer.get("id"))), "not_received_amount"));
                page.add(row);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", total);
        data.add("data", page);
        return data;
    }

    /** A customer with its first DRP contact and the totals of its sales orders. */
    private JsonObject customerDetail(long id) {
        JsonObject customer = server.stored("customer", id);
        if (customer == null) {
            return AppHttpServer.envelope(1, "客户不存在", JsonNull.INSTANCE);
        }
        JsonObject contact = null;
        for (JsonObject record : server.storedAll("customer/contact")) {
            if (Long.valueOf(id).equals(longOf(record.get("customer_id")))
                    && (contact == null || (record.has("is_drp_primary") && record.get("is_drp_primary").getAsBoolean()))) {
                contact = record;
            }
        }
        List<JsonObject> sales = salesOf(id);
        JsonObject detail = new JsonObject();
        detail.add("customer", customer);
        detail.add("contact", contact != null ? contact : new JsonObject());
        detail.addProperty("saled_amount", sum(sales, "receivable_amount"));
        detail.addProperty("received_amount", sum(sales, "payed_amount"));
        detail.addProperty("not_received_amount", sum(sales, "not_received_amount"));
        detail.addProperty("order_count", sales.size());
        return AppHttpServer.ok(detail);
    }

    /** A sales order of a customer, or a purchase order from a supplier. */
    private JsonObject createOrder(String kind, long partyId, JsonObject params, Long uid) {
        boolean sales = kind.equals("sales");
        JsonObject party = server.stored(sales ? "customer" : "supplier", partyId);
        if (party == null) {
            return AppHttpServer.envelope(1, sales ? "客户不存在" : "供应商不存在", JsonNull.INSTANCE);
        }
        JsonObject order = params.deepCopy();
        JsonObject ref = new JsonObject();
        ref.addProperty("id", partyId);
        ref.add("name", party.has("name") ? party.get("name") : party.get("supplier_name"));
        if (sales) {
            order.addProperty("customer_id", partyId);
            order.add("customer", ref);
        } else {
            order.addProperty("supplier_id", partyId);
            order.add("supplier_name", ref.get("name"));
            order.add("supplier", ref);
        }
        return AppHttpServer.ok(store(kind, order, sales ? "XS" : "CG", uid));
    }

    /** A return of a stored order, under that order's party. */
    private JsonObject createReturn(String kind, long orderId, JsonObject params, Long uid) {
        JsonObject order = server.stored(kind, orderId);
        if (order == null) {
            return AppHttpServer.envelope(1, "单据不存在", JsonNull.INSTANCE);
        }
        JsonObject record = params.deepCopy();
        record.addProperty(orderField(kind), orderId);
        for (String field : new String[]{"customer", "customer_id", "supplier", "supplier_id", "supplier_name"}) {
            if (order.has(field)) {
                record.add(field, order.get(field).deepCopy());
            }
        }
        if (kind.equals("sales")) {
            record.add("sales_order_no", order.get("order_no"));
        }
        return AppHttpServer.ok(store(kind + "/return", record, "TH", uid));
    }

    /** Stores the order with its number, time, creator and what is still open on it. */
    private JsonObject store(String key, JsonObject order, String prefix, Long uid) {
        long now = System.currentTimeMillis() / 1000;
        order.addProperty("insert_time", now);
        if (uid != null) {
            order.addProperty("insert_uid", uid);
        }
        double receivable = order.has("receivable_amount") ? order.get("receivable_amount").getAsDouble() : 0;
        double payed = order.has("payed_amount") ? order.get("payed_amount").getAsDouble() : 0;
        order.addProperty(key.startsWith("sales") ? "not_received_amount" : "payable_amount", receivable - payed);
        JsonObject stored = server.store(key, order, uid);
        if (!stored.has("order_no")) {
            stored.addProperty("order_no", prefix + stored.get("id").getAsLong());
        }
        return stored;
    }

    private static int intOf(JsonObject params, String name, int fallback) {
        Long value = longOf(params.get(name));
        return value != null ? value.intValue() : fallback;
    }

    private static Long longOf(JsonElement e) {
        if (e == null || !e.isJsonPrimitive()) {
            return null;
        }
        try {
            return new java.math.BigDecimal(e.getAsString().trim()).longValue();
        } catch (NumberFormatException ex) {
            return null;
        }
    }
}
