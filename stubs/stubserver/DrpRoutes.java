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

import static stubserver.AppHttpServer.longOf;

/**
 * Part of the stand-in for the app's own server (part drp): the paths below the DRP host (/drp)
 * that the plain store does not answer by itself. The DRP customers are the CRM customers (resource
 * "customer"), each with its sales totals and contacts (a customer's first contact is its primary
 * one); a sales order is made for a customer (POST /sales/CUSTOMER), a purchase order for a
 * supplier (POST /purchase/SUPPLIER; the supplier list, /supplier/search, gives each supplier the
 * totals of its purchase orders), a return for an order (POST /sales/return/ORDER,
 * /purchase/return/ORDER), and an order's returns are listed below it (GET /sales/ORDER/return,
 * /purchase/ORDER/return). The bill searches (/sales/search, /purchase/search) list the orders and
 * returns together as bills (relation_type and relation_id). The stock of each product
 * (/inventory/increment, /inventory/search, /inventory/PRODUCT/log) is what the stored bills'
 * product lines moved in (purchases, sales returns) and out (sales, purchase returns). The open
 * bills (/money/receive, /money/payment, /money/amount) are those not yet paid in full; a
 * settlement (POST /payment) pays the listed bills and keeps a payment per bill (/money/search).
 * Amounts are summed from the stored orders; nothing is canned. Other paths get null and are kept
 * per path as everywhere else.
 */
final class DrpRoutes {

    private static final Pattern CUSTOMER = Pattern.compile("^/customer/(\\d+)$");
    private static final Pattern ORDER = Pattern.compile("^/(sales|purchase)/(\\d+)$");
    private static final Pattern RETURN = Pattern.compile("^/(sales|purchase)/return/(\\d+)$");
    private static final Pattern RETURNS = Pattern.compile("^/(sales|purchase)/(\\d+)/return/?$");
    private static final Pattern CONTACTS = Pattern.compile("^/customer/(\\d+)/contact$");
    private static final Pattern INVENTORY_LOG = Pattern.compile("^/inventory/(\\d+)/log$");
    /** The bills that move stock, and the sign with which their products' counts do (stock in +). */
    private static final String[] STOCK_BILLS = {"purchase", "purchase/return", "sales", "sales/return"};
    private static final int[] STOCK_SIGNS = {1, -1, -1, 1};
    private static final int[] STOCK_TYPES = {1, 2, 3, 4};
    private static final String[] STOCK_TIMES = {"purchase_time", "return_time", "shipping_time", "return_time"};

    private final AppHttpServer server;

    DrpRoutes(AppHttpServer server) {
        this.server = server;
    }

