package com.ralnebex.redpacketsdk.contract;

/**
 * Asks the red-packet server for a token (with the user's IM account (EASEMOB, YTX) ).
 */
public interface AuthTokenContract {

    interface Callback {
        void onTokenSuccess(String token);

        void onTokenError(String code, String msg);
    }
}
