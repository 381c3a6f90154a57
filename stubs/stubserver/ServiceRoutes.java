package stubserver;

import com.google.gson.JsonObject;

/**
 * Part of the stand-in for the app's own server (part crm-service): the paths of the customer-service
 * CRM that a stored record alone does not answer. Other paths get null and go to the plain store.
 * <ul>
 * <li>GET /customer/ID/verify (its parent id already moved to customer_id, see CrmParentIds): whether
 * the customer still stands, which a service order detail asks before it offers receives, invoices and
 * refunds; answered as the sales CRM's GET /customer/effective/ID is.</li>
 * </ul>
 */
final class ServiceRoutes {

    private ServiceRoutes() {
    }

    static JsonObject answer(AppHttpServer server, String path, String method, JsonObject params) {
        if ("GET".equals(method) && path.equals("/customer/verify") && params.has("customer_id")) {
            return CrmParentIds.answer(server, "/customer/effective/" + params.get("customer_id").getAsLong(), method, params);
        }
        return null;
    }
}
