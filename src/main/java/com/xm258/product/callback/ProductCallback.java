/*
 * Result callback whose subclasses must handle success; errors are ignored unless onError is
 * overridden.
 */
package com.xm258.product.callback;

public abstract class ProductCallback<T> {


    public abstract void onSuccess(T t);

    public void onError(String errorMsg) {

    }

}
