/*
 * Callback for a finished product increment; the constant names the method.
 */
package com.xm258.product.interfaces.notify;

public interface ProductIncrementListner {
    String ON_PRODUCT_INCREMENT_SUCCESS = "onProductIncrementSuccess";

    void onProductIncrementSuccess();
}
