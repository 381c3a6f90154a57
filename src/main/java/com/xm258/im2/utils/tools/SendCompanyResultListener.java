/*
 * Two-outcome callback that tells success from a timeout, with no payload.
 */
package com.xm258.im2.utils.tools;

public interface SendCompanyResultListener {

    void onSuccess();
    void onTimeOut();

}
