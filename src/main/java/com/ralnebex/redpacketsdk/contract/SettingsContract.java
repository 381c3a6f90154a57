package com.ralnebex.redpacketsdk.contract;

/**
 * Fetches the red-packet server's settings into SettingsStore.
 */
public interface SettingsContract {

    interface Callback {
        void onSettingsSuccess();

        void onSettingsError(String errCode, String err);
    }
}
