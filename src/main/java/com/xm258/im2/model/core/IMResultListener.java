package com.xm258.im2.model.core;

/**
 * Outcome of an IM or HTTP operation: onSuccess when it went through, onError with the reason shown to the user.
 */
public interface IMResultListener {

    void onSuccess();

    void onError(String error);
}
