/*
 * Relays a product-field load back to a product detail screen: on success it casts the result to a
 * List and passes it, with the product id held since construction, to onFieldsLoaded; errors go to
 * the listener interface's default handling.
 */
package com.xm258.product.controller.ui.activity;

import com.xm258.core.model.database.callback.DMListener;

import java.util.List;

final class ProductDetailCallback implements DMListener {
    ProductDetailCallback(ProductDetailActivity activity, long productId) {
        this.activity = activity;
        this.productId = productId;
    }

    @Override
    public void onFinish(final Object object) {
        activity.onFieldsLoaded(productId, (List) object);
    }

    @Override
    public void onError(final String errMsg) {
        DMListener.super.onError(errMsg);
    }

    private final ProductDetailActivity activity;
    private final long productId;
}
