/*
 * Reports token readiness, failure with a code and message, and a completed settings refresh.
 */
package com.ralnebex.redpacketsdk;

public interface TokenCallback {
    void onTokenReady();

    void onTokenError(String errorCode, String errorMsg);

    void onTokenRefreshed();
}
