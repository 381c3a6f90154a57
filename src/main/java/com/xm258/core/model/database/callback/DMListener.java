package com.xm258.core.model.database.callback;

/**
 * Result callback of a data manager: onFinish gets the data that was read or written, onError the
 * reason when the data could not be had.
 */
public interface DMListener<T> {

    void onFinish(T data);

    default void onError(String error) {
    }
}
