/*
 * Callback for a finished product category increment; the constant names the method.
 */
package com.xm258.product.interfaces.notify;

public interface ProductCategoryIncrementListener {

    String ON_PRODUCT_Category_INCREMENT_SUCCESS = "onProductCategoryIncrementSuccess";

    void onProductCategoryIncrementSuccess();
}