    JsonObject serve(String path, String method, JsonObject params, Long uid) {
        if (path.equals("/customer/search")) {
            return AppHttpServer.ok(customers(params));
        }
        if (path.equals("/supplier/search")) {
            return AppHttpServer.ok(suppliers(params));
        }
        if (path.equals("/sales/search") || path.equals("/purchase/search")) {
            return AppHttpServer.ok(bills(path.substring(1, path.indexOf('/', 1)), params));
        }
        if (path.equals("/inventory/increment")) {
            return AppHttpServer.ok(inventoryIncrement(params));
        }
        if (path.equals("/inventory/search")) {
            return AppHttpServer.ok(inventorySearch(params));
        }
        if (path.equals("/money/receive") || path.equals("/money/payment")) {
            return AppHttpServer.ok(openBills(path.endsWith("receive"), params));
        }
        if (path.equals("/money/amount")) {
            return AppHttpServer.ok(openAmounts());
        }
        if (path.equals("/payment") && "POST".equals(method)) {
            return settle(params, uid);
        }
        if (path.equals("/money/search")) {
            return AppHttpServer.ok(payments(params));
        }
        Matcher m = INVENTORY_LOG.matcher(path);
        if ("GET".equals(method) && m.matches()) {
            return AppHttpServer.ok(inventoryLog(Long.parseLong(m.group(1)), params));
        }
        m = CONTACTS.matcher(path);
        if ("POST".equals(method) && m.matches()) {
            return AppHttpServer.ok(createContact(Long.parseLong(m.group(1)), params, uid));
        }
        m = CUSTOMER.matcher(path);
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
            return AppHttpServer.ok(list);
        }
        return null;
    }

    private static String orderField(String kind) {
        return kind.equals("sales") ? "sales_order_id" : "purchase_order_id";
    }

    /** The sales orders of a customer, or the purchase orders from a supplier. */
    private List<JsonObject> ordersOf(String kind, long partyId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject order : server.storedAll(kind)) {
            if (Long.valueOf(partyId).equals(longOf(order.get(kind.equals("sales") ? "customer_id" : "supplier_id")))) {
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
        List<JsonObject> matches = new ArrayList<>();
        for (JsonObject customer : customers) {
            if (!keyword.isEmpty() && !(customer.has("name") && customer.get("name").getAsString().contains(keyword))) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.add("customer", customer);
            row.addProperty("arrears_amount", sum(ordersOf("sales", longOf(customer.get("id"))), "not_received_amount"));
            matches.add(row);
        }
        return page(matches, params);
    }

    /** A page of the suppliers (newest first) that match the keywords, each with the totals of its purchase orders. */
    private JsonObject suppliers(JsonObject params) {
        String keyword = params.has("keywords") && params.get("keywords").isJsonPrimitive() ? params.get("keywords").getAsString() : "";
        List<JsonObject> suppliers = new ArrayList<>(server.storedAll("supplier"));
        Collections.reverse(suppliers);
        List<JsonObject> matches = new ArrayList<>();
        for (JsonObject supplier : suppliers) {
            if (!keyword.isEmpty() && !(supplier.has("supplier_name") && supplier.get("supplier_name").getAsString().contains(keyword))) {
                continue;
            }
            List<JsonObject> purchases = ordersOf("purchase", longOf(supplier.get("id")));
            JsonObject row = supplier.deepCopy();
            row.addProperty("total_order_count", purchases.size());
            row.addProperty("total_receivable_amount", sum(purchases, "receivable_amount"));
            row.addProperty("total_payed_amount", sum(purchases, "payed_amount"));
            row.addProperty("total_payable_amount", sum(purchases, "payable_amount"));
            matches.add(row);
        }
        return page(matches, params);
    }

    /**
     * The bills of a kind, newest first: the orders (relation_type 3 sales, 1 purchase) and their
     * returns (4, 2), each with its own id as relation_id, filtered by relation_type (0 all), the
     * customer or supplier, the time range and a keyword in the order number or party name.
     */
    private JsonObject bills(String kind, JsonObject params) {
        boolean sales = kind.equals("sales");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : server.storedAll(kind)) {
            rows.add(bill(order, sales ? 3 : 1));
        }
        for (JsonObject back : server.storedAll(kind + "/return")) {
            rows.add(bill(back, sales ? 4 : 2));
        }
        Collections.sort(rows, (a, b) -> Long.compare(timeOf(b), timeOf(a)));
        int type = intOf(params, "relation_type", 0);
        String party = sales ? "customer_id" : "supplier_id";
        Long partyId = longOf(params.get(party));
        Long from = longOf(params.get("start_time"));
        Long to = longOf(params.get("end_time"));
        String keyword = params.has("keywords") && params.get("keywords").isJsonPrimitive() ? params.get("keywords").getAsString() : "";
        List<JsonObject> matches = new ArrayList<>();
        for (JsonObject row : rows) {
            long time = timeOf(row);
            String name = sales ? (row.has("customer") && row.get("customer").isJsonObject()
                    ? String.valueOf(row.getAsJsonObject("customer").get("name")) : "") : String.valueOf(row.get("supplier_name"));
            if ((type != 0 && type != intOf(row, "relation_type", 0))
                    || (partyId != null && !partyId.equals(longOf(row.get(party))))
                    || (from != null && from > 0 && time < from) || (to != null && to > 0 && time > to)
                    || (!keyword.isEmpty() && !String.valueOf(row.get("order_no")).contains(keyword) && !name.contains(keyword))) {
                continue;
            }
            // the row's amount (应付/应退金额) is the bill's
            row.add("received_amount", row.get("receivable_amount"));
            matches.add(row);
        }
        return page(matches, params);
    }

    private static JsonObject bill(JsonObject record, int relationType) {
        JsonObject row = record.deepCopy();
        row.addProperty("relation_type", relationType);
        row.add("relation_id", record.get("id"));
        return row;
    }

    /**
     * The stock moves of each product (inventory id = product id, one store), oldest first: each
     * line of each stored bill, with the product's count after it.
     */
    private java.util.Map<Long, List<JsonObject>> stockMoves() {
        List<JsonObject> moves = new ArrayList<>();
        for (int i = 0; i < STOCK_BILLS.length; i++) {
            for (JsonObject bill : server.storedAll(STOCK_BILLS[i])) {
                JsonElement lines = bill.get("product_list");
                for (JsonElement line : lines != null && lines.isJsonArray() ? lines.getAsJsonArray() : new JsonArray()) {
                    JsonObject item = line.getAsJsonObject();
                    Long product = longOf(item.get("product_id"));
                    if (product == null) {
                        continue;
                    }
                    double count = item.has("product_count") ? item.get("product_count").getAsDouble() : 0;
                    JsonObject move = new JsonObject();
                    move.addProperty("inventory_id", product);
                    move.addProperty("product_id", product);
                    move.add("name", item.get("product_title"));
                    move.addProperty("insert_time", timeOf(bill));
                    move.add("insert_uid", bill.get("insert_uid"));
                    move.addProperty("change_count", count);
                    move.addProperty("operate_type", STOCK_SIGNS[i] > 0 ? 1 : 2);
                    move.addProperty("relation_type", STOCK_TYPES[i]);
                    move.add("relation_id", bill.get("id"));
                    move.add("order_no", bill.get("order_no"));
                    // a bill's move (order type 1, not a stock correction): its bill's time, its line's unit and amount
                    move.addProperty("order_type", 1);
                    move.add("origin_time", bill.has(STOCK_TIMES[i]) ? bill.get(STOCK_TIMES[i]) : bill.get("insert_time"));
                    move.add("origin_unit", item.get("product_unit"));
                    move.add("change_amount", item.get("product_subtotal_amount"));
                    moves.add(move);
                }
            }
        }
        Collections.sort(moves, (a, b) -> Long.compare(timeOf(a), timeOf(b)));
        java.util.Map<Long, List<JsonObject>> byProduct = new java.util.LinkedHashMap<>();
        for (JsonObject move : moves) {
            long product = longOf(move.get("product_id"));
            List<JsonObject> list = byProduct.get(product);
            if (list == null) {
                list = new ArrayList<>();
                byProduct.put(product, list);
            }
            double before = list.isEmpty() ? 0 : list.get(list.size() - 1).get("remaining_count").getAsDouble();
            move.addProperty("remaining_count", before + (move.get("operate_type").getAsInt() == 1 ? 1 : -1) * move.get("change_count").getAsDouble());
            list.add(move);
        }
        return byProduct;
    }

    /** What is in stock of each product that ever moved. */
    private List<JsonObject> stock() {
        List<JsonObject> rows = new ArrayList<>();
        for (java.util.Map.Entry<Long, List<JsonObject>> e : stockMoves().entrySet()) {
            JsonObject last = e.getValue().get(e.getValue().size() - 1);
            JsonObject product = server.stored("product", e.getKey());
            JsonObject row = new JsonObject();
            row.addProperty("inventory_id", e.getKey());
            row.addProperty("product_id", e.getKey());
            row.add("product_name", product != null && product.has("name") ? product.get("name") : last.get("name"));
            row.add("category_id", product != null ? product.get("category_id") : null);
            row.add("available", last.get("remaining_count"));
            row.addProperty("storage_id", 1);
            row.addProperty("operate_type", 1);
            rows.add(row);
        }
        return rows;
    }

    /** Every product's stock once any bill changed since the identity that was sent (all rows again). */
    private JsonObject inventoryIncrement(JsonObject params) {
        long identity = 0;
        for (String bill : STOCK_BILLS) {
            identity += server.storedIdentity(bill);
        }
        Long since = longOf(params.get("identity"));
        JsonArray insert = new JsonArray();
        if (since == null || identity > since) {
            for (JsonObject row : stock()) {
                insert.add(row);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("max_identity", identity);
        data.add("insert", insert);
        data.add("update", new JsonArray());
        data.add("delete", new JsonArray());
        return data;
    }

    /** A page of the stock, filtered by a part of the product's name and by categories. */
    private JsonObject inventorySearch(JsonObject params) {
        String name = params.has("product_name") && params.get("product_name").isJsonPrimitive() ? params.get("product_name").getAsString() : "";
        java.util.Set<Long> categories = new java.util.HashSet<>();
        if (params.has("categories") && params.get("categories").isJsonArray()) {
            for (JsonElement e : params.getAsJsonArray("categories")) {
                categories.add(longOf(e));
            }
        }
        List<JsonObject> matches = new ArrayList<>();
        for (JsonObject row : stock()) {
            if ((!name.isEmpty() && !String.valueOf(row.get("product_name")).contains(name))
                    || (!categories.isEmpty() && !categories.contains(longOf(row.get("category_id"))))) {
                continue;
            }
            matches.add(row);
        }
        return page(matches, params);
    }

    /** A page of a product's stock moves, newest first. */
    private JsonObject inventoryLog(long inventoryId, JsonObject params) {
        List<JsonObject> moves = stockMoves().get(inventoryId);
        moves = moves != null ? new ArrayList<>(moves) : new ArrayList<JsonObject>();
        Collections.reverse(moves);
        JsonObject data = page(moves, params);
        data.addProperty("per_page", intOf(params, "per_page", 20));
        data.addProperty("current_page", Math.max(1, intOf(params, "page", 1)));
        return data;
    }

    /** The bills by relation_type: 1 purchase, 2 purchase return, 3 sales, 4 sales return. */
    private static final String[] BILLS = {null, "purchase", "purchase/return", "sales", "sales/return"};

    private static double open(JsonObject bill) {
        double receivable = bill.has("receivable_amount") ? bill.get("receivable_amount").getAsDouble() : 0;
        double payed = bill.has("payed_amount") ? bill.get("payed_amount").getAsDouble() : 0;
        return receivable - payed;
    }

    private String partyName(JsonObject bill) {
        if (bill.has("customer") && bill.get("customer").isJsonObject()) {
            return String.valueOf(bill.getAsJsonObject("customer").get("name").getAsString());
        }
        return bill.has("supplier_name") && bill.get("supplier_name").isJsonPrimitive() ? bill.get("supplier_name").getAsString() : "";
    }

    /** The bills still open: to receive (sales, purchase returns) or to pay (purchases, sales returns). */
    private List<JsonObject> openBillsOf(boolean receive) {
        List<JsonObject> rows = new ArrayList<>();
        for (int type : receive ? new int[]{3, 2} : new int[]{1, 4}) {
            for (JsonObject bill : server.storedAll(BILLS[type])) {
                double open = open(bill);
                if (open <= 0) {
                    continue;
                }
                JsonObject row = bill(bill, type);
                row.addProperty("source_title", partyName(bill));
                row.addProperty(receive ? "not_received_amount" : "not_payed_amount", open);
                row.add("payable_amount", bill.get("receivable_amount"));
                rows.add(row);
            }
        }
        Collections.sort(rows, (a, b) -> Long.compare(timeOf(b), timeOf(a)));
        return rows;
    }

    private JsonObject openBills(boolean receive, JsonObject params) {
        return page(openBillsOf(receive), params);
    }

    /** What is still to receive and to pay, over all open bills. */
    private JsonObject openAmounts() {
        double[] sums = new double[4];
        for (int receive = 0; receive < 2; receive++) {
            for (JsonObject row : openBillsOf(receive == 1)) {
                sums[receive * 2] += row.get("receivable_amount").getAsDouble();
                sums[receive * 2 + 1] += row.get(receive == 1 ? "not_received_amount" : "not_payed_amount").getAsDouble();
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("payable_amount", sums[0]);
        data.addProperty("not_payed_amount", sums[1]);
        data.addProperty("payed_amount", sums[0] - sums[1]);
        data.addProperty("receivable_amount", sums[2]);
        data.addProperty("not_received_amount", sums[3]);
        data.addProperty("received_amount", sums[2] - sums[3]);
        return data;
    }

    /**
     * A settlement of the listed bills: each is paid in full, in order, as far as the amount goes,
     * and each payment is kept (resource "money") under its bill.
     */
    private JsonObject settle(JsonObject params, Long uid) {
        double left = params.has("total_payed_amount") ? params.get("total_payed_amount").getAsDouble() : 0;
        JsonArray made = new JsonArray();
        JsonElement orders = params.get("order_list");
        for (JsonElement e : orders != null && orders.isJsonArray() ? orders.getAsJsonArray() : new JsonArray()) {
            int type = intOf(e.getAsJsonObject(), "relation_type", 0);
            Long id = longOf(e.getAsJsonObject().get("relation_id"));
            JsonObject bill = type >= 1 && type <= 4 && id != null ? server.stored(BILLS[type], id) : null;
            if (bill == null) {
                return AppHttpServer.envelope(1, "单据不存在", JsonNull.INSTANCE);
            }
            double amount = Math.min(left, open(bill));
            if (amount <= 0) {
                continue;
            }
            left -= amount;
            double payed = (bill.has("payed_amount") ? bill.get("payed_amount").getAsDouble() : 0) + amount;
            bill.addProperty("payed_amount", payed);
            bill.addProperty(type == 3 ? "not_received_amount" : "payable_amount", open(bill));
            JsonObject payment = new JsonObject();
            payment.add("order_no", bill.get("order_no"));
            payment.addProperty("name", partyName(bill));
            payment.addProperty("relation_id", id);
            payment.addProperty("relation_type", type);
            payment.add("source_id", bill.has("customer_id") ? bill.get("customer_id") : bill.get("supplier_id"));
            payment.addProperty("received_amount", amount);
            payment.add("pay_way", params.get("pay_way"));
            payment.add("comment", params.get("comment"));
            payment.addProperty("insert_time", System.currentTimeMillis());
            if (uid != null) {
                payment.addProperty("insert_uid", uid);
            }
            made.add(server.store("money", payment, uid));
        }
        return AppHttpServer.ok(made);
    }

    /** The payments, newest first, of a bill (parent_order_id), of kinds (relation_type(s)) or matching keywords. */
    private JsonObject payments(JsonObject params) {
        Long bill = longOf(params.get("parent_order_id"));
        java.util.Set<Integer> types = new java.util.HashSet<>();
        if (params.has("relation_types") && params.get("relation_types").isJsonArray()) {
            for (JsonElement e : params.getAsJsonArray("relation_types")) {
                types.add(e.getAsInt());
            }
        }
        int type = intOf(params, "relation_type", 0);
        if (type != 0) {
            types.add(type);
        }
        String keyword = params.has("keywords") && params.get("keywords").isJsonPrimitive() ? params.get("keywords").getAsString() : "";
        List<JsonObject> rows = new ArrayList<>(server.storedAll("money"));
        Collections.reverse(rows);
        List<JsonObject> matches = new ArrayList<>();
        for (JsonObject row : rows) {
            if ((bill != null && !bill.equals(longOf(row.get("relation_id"))))
                    || (!types.isEmpty() && !types.contains(intOf(row, "relation_type", 0)))
                    || (!keyword.isEmpty() && !String.valueOf(row.get("order_no")).contains(keyword) && !String.valueOf(row.get("name")).contains(keyword))) {
                continue;
            }
            matches.add(row);
        }
        return page(matches, params);
    }

    /** A contact of a customer; the customer's first contact is its primary DRP contact. */
    private JsonObject createContact(long customerId, JsonObject params, Long uid) {
        boolean first = true;
        for (JsonObject contact : server.storedAll("customer/contact")) {
            if (Long.valueOf(customerId).equals(longOf(contact.get("customer_id")))) {
                first = false;
            }
        }
        JsonObject contact = params.deepCopy();
        contact.addProperty("customer_id", customerId);
        if (!contact.has("is_drp_primary") || contact.get("is_drp_primary").isJsonNull()) {
            contact.addProperty("is_drp_primary", first);
        }
        return server.store("customer/contact", contact, uid);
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
        List<JsonObject> sales = ordersOf("sales", id);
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
        if (sales) {
            JsonObject ref = new JsonObject();
            ref.addProperty("id", partyId);
            ref.add("name", party.get("name"));
            order.addProperty("customer_id", partyId);
            order.add("customer", ref);
        } else {
            order.addProperty("supplier_id", partyId);
            order.add("supplier_name", party.get("supplier_name"));
            order.add("supplier", party.deepCopy());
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
        record.add(kind + "_order_no", order.get("order_no"));
        return AppHttpServer.ok(store(kind + "/return", record, "TH", uid));
    }

    /** Stores the order with its number, time, creator, what is still open on it (and a purchase return's amount). */
    private JsonObject store(String key, JsonObject order, String prefix, Long uid) {
        // the app's times are in milliseconds (e.g. the form's shipping_time)
        order.addProperty("insert_time", System.currentTimeMillis());
        if (uid != null) {
            order.addProperty("insert_uid", uid);
        }
        double receivable = order.has("receivable_amount") ? order.get("receivable_amount").getAsDouble() : 0;
        double payed = order.has("payed_amount") ? order.get("payed_amount").getAsDouble() : 0;
        order.addProperty(key.startsWith("sales") ? "not_received_amount" : "payable_amount", receivable - payed);
        if (key.equals("purchase/return")) {
            // what the supplier owes back, as a purchase return's readers take it
            order.addProperty("return_amount", receivable);
        }
        JsonObject stored = server.store(key, order, uid);
        if (!stored.has("order_no")) {
            stored.addProperty("order_no", prefix + stored.get("id").getAsLong());
        }
        return stored;
    }

    private static long timeOf(JsonObject record) {
        Long time = longOf(record.get("insert_time"));
        return time != null ? time : 0;
    }

    private static int intOf(JsonObject params, String name, int fallback) {
        Long value = longOf(params.get(name));
        return value != null ? value.intValue() : fallback;
    }

    /** The page (page, per_page: 20 a page) of the rows: the rows of the page as data, the number of all as total. */
    private static JsonObject page(List<JsonObject> rows, JsonObject params) {
        int pageNo = Math.max(1, intOf(params, "page", 1));
        int perPage = intOf(params, "per_page", 20);
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, (pageNo - 1) * perPage); i < Math.min(rows.size(), pageNo * perPage); i++) {
            page.add(rows.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", rows.size());
        data.add("data", page);
        return data;
    }
}
