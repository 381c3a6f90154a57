/*
 * Generic async outcome: onResult with a value, or onError with a code and message.
 */
package com.ralnebex.redpacketsdk;

public interface ResultCallback<T> {
    void onResult(T result);

    void onError(String errCode, String err);
}
