package com.ralnebex.redpacketsdk.contract;

/**
 * Asks the red-packet server for a token (with the host's signature of the user ).
 */
public interface SignTokenContract {

    interface Callback {
        void onTokenSuccess(String token);

        void onTokenError(String code, String msg);
    }
}
