/*
 * Two-outcome callback: success carries a key string, failure carries nothing.
 */
package com.xm258.im2.utils.tools;

public interface OnAudioUpLoadResultListener {

    void onSuccess(String key);
    void onFailure();

}
