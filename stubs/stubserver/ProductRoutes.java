package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import static stubserver.AppHttpServer.longOf;

/**
 * Part of the stand-in for the app's own server (part drp, its product screens): what the server
 * makes of a new product or category beside what the app sent. A product (POST /product) without
 * pictures gets the empty picture list ("[]") and without a price or cost price 0, as the product
 * rows and the purchase's product picker read them; a category (POST /product/category) is sent as
 * category_data and kept as its fields, below its parent (one level deeper, the parent no longer a
 * leaf), without a form of its own (form_id 0) unless one is sent. Other paths get null and are
 * kept per path as everywhere else.
 */
final class ProductRoutes {

    private ProductRoutes() {
    }

    static JsonObject answer(AppHttpServer server, String path, String method, JsonObject params, Long uid) {
        if (!"POST".equals(method) || params.has("id")) {
            return null;
        }
        if (path.equals("/product")) {
            JsonObject product = params.deepCopy();
            if (!product.has("product_images") || product.get("product_images").isJsonNull()) {
                product.addProperty("product_images", "[]");
            }
            for (String amount : new String[]{"price", "cost_price"}) {
                if (!product.has(amount) || product.get(amount).isJsonNull()) {
                    product.addProperty(amount, 0);
                }
            }
            return AppHttpServer.ok(server.store("product", product, uid));
        }
        if (path.equals("/product/category") && params.has("category_data") && params.get("category_data").isJsonObject()) {
            JsonObject category = params.getAsJsonObject("category_data").deepCopy();
            Long parentId = longOf(category.get("parent_id"));
            JsonObject parent = parentId != null && parentId != 0 ? server.stored("product/category", parentId) : null;
            int level = parent != null && parent.has("level") ? parent.get("level").getAsInt() + 1 : 1;
            if (parent != null) {
                parent.addProperty("is_leaf", false);
            }
            category.addProperty("parent_id", parentId != null ? parentId : 0);
            category.addProperty("level", level);
            category.addProperty("is_leaf", true);
            category.addProperty("is_system", false);
            if (!category.has("form_id") || category.get("form_id").isJsonNull()) {
                category.addProperty("form_id", 0);
            }
            if (!category.has("order")) {
                category.add("order", new JsonPrimitive(server.storedAll("product/category").size() + 1));
            }
            return AppHttpServer.ok(server.store("product/category", category, uid));
        }
        return null;
    }
}
