/*
 * Generic upload callback combining progress reports, a typed success result and a failure
 * message.
 */
package com.xm258.im2.utils.tools;

public interface UpLoadResultListener<T> {
    void onProgress(long progress, long total, boolean done);
    void onSuccess(T key);
    void onFailure(String errorInfo);
}
