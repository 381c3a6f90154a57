/*
 * Generic listener receiving a download's result; getPatch passes the saved file path.
 */
package com.xm258.common.http;

public interface DownloadListener<T> {
    void onComplete(T data);
}
