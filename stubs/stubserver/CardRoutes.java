package stubserver;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * Part of the stand-in for the app's own server (part card): the paths of the card (business card)
 * module that a stored record alone does not answer. Other paths get null and go to the plain store.
 * <ul>
 * <li>GET /message/config and /message/remindconfig (below the card host, which may end in /card): the
 * user's interactive-message settings and visit reminders, one settings object rather than a list: the
 * one last stored there (an empty object while none is). A PUT to /message/config/ID or a POST to
 * /message/remindconfig stores it as any record is stored.</li>
 * </ul>
 */
final class CardRoutes {

    private CardRoutes() {
    }

    static JsonObject answer(AppHttpServer server, String path, String method, JsonObject params) {
        String local = path.startsWith("/card/") ? path.substring("/card".length()) : path;
        if ("GET".equals(method) && (local.equals("/message/config") || local.equals("/message/remindconfig"))) {
            List<JsonObject> stored = server.storedAll(path.substring(1));
            return AppHttpServer.ok(stored.isEmpty() ? new JsonObject() : stored.get(stored.size() - 1));
        }
        return null;
    }
}
