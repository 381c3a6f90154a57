package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;

import static stubserver.AppHttpServer.longOf;

/**
 * Part of the stand-in for the app's own server (part card): the paths of the card (business card)
 * module that a stored record alone does not answer. Other paths get null and go to the plain store.
 * <ul>
 * <li>GET /message/config and /message/remindconfig (below the card host, which may end in /card): the
 * user's interactive-message settings and visit reminders, one settings object rather than a list: the
 * one last stored there (an empty object while none is). A PUT to /message/config/ID or a POST to
 * /message/remindconfig stores it as any record is stored.</li>
 * <li>GET /secretary/list: the secretary's notices (leave messages, stored by POST /secretary) as an
 * increment, the id of a notice its identity and its secretaryId: those newer than the identity sent
 * (identity_type 0, oldest first) or older (1, newest first; identity 0: from the newest), at most
 * limit, of one read state (isRead, 0 while unset) when is_read is sent, with the least and greatest
 * identity of those sent.</li>
 * <li>POST /im/send stores the chat message, from the sender (from) to the WeChat user of its relation
 * (to: the wechat_id of the /userdetail record relation_id), sent now (dataTime), and answers it with
 * the sender's message id (oldMessageId, the message_id sent) and the stored one's (newMessageId).
 * GET /im/getrecord answers the messages of relation_id as the chat reads them ({list, min_identity,
 * max_identity}, the id of a message its identity and its msgId): those newer than the timestamp sent
 * (direct 1, oldest first) or older (2, newest first; timestamp 0: from the newest), at most limit.</li>
 * <li>GET /userdetail: the WeChat user of relation_id, the stored record of that id, which is its relation_id.</li>
 * <li>POST /myproduct/add adds the products of product_ids to the user's products and takes those of
 * product_ids_del away; GET /myproduct answers them as rows {product_id, order}, in the order added.</li>
 * </ul>
 */
final class CardRoutes {

    private CardRoutes() {
    }

    static JsonObject answer(AppHttpServer server, String path, String method, JsonObject params, Long uid) {
        String local = path.startsWith("/card/") ? path.substring("/card".length()) : path;
        String root = path.startsWith("/card/") ? "card/" : "";
        if ("GET".equals(method) && (local.equals("/message/config") || local.equals("/message/remindconfig"))) {
            List<JsonObject> stored = server.storedAll(path.substring(1));
            return AppHttpServer.ok(stored.isEmpty() ? new JsonObject() : stored.get(stored.size() - 1));
        }
        Long relationId = longOf(params.get("relation_id"));
        JsonObject relation = relationId != null ? server.stored(root + "userdetail", relationId) : null;
        if ("POST".equals(method) && local.equals("/im/send")) {
            JsonObject message = params.deepCopy();
            message.addProperty("from", String.valueOf(uid));
            message.add("to", relation != null ? relation.get("wechat_id") : null);
            message.addProperty("dataTime", System.currentTimeMillis());
            JsonObject sent = server.store(path.substring(1), message, uid).deepCopy();
            sent.add("oldMessageId", params.get("message_id"));
            sent.addProperty("newMessageId", sent.get("id").getAsString());
            return AppHttpServer.ok(sent);
        }
        if ("GET".equals(method) && local.equals("/userdetail") && relation != null) {
            JsonObject user = relation.deepCopy();
            user.addProperty("relation_id", relationId);
            return AppHttpServer.ok(user);
        }
        if ("GET".equals(method) && local.equals("/im/getrecord")) {
            return AppHttpServer.ok(chatRecord(server.storedAll(root + "im/send"), params));
        }
        if ("GET".equals(method) && local.equals("/secretary/list")) {
            return AppHttpServer.ok(secretaryIncrement(server.storedAll(path.substring(1, path.length() - "/list".length())), params));
        }
        String products = root + "myproduct";
        if ("POST".equals(method) && local.equals("/myproduct/add")) {
            JsonArray mine = myProducts(server, products);
            for (JsonElement id : params.has("product_ids_del") && params.get("product_ids_del").isJsonArray()
                    ? params.getAsJsonArray("product_ids_del") : new JsonArray()) {
                for (int i = mine.size() - 1; i >= 0; i--) {
                    if (longOf(id).equals(longOf(mine.get(i).getAsJsonObject().get("product_id")))) {
                        mine.remove(i);
                    }
                }
            }
            for (JsonElement id : params.has("product_ids") && params.get("product_ids").isJsonArray()
                    ? params.getAsJsonArray("product_ids") : new JsonArray()) {
                JsonObject row = new JsonObject();
                row.addProperty("product_id", longOf(id));
                row.addProperty("order", mine.size() + 1);
                mine.add(row);
            }
            JsonObject record = new JsonObject();
            record.add("products", mine);
            server.store(products, record, null);
            return AppHttpServer.ok(mine);
        }
        if ("GET".equals(method) && local.equals("/myproduct")) {
            return AppHttpServer.ok(myProducts(server, products));
        }
        return null;
    }

