/*
 * Callback reporting only whether a download finished successfully.
 */
package com.xm258.common.http;

public interface DownLoadCallback {
    void onCompleted(boolean success);
}
