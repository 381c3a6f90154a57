/*
 * Posts a log text to the log endpoint through UploadLogHelper and relays the outcome to the
 * LogListener inherited from BaseApi. Each sendLog call creates a new helper and callback, and
 * results are dropped once isReleased reports true.
 */
package com.ralnebex.redpacketsdk.api.impl;

import com.ralnebex.redpacketsdk.ResultCallback;
import com.ralnebex.redpacketsdk.api.BaseApi;
import com.ralnebex.redpacketsdk.helper.UploadLogHelper;

public class LogApi extends BaseApi<LogApi.LogListener> {

    public void sendLog(String log) {
        UploadLogHelper uploadLogHelper = new UploadLogHelper();
        LogCallback callback = new LogCallback();
        uploadLogHelper.setCallback(callback);
        uploadLogHelper.postBody("https://rp.api.example/log", log);
    }

    /**
     * Raw ResultCallback: the helper's result is cast to String, so any other result type throws
     * ClassCastException.
     */
    private class LogCallback implements ResultCallback {


        @Override
        public void onResult(Object result) {
            deliverLog((String) result);
        }

        @Override
        public void onError(String errCode, String err) {
            if (!isReleased()) {
                listener.onLogError(errCode, err);
            }
        }

        public void deliverLog(String result) {
            if (!isReleased()) {
                listener.onLogSent(result);
            }
        }
    }

    public interface LogListener {
        void onLogSent(String result);

        void onLogError(String errCode, String err);
    }
}
