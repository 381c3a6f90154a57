package com.ralnebex.redpacketsdk.presenter.impl;

import com.ralnebex.redpacketsdk.ResultCallback;
import com.ralnebex.redpacketsdk.contract.SettingsContract;
import com.ralnebex.redpacketsdk.helper.SettingHelper;
import com.ralnebex.redpacketsdk.utils.UrlManager;

/**
 * Fetches the red-packet server's settings; SettingHelper stores them in SettingsStore.
 */
public class SettingsPresenter {

    private SettingsContract.Callback callback;

    public SettingsPresenter setCallback(SettingsContract.Callback callback) {
        this.callback = callback;
        return this;
    }

    public void requestSettings() {
        SettingHelper helper = new SettingHelper();
        helper.setCallback(new ResultCallback<String[]>() {
            @Override
            public void onResult(String[] result) {
                if (callback != null) {
                    callback.onSettingsSuccess();
                }
            }

            @Override
            public void onError(String errCode, String err) {
                if (callback != null) {
                    callback.onSettingsError(errCode, err);
                }
            }
        });
        helper.get(UrlManager.BASE_URL + "/api/hongbao/settings");
    }
}