    /** The user's products as the last change left them (stored as one record a change). */
    private static JsonArray myProducts(AppHttpServer server, String key) {
        List<JsonObject> stored = server.storedAll(key);
        return stored.isEmpty() ? new JsonArray() : stored.get(stored.size() - 1).getAsJsonArray("products").deepCopy();
    }

    /** The messages of a chat as its history reads them (see above). */
    private static JsonObject chatRecord(List<JsonObject> messages, JsonObject params) {
        long timestamp = longOf(params.get("timestamp")) != null ? longOf(params.get("timestamp")) : 0;
        boolean older = Long.valueOf(2).equals(longOf(params.get("direct")));
        long limit = longOf(params.get("limit")) != null ? longOf(params.get("limit")) : 50;
        if (older) {
            Collections.reverse(messages);
        }
        JsonArray list = new JsonArray();
        long min = 0;
        long max = 0;
        for (JsonObject message : messages) {
            long id = longOf(message.get("id"));
            if (String.valueOf(longOf(message.get("relation_id"))).equals(String.valueOf(longOf(params.get("relation_id"))))
                    && (older ? timestamp == 0 || id < timestamp : id > timestamp) && list.size() < limit) {
                JsonObject row = message.deepCopy();
                row.addProperty("msgId", String.valueOf(id));
                list.add(row);
                min = min == 0 ? id : Math.min(min, id);
                max = Math.max(max, id);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("min_identity", min);
        data.addProperty("max_identity", max);
        return data;
    }

    /** The notices as the secretary increment reads them (see above). */
    private static JsonObject secretaryIncrement(List<JsonObject> notices, JsonObject params) {
        long identity = longOf(params.get("identity")) != null ? longOf(params.get("identity")) : 0;
        boolean older = Long.valueOf(1).equals(longOf(params.get("identity_type")));
        long limit = longOf(params.get("limit")) != null ? longOf(params.get("limit")) : 30;
        Long read = longOf(params.get("is_read"));
        if (older) {
            Collections.reverse(notices);
        }
        JsonArray insert = new JsonArray();
        long min = 0;
        long max = 0;
        for (JsonObject notice : notices) {
            long id = longOf(notice.get("id"));
            long isRead = longOf(notice.get("isRead")) != null ? longOf(notice.get("isRead")) : 0;
            if ((older ? identity == 0 || id < identity : id > identity) && insert.size() < limit
                    && (read == null || read == isRead)) {
                JsonObject row = notice.deepCopy();
                if (!row.has("secretaryId")) {
                    row.addProperty("secretaryId", String.valueOf(id));
                }
                insert.add(row);
                min = min == 0 ? id : Math.min(min, id);
                max = Math.max(max, id);
            }
        }
        JsonObject data = new JsonObject();
        data.add("insert", insert);
        data.add("update", new JsonArray());
        data.add("delete", new JsonArray());
        data.addProperty("max_identity", max);
        data.addProperty("min_identity", min);
        return data;
    }
}
